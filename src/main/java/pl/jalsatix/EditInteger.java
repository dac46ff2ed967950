package pl.jalsatix;

public class EditInteger extends ValidatedEdit<Integer>
{
	private static final long serialVersionUID = -3889207135667017062L;

	/**
	 * Supplies the Validator that ValidatedEdit builds on the first document change.
	 */
	@Override
	protected Validator createValidator( Integer errorMin, Integer errorMax, Integer warrningMin, Integer warrningMax )
	{
		return null;
	}

}

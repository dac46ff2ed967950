package pl.jalsatix;

import pl.ixtavex.widgets.State;

public class EditInteger extends ValidatedEdit<Integer>
{
	private static final long serialVersionUID = -3889207135667017062L;

	/**
	 * Supplies the Validator that ValidatedEdit builds on the first document change.
	 */
	@Override
	protected Validator createValidator( final Integer errorMin, final Integer errorMax, final Integer warrningMin, final Integer warrningMax )
	{
		// Bounds are exclusive and a null bound is no limit; Error wins over Warning. The parsed
		// text becomes the value, null where it is not a number.
		return new Validator() {
			public State getState( String s )
			{
				value = null;
				if( s == null || s.length() == 0 )
					return required ? State.Error : State.Normal;
				int val;
				try {
					val = Integer.parseInt( s );
				} catch ( NumberFormatException e ) {
					return State.Error;
				}
				value = val;
				if( errorMin != null && val < errorMin || errorMax != null && val > errorMax )
					return State.Error;
				if( warrningMin != null && val < warrningMin || warrningMax != null && val > warrningMax )
					return State.Warning;
				return State.Normal;
			}
		};
	}

}

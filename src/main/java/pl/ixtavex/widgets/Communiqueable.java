package pl.ixtavex.widgets;

/**
 * restoreCommunique undoes the message and state set by setCommunique.
 */
public interface Communiqueable {

	/**
	 * Set communique and state
	 * @param msg
	 * @param state
	 */
	public void setCommunique(String msg, State state);

	/**
	 * Restore original communique
	 */
	public void restoreCommunique();
}

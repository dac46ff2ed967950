/*
 * Maps a field's whole text to a State; ValidatedEdit calls it on each edit.
 */
package pl.jalsatix;

import pl.ixtavex.widgets.State;

public interface Validator
{
	public State getState( String s );
}

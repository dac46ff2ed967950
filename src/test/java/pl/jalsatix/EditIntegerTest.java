/*
 * Checks how EditInteger's state and message follow its text under an error range, a warning
 * range, an info message, the required flag, and bounds set only after text was entered.
 * stateAfter sets the text and returns the result as "state:message".
 */
package pl.jalsatix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class EditIntegerTest
{
	private static String stateAfter( EditInteger edit, String text )
	{
		edit.setText( text );
		return edit.getState() + ":" + edit.getMessage();
	}

	@Test
	public void stateAndMessageFollowTheText()
	{
		EditInteger edit = new EditInteger();
		edit.setError( 0, 100, "err" );
		// Values in [0,100] that fall outside [10,50] warn. So 5 and 100 warn, 10 and 50 are
		// Normal with the info message because both ends are inclusive, and 101 or -1 is an error.
		edit.setWarrning( 10, 50, "warn" );
		edit.setInfoMessage( "info" );
		edit.setRequired( true );
		assertEquals( "Warning:warn", stateAfter( edit, "5" ) );
		assertEquals( "Normal:info", stateAfter( edit, "10" ) );
		assertEquals( "Normal:info", stateAfter( edit, "50" ) );
		assertEquals( "Warning:warn", stateAfter( edit, "100" ) );
		assertEquals( "Error:err", stateAfter( edit, "101" ) );
		assertEquals( "Error:err", stateAfter( edit, "-1" ) );
		// Text that doesn't parse as an integer is an error, and so is empty text while the field
		// is required.
		assertEquals( "Error:err", stateAfter( edit, "1x" ) );
		assertEquals( "Error:err", stateAfter( edit, "" ) );
		edit.setRequired( false );
		assertEquals( "Warning:warn", stateAfter( edit, "1" ) );
		// Once the field is no longer required, empty text is Normal and shows the info message.
		assertEquals( "Normal:info", stateAfter( edit, "" ) );

		EditInteger unbounded = new EditInteger();
		// A null minimum leaves the low side open, so -99999 is Normal, with an empty message
		// because no info message was set.
		unbounded.setWarrning( null, 10, "warn" );
		assertEquals( "Normal:", stateAfter( unbounded, "-99999" ) );
		assertEquals( "Warning:warn", stateAfter( unbounded, "11" ) );

		EditInteger late = new EditInteger();
		assertEquals( "Normal:", stateAfter( late, "42" ) );
		assertEquals( Integer.valueOf( 42 ), late.getValue() );
		// Bounds set after the text was entered take effect on the next setText.
		late.setError( 0, 10, "err" );
		assertEquals( "Error:err", stateAfter( late, "43" ) );
	}
}

/*
 * A decimal text field whose document filter is DoubleFilter and which accepts empty text or any
 * text that a default-locale DecimalFormat can parse from its start. getDoubleValue turns the text
 * into a Double, or null when it cannot.
 */
package pl.teldadex.widgets;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;

import pl.ixtavex.widgets.DoubleFilter;

public class EditDouble extends AbstractTextFieldValidated
{
	private static final long serialVersionUID = -4482530005082388751L;
	public EditDouble()
	{
		super();
		// On focus loss, the text is committed as the value if the formatter accepts it, and
		// otherwise left as typed.
		setFocusLostBehavior( JFormattedTextField.COMMIT );
		setFilter( true );
	}
	public EditDouble( String format )
	{
		super( format );
		setFocusLostBehavior( JFormattedTextField.COMMIT );
		setFilter( true );
	}
	@Override
	protected boolean isValueValid( String value )
	{
		try
		{
			if ( value == null || value.length() == 0 )
				return true;
			// parse(String) fails only when no leading number is found, so "12abc" passes as valid
			// while "abc" does not; separators follow the default locale.
			new DecimalFormat().parse( value );
			return true;
		}
		catch ( ParseException e )
		{
			return false;
		}
	}
	public Double getDoubleValue()
	{
		try
		{
			// Empty text counts as valid but cannot be parsed, so the ParseException below makes
			// it return null.
			if ( !isValueValid() )
				return null;
			DecimalFormat formatter = new DecimalFormat();
			formatter.setMinimumFractionDigits( Integer.MAX_VALUE );
			return formatter.parse( getText() ).doubleValue();
		}
		catch ( ParseException e )
		{
			return null;
		}
	}
	private void setFilter( boolean decimalEnabled )
	{
		AbstractDocument document = (AbstractDocument) getDocument();
		if ( decimalEnabled )
			document.setDocumentFilter( new DoubleFilter() );
		else
			document.setDocumentFilter( new DoubleFilter() );
	}
}

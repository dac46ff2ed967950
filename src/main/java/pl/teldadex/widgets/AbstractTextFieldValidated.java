/*
 * A formatted text field that listens to its own document and recolors its background after each
 * insert, removal or attribute change. The invalid color shows when the subclass's isValueValid
 * rejects the text. The warning color shows when the text is valid and isValueWarned flags it;
 * otherwise the background is white. Each change also marks the field dirty until setDirty clears
 * it. Error and warning messages are only stored here, and the first tooltip text set is kept so
 * restoreToolTipText can bring it back.
 */
package pl.teldadex.widgets;

import java.awt.Color;

import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;

import pl.ixtavex.widgets.DirtyComponent;

public abstract class AbstractTextFieldValidated extends JFormattedTextField implements DocumentListener, DirtyComponent
{
	private static final long serialVersionUID = -1652236829912352000L;
	private Color				invalidBgColor				= null;
	/**
	 * The static colors are shared by every instance and used whenever the per-field color is
	 * null.
	 */
	private static Color		invalidGlobalBgColor		= Color.PINK;
	private Color				warningBgColor				= null;
	private static Color		warningGlobalBgColor		= new Color( 255, 230, 140 );
	private boolean				warning;
	private boolean				dirty						= false;
	private String				errorMessage;
	private String				warningMessage;
	private String				toolTipText;
	public AbstractTextFieldValidated( AbstractFormatterFactory formatterFactory )
	{
		super( formatterFactory );
		super.getDocument().addDocumentListener( this );
	}
	public AbstractTextFieldValidated()
	{
		super();
		super.getDocument().addDocumentListener( this );
	}
	public AbstractTextFieldValidated( String text )
	{
		super( text );
		super.getDocument().addDocumentListener( this );
	}
	public AbstractTextFieldValidated( MaskFormatter formatter )
	{
		super( formatter );
		super.getDocument().addDocumentListener( this );
	}
	protected abstract boolean isValueValid( String value );
	public final boolean isValueValid()
	{
		return isValueValid( getText() );
	}
	public final boolean isValueWarned()
	{
		return isValueWarned( getText() );
	}
	/**
	 * By default nothing is flagged, so the warning color appears only in subclasses that override
	 * this.
	 */
	public boolean isValueWarned( String value )
	{
		return false;
	}
	private void setColors( Document document )
	{
		// Runs first so the warning color is painted before the validity check, letting the
		// invalid color below override it for text that is invalid but also flagged.
		setIsWarned( isValueWarned() );
		String value = "";
		try
		{
			// If the text cannot be read, value stays empty, so the subclass's verdict on empty
			// text decides the color.
			value = document.getText( 0, document.getLength() );
		}
		catch ( Exception e )
		{}
		if ( isValueValid( value ) )
		{
			if ( !warning )
			{
				setBackground( Color.WHITE );
			}
		}
		else
		{
			setBackground( invalidBgColor == null ? invalidGlobalBgColor : invalidBgColor );
		}
	}
	public void insertUpdate( DocumentEvent e )
	{
		setColors( e.getDocument() );
		// Any edit, even one that restores the original text, marks the field dirty.
		dirty = true;
	}
	public void removeUpdate( DocumentEvent e )
	{
		setColors( e.getDocument() );
		dirty = true;
	}
	public void changedUpdate( DocumentEvent e )
	{
		setColors( e.getDocument() );
		dirty = true;
	}
	public void setInvalidBgColor( Color invalidBgColor )
	{
		// The new color only takes effect at the next recoloring, which a document change
		// triggers.
		this.invalidBgColor = invalidBgColor;
	}
	public static void setInvalidGlobalBgColor( Color invalidGlobalBgColor )
	{
		AbstractTextFieldValidated.invalidGlobalBgColor = invalidGlobalBgColor;
	}
	public void setIsWarned( boolean value )
	{
		warning = value;
		// For invalid text, this leaves the background alone, so the invalid color set elsewhere
		// stays.
		if ( isValueValid() )
		{
			if ( warning )
				setBackground( warningBgColor == null ? warningGlobalBgColor : warningBgColor );
			else
				setBackground( Color.WHITE );
		}
	}
	public static void setWarningGlobalBgColor( Color warningGlobalBgColor )
	{
		AbstractTextFieldValidated.warningGlobalBgColor = warningGlobalBgColor;
	}
	public void setWarningBgColor( Color warningBgColor )
	{
		this.warningBgColor = warningBgColor;
	}
	public boolean isDirty()
	{
		return dirty;
	}
	public void setDirty( boolean value )
	{
		this.dirty = value;
	}
	public String getErrorMessage()
	{
		return errorMessage;
	}
	public void setErrorMessage( String errorMessage )
	{
		this.errorMessage = errorMessage;
	}
	public String getWarningMessage()
	{
		return warningMessage;
	}
	public void setWarningMessage( String warningMessage )
	{
		this.warningMessage = warningMessage;
	}
	@Override
	public void setToolTipText( String text )
	{
		super.setToolTipText( text );
		// remember the first tooltip so it can be restored later
		if ( toolTipText == null )
		{
			toolTipText = text;
		}
	}
	public void restoreToolTipText()
	{
		super.setToolTipText( toolTipText );
	}
}

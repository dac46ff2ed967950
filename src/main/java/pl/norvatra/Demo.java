/*
 * Builds a fixed-size window with one titled panel of sample fields. The panel holds a masked date
 * field, integer and decimal fields with error and warning ranges, and a required-input field. A
 * button shows the decimal field's current value in a label. Only the button is wired to code
 * here; every other field reacts through its own class.
 */
package pl.norvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.MaskFormatter;

import pl.ixtavex.widgets.EditDate;
import pl.ixtavex.widgets.EditDouble;
import pl.ixtavex.widgets.EditInteger;
import pl.ixtavex.widgets.EditRequired;
import pl.ixtavex.widgets.TitledConfigurationPanel;

public class Demo extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 6372189793035010535L;
	private JButton	getDoubleButton;
	private JLabel	getDoubleLabel;
	private EditDouble editDouble;
	public Demo()
	{
		init();
	}
	private void init() {
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		setResizable( false );
		TitledConfigurationPanel panel = new TitledConfigurationPanel("Przykladowy tytul");
		getContentPane().add( panel );
		
        JLabel dateLabel = new JLabel("DateEdit");
        MaskFormatter mask = null;
        try {
        	// The mask accepts only digits in the two-two-four pattern, and the underscore shows
        	// the unfilled positions.
        	mask = new MaskFormatter( "##-##-####" );
        	mask.setPlaceholderCharacter( '_' );
        } catch ( ParseException e ) {
        	// On a ParseException the stack trace is printed and mask stays null when it is passed
        	// to EditDate.
        	e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat( "dd-MM-yyyy" );
        // Non-lenient parsing rejects impossible values, such as day 31 in a thirty-day month,
        // instead of rolling them into the next month.
        formatter.setLenient( false );
        EditDate dateEdit = new EditDate( mask, formatter );
        panel.add( dateLabel );
        panel.add( dateEdit );
        
        JLabel intLabel = new JLabel("EditInteger");
        EditInteger editInteger = new EditInteger( 5 );
        editInteger.setError( 0, 1000 , "Error message" );
        editInteger.setWarning( 10, 100, "Error message" );
        panel.add( intLabel );
        panel.add( editInteger );
        
        JLabel doubleLabel = new JLabel("EditDouble");
        editDouble = new EditDouble( 5 );
        editDouble.setError( 2.5, 100.5, "errorrrrrrrrrr" );
        editDouble.setWarning( 13.2, 25.6, "warrning" );
        panel.add( doubleLabel );
        panel.add( editDouble );
        
        getDoubleLabel = new JLabel("Get Double: ");
        panel.add( getDoubleLabel );
        getDoubleButton = new JButton("Get Double");
        // The frame listens for this button only, so actionPerformed does not check the event's
        // source.
        getDoubleButton.addActionListener( this );
        panel.add( getDoubleButton );
        
        panel.add( new JLabel("EditRequired") );
        EditRequired edit = new EditRequired( 10 );
        edit.setErrorMessage( "Pole wymagane" );
        edit.setRequired( false );
        edit.validateComponent();
        panel.add( edit );
        
        // Sizes the frame to its contents, since no explicit size is set and the frame cannot be
        // resized afterwards.
        pack();
	}
	public static void main( String[] args )
	{
		new Demo().setVisible( true );
	}
	@Override
	public void actionPerformed( ActionEvent e )
	{
		try {
			Double val = editDouble.getDouble();
			// String.valueOf turns a null result into the text "null".
			getDoubleLabel.setText( String.valueOf( val ) );
		} catch ( Exception _e ) {
			// Any failure while reading the value shows "exception" instead of a number.
			getDoubleLabel.setText( "exception" );
		}
	}
}

/*
 * Tests the teldadex widgets. EditDouble is checked for its dirty flag, its background colour for
 * valid, invalid and warned input, and the value it reads. A validated field built on a formatter
 * factory is checked for the same reaction to typing. ParagraphPanel is checked for wrapping its
 * text to its width. Subclasses override isValueWarned or isValueValid to steer the validation,
 * and every window opened is closed after each test.
 */
package pl.teldadex.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.text.DefaultFormatterFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.ixtavex.Gui;

public class TeldadexWidgetsTest
{
	@AfterEach
	public void close() throws Exception
	{
		Gui.closeAll();
	}

	@Test
	public void editDoubleColoursMarksDirtyAndReadsTheValue() throws Exception
	{
		// Set so that "12.5" is read with a dot as the decimal separator.
		Locale.setDefault( Locale.US );
		EditDouble edit = new EditDouble() {
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isValueWarned( String value )
			{
				// Any text starting with 9 is warned, which drives the warning colour below.
				return value.startsWith( "9" );
			}
		};
		assertFalse( edit.isDirty() );
		Gui.run( () -> Gui.type( edit, "12.5" ) );
		assertTrue( edit.isDirty() );
		assertEquals( Color.WHITE, edit.getBackground() );
		assertEquals( 12.5, edit.getDoubleValue() );

		// The flag is reset first so the next step shows that a plain setText also marks the field
		// dirty.
		edit.setDirty( false );
		// A lone "-" is not a number, so the background turns pink and the value is null.
		edit.setText( "-" );
		assertTrue( edit.isDirty() );
		assertEquals( Color.PINK, edit.getBackground() );
		assertNull( edit.getDoubleValue() );

		edit.setText( "95" );
		// 95 parses, but the override warns it, so the field takes the warning colour and still
		// returns 95.0.
		assertEquals( new Color( 255, 230, 140 ), edit.getBackground() );
		assertEquals( 95.0, edit.getDoubleValue() );
	}

	@Test
	public void fieldWithAFormatterFactoryFollowsEdits() throws Exception
	{
		AbstractTextFieldValidated field = new AbstractTextFieldValidated( new DefaultFormatterFactory() ) {
			private static final long serialVersionUID = 1L;
			@Override
			protected boolean isValueValid( String value )
			{
				// Any text containing "x" is invalid, so typing "1x" must turn the field pink.
				return !value.contains( "x" );
			}
		};
		Gui.run( () -> Gui.type( field, "1x" ) );
		assertTrue( field.isDirty() );
		assertEquals( Color.PINK, field.getBackground() );
	}

	@Test
	public void paragraphPanelWrapsItsTextToItsWidth() throws Exception
	{
		// main shows a frame, and Gui.window picks the frame that contains a ParagraphPanel.
		ParagraphPanel.main( new String[0] );
		JFrame frame = Gui.window( JFrame.class, f -> !Gui.all( f, ParagraphPanel.class ).isEmpty() );
		ParagraphPanel panel = Gui.all( frame, ParagraphPanel.class ).get( 0 );
		assertTrue( panel.isShowing() );

		// Paints at width 1000 and then at width 100 onto an offscreen image, reading the
		// preferred height after each paint. The narrow height is expected to be more than three
		// times the wide one.
		int[] heights = Gui.onEdt( () -> {
			BufferedImage image = new BufferedImage( 1000, 1000, BufferedImage.TYPE_INT_RGB );
			panel.setSize( 1000, 1000 );
			panel.paint( image.getGraphics() );
			int wide = panel.getPreferredSize().height;
			panel.setSize( 100, 1000 );
			panel.paint( image.getGraphics() );
			return new int[] { wide, panel.getPreferredSize().height };
		} );
		assertTrue( heights[0] > 0 && heights[1] > 3 * heights[0], heights[0] + " " + heights[1] );

		// A panel with empty text must still size and paint without throwing.
		ParagraphPanel empty = new ParagraphPanel( "" );
		Gui.run( () -> {
			empty.setSize( 100, 100 );
			empty.paint( new BufferedImage( 100, 100, BufferedImage.TYPE_INT_RGB ).getGraphics() );
		} );
	}
}

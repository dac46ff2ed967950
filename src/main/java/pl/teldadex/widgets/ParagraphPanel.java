/*
 * Paints a string as a wrapped paragraph in the look and feel's label font. Lines break at the
 * component's width minus its insets. After each paint, the height actually used becomes the
 * preferred height. main shows the panel in a small frame so the wrapping follows resizing.
 */
package pl.teldadex.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class ParagraphPanel extends JComponent
{
	private static final long	serialVersionUID	= -8367899439867557592L;
	private String				text;
	public ParagraphPanel( String text )
	{
		super();
		this.text = text;
	}
	@Override
	public void paint( Graphics g )
	{
		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		// Empty text draws nothing, since a zero-length AttributedString rejects the attribute below.
		if ( text.isEmpty() )
			return;
		AttributedString message = new AttributedString( text );
		message.addAttribute( TextAttribute.FONT, UIManager.getDefaults().get( "Label.font" ) );
		AttributedCharacterIterator iterator = message.getIterator();
		FontRenderContext context = graphics2D.getFontRenderContext();
		LineBreakMeasurer measurer = new LineBreakMeasurer( iterator, context );
		Insets insets = getInsets();
		// The line breaks use the current size, so a width change causes different breaks on the
		// next paint.
		float wrappingWidth = (float) getSize().getWidth() - insets.left - insets.right;
		float x = insets.left;
		float y = insets.top;
		// draw the text wrapped to the available width, line by line
		while ( measurer.getPosition() < iterator.getEndIndex() )
		{
			TextLayout layout = measurer.nextLayout( wrappingWidth );
			// Each line's baseline sits one ascent below its top, and the next line starts after
			// descent plus leading; with ascent 12, descent 3 and leading 1, the first line
			// starting at 0 has baseline 12 and the next starts at 16.
			float baseline = y + layout.getAscent();
			layout.draw( graphics2D, x, baseline );
			y = baseline + (layout.getDescent() + layout.getLeading());
		}
		// The preferred height is known only after a first paint, and it keeps the current width
		// rather than asking for one.
		setPreferredSize( new Dimension( getWidth(), (int) y ) );
	}
	public static void main( String[] args )
	{
		JFrame jframe = new JFrame();
		jframe.setSize( 350, 250 );
		// The grid has two rows but holds one child, so the paragraph gets the top half of the
		// frame.
		jframe.getContentPane().setLayout( new GridLayout( 2, 1 ) );
		jframe.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		jframe.getContentPane().add( new ParagraphPanel( "ParagraphPanel draws its text in the label font of the look and feel and breaks it into lines that fit the width of the panel, so the paragraph follows the frame as it is resized." ) );
		jframe.setVisible( true );
	}
}

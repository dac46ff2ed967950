/*
 * Colours a component's background by validation state. Normal gets the text-field background, or
 * the look-and-feel disabled colour when the component is disabled. Error and Warning get their
 * own colours, and Edited leaves the background unchanged. The four-argument form also shows the
 * matching message as the tool tip.
 */
package pl.ixtavex.widgets;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class DefaultEditDecorator implements ComponentDecorator {
	/**
	 * When null, getErrorBgColor falls back to the shared class-wide default. The warning colour
	 * pair works the same way.
	 */
	private Color errorBgColor = null;
	private static Color errorGlobalBgColor = Color.PINK;
	
	private Color warningBgColor = null;
	private static Color warningGlobalBgColor = new Color(255, 230, 140);
	
	/**
	 * Taken from a fresh JTextField on the first decorate call and cached from then on.
	 */
	private Color defaultBgColor;
	
	@Override
	public void decorate(JComponent c, State s) {
		if (defaultBgColor == null)
			defaultBgColor = new JTextField().getBackground();
		switch (s) {
		case Normal:
			c.setBackground(c.isEnabled() ? defaultBgColor : UIManager.getColor("TextField.disabledBackground"));
			break;
		case Error:
			c.setBackground(getErrorBgColor());
			break;
		case Warning:
			c.setBackground(getWarningBgColor());
			break;
		case Edited:
			break;
		}
	}
	
	@Override
	public void decorate(JComponent c, State s, String errToolTip, String warnToolTip) {
		if (defaultBgColor == null)
			defaultBgColor = new JTextField().getBackground();
		switch (s) {
		case Normal:
			c.setBackground(c.isEnabled() ? defaultBgColor : UIManager.getColor("TextField.disabledBackground"));
			break;
		case Error:
			c.setBackground(getErrorBgColor());
			// An empty message leaves the tool tip unchanged. A null message is passed on to
			// setToolTipText.
			if (!"".equals(errToolTip))
				c.setToolTipText(errToolTip);				
			break;
		case Warning:
			c.setBackground(getWarningBgColor());
			if (!"".equals(warnToolTip))
				c.setToolTipText(warnToolTip);				
			break;
		case Edited:
			break;
		}
	}
	
	public Color getErrorBgColor() {
		return  errorBgColor == null ? errorGlobalBgColor : errorBgColor;
	}

	public void setErrorBgColor(Color errorBgColor) {
		this.errorBgColor = errorBgColor;
	}

	public Color getWarningBgColor() {
		return warningBgColor == null ? warningGlobalBgColor : warningBgColor;
	}

	public void setWarningBgColor(Color warningBgColor) {
		this.warningBgColor = warningBgColor;
	}


}

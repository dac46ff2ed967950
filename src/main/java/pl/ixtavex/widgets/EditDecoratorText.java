/*
 * Recolours a component's foreground by State. Error and Warning use the per-instance colour if
 * one is set, otherwise the static global red or orange. Normal restores the foreground captured
 * on the first decorate call. Edited leaves the colour unchanged.
 */
package pl.ixtavex.widgets;

import java.awt.Color;

import javax.swing.JComponent;

public class EditDecoratorText implements ComponentDecorator {

	private Color errorFgColor = null;
	private static Color errorGlobalFgColor = Color.RED;
	private Color warningFgColor = null;
	private static Color warningGlobalFgColor = Color.ORANGE;

	private Color defaultFgColor;

	public void decorate(JComponent component, State state) {
		if (defaultFgColor == null) {
			// Captured only once. If one decorator serves several components, Normal restores the
			// first component's colour on all of them.
			defaultFgColor = component.getForeground();
		}
		switch (state) {
		case Error:
			component.setForeground(getErrorFgColor());
			break;
		case Edited:
			break;
		case Normal:
			component.setForeground(defaultFgColor);
			break;
		case Warning:
			component.setForeground(getWarningFgColor());
			break;
		default:
			break;
		}
	}

	public Color getErrorFgColor() {
		return errorFgColor == null ? errorGlobalFgColor : errorFgColor;
	}

	public void setErrorFgColor(Color errorFgColor) {
		this.errorFgColor = errorFgColor;
	}

	public Color getWarningFgColor() {
		return warningFgColor == null ? warningGlobalFgColor : warningFgColor;
	}

	public void setWarningFgColor(Color warningFgColor) {
		this.warningFgColor = warningFgColor;
	}

	/**
	 * The messages are ignored, and only the colour changes.
	 */
	public void decorate(JComponent component, State state, String errorMsg, String warningMsg) {
		decorate(component, state);
	}
}

/*
 * Masked date entry field. The mask formatter limits typing to the mask pattern.
 * internalValidation strips placeholders from the text, parses the rest with the SimpleDateFormat,
 * stores the result in date, sets the State and has the decorator restyle the field. A successful
 * parse also fires the optional actionListener. After a focus loss, the next internalValidation
 * call only clears the lostFocus flag and returns, leaving state and date as they were.
 */
package pl.ixtavex.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class EditDate extends AbstractEdit {

	private static final long serialVersionUID = -1393076662911835397L;

	private SimpleDateFormat simpleDateFormat;
	private MaskFormatter dateMask;
	private boolean validEmpty = true;
	private Date date;
	private ActionListener actionListener = null;
	private boolean lostFocus = false;

	public ActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public EditDate(String format, char placeHolder, SimpleDateFormat sdf) throws ParseException {
		dateMask = new MaskFormatter();
		dateMask.setMask(format);
		dateMask.setPlaceholderCharacter(placeHolder);
		this.setFormatterFactory(new DefaultFormatterFactory(dateMask));
		simpleDateFormat = sdf;
		// COMMIT makes the field commit its edited text when focus leaves, rather than reverting
		// it.
		this.setFocusLostBehavior(JFormattedTextField.COMMIT);
		// Only this constructor registers the focus listener. With the MaskFormatter constructor,
		// lostFocus stays false unless setLostFocus is called.
		this.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				EditDate edit = (EditDate) e.getSource();
				edit.setLostFocus(true);
			}

			public void focusGained(FocusEvent e) {
			}
		});
	}

	public EditDate(MaskFormatter mask, SimpleDateFormat sdf) {
		super(mask);
		dateMask = mask;
		simpleDateFormat = sdf;
		this.setFocusLostBehavior(JFormattedTextField.COMMIT);
	}

	@Override
	protected void internalValidation(String txt) {
		try {
			// Skips exactly one validation pass after focus loss. The previous date and state are
			// kept for that pass.
			if (isLostFocus()) {
				setLostFocus(false);
				return;
			}
			// Cleared first, so every Error outcome leaves getDate returning null.
			date = null;
			// Each '#' becomes the placeholder, so mask "##-##-####" with '_' gives "__-__-____",
			// the text of an untouched field. Other mask characters are left as they are.
			String emptyStr = dateMask.getMask().replaceAll("[#]", "" + dateMask.getPlaceholderCharacter());
			if (validEmpty && emptyStr.contentEquals((txt))) {
				setState(State.Normal);
				decorator.decorate(this, getState());
				return;
			}
			// Removes placeholders. "12-0_-____" becomes "12-0--", whose length 6 differs from 10,
			// so the field is Error. A complete "12-05-2020" keeps length 10 and goes on to
			// parsing.
			String tmp = txt.replaceAll("[" + dateMask.getPlaceholderCharacter() + "]", "");
			if (tmp != null && tmp.length() != emptyStr.length()) {
				setState(State.Error);
				decorator.decorate(this, getState());
				return;
			}
			date = simpleDateFormat.parse(tmp);
			setState(State.Normal);
			decorator.decorate(this, getState());
			// Fires only after a successful parse, with event id 0.
			if (actionListener != null)
				actionListener.actionPerformed(new ActionEvent(this, 0, "Date parsed"));
		} catch (ParseException e) {
			setState(State.Error);
			decorator.decorate(this, getState());
		}
	}

	public Date getDate() {
		return date;
	}

	public boolean isValidEmpty() {
		return validEmpty;
	}

	public void setValidEmpty(boolean validEmpty) {
		this.validEmpty = validEmpty;
	}

	public boolean isLostFocus() {
		return lostFocus;
	}

	public void setLostFocus(boolean lostFocus) {
		this.lostFocus = lostFocus;
	}

	public void setPlaceHolder(char placeHolder) {
		dateMask.setPlaceholderCharacter(placeHolder);
	}

	public SimpleDateFormat getSimpleDateFormat() {
		return simpleDateFormat;
	}

	public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
		this.simpleDateFormat = simpleDateFormat;
	}

	@Override
	public boolean isValid() {
		// Parses the raw text with placeholders still in it, and ignores validEmpty. The
		// JComponent constructor calls isValid before the format is set.
		if (simpleDateFormat == null)
			return false;
		try {
			simpleDateFormat.parse(getText());
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

}

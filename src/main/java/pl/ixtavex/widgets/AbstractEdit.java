/*
 * Base for Swing formatted text fields that validate their own text and hold a State with error
 * and warning messages. Every undoable document edit, and every validateComponent call on an
 * enabled field, passes the full text to the subclass's internalValidation. setState notifies
 * StateChangeListeners only when the state changes. A static ComponentDecorator shared by all
 * instances recolours the field when validation is skipped and when the editable or enabled
 * property changes.
 */
package pl.ixtavex.widgets;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * This class extends TextField and introduces validation mechanisms like States.<br><br>
 * The method internalValidation() is the one that differs 
 * between different validation implementations.
 */
public abstract class AbstractEdit extends JFormattedTextField implements UndoableEditListener, ControlState, PropertyChangeListener {

	/**
	 * The listener casts its source to EditDouble, so it may only be added to EditDouble
	 * components.
	 */
	public static FocusListener ON_FOCUS_SELECT_ALL = new FocusAdapter() {
	      public void focusGained(FocusEvent e) {
	        final EditDouble src = (EditDouble) e.getComponent();
	        src.selectAll();
	         }
	};

	/**
	 * True when the field is not required, as set through setRequired.
	 */
	protected boolean errorNull = false;
	private String errorMessage;
	private String warningMessage;
	private State state = State.Normal;
	protected static ComponentDecorator decorator = new DefaultEditDecorator();
	/**
	 * Holds the first tool tip ever set, so that restoreToolTipText can bring it back after a
	 * state message has replaced it.
	 */
	private String toolTipText = null;
	private List<StateChangeListener> listeners;
	protected int maxLength = Integer.MAX_VALUE;

	/**
	 * The field listens to its own document and properties. Each edit therefore revalidates, and
	 * toggling editable or enabled redecorates the field.
	 */
	public AbstractEdit(AbstractFormatter formatter) {
		super(formatter);
		listeners = new ArrayList<StateChangeListener>();
		setColumns(6);
		super.getDocument().addUndoableEditListener(this);
		this.addPropertyChangeListener(this);
	}

	public AbstractEdit(int maxLength) {
		// Chains to this(null), so this field gets no formatter.
		this();
		this.maxLength = maxLength;
	}

	public AbstractEdit() {
		this(null);
	}

	abstract protected void internalValidation(final String str);
	
	public void validateComponent() {
		// quick exit
		if (!isEnabled()) {
			setState(State.Normal);
			decorator.decorate(this, getState());
			return;
		}
		internalValidation(getText());
	}
	
	@Override
	public void setState(State state) {
		// Listeners fire only on a real change, so setting the same state twice notifies them
		// once.
		if (this.state != state) {
			this.state = state;
			fireStateChange();
		}
	}

	@Override
	public State getState() {
		return state;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent e) {
		try {
			internalValidation( ((Document)e.getSource()).getText(0, ((Document)e.getSource()).getLength()));
		} catch (BadLocationException e1) {
			// Reading the document text failed, so the field is marked as an error.
			setState(State.Error);
		}
	}
	
	public static ComponentDecorator getDecorator() {
		return decorator;
	}
	public static void setDecorator(ComponentDecorator decorator) {
		AbstractEdit.decorator = decorator;
	}
	
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		// Only the first non-null text is remembered. Later texts, such as state messages, are
		// shown but not stored.
		if (toolTipText == null)
			toolTipText = text;
	}

	public void restoreToolTipText() {
		super.setToolTipText(toolTipText);
	}

	@Override
	public String getMessage() {
		// Gives the error or warning message that matches the current state, and null for Normal
		// and Edited.
		switch (getState()) {
		case Normal:
			return null;
		case Error:
			return getErrorMessage();
		case Warning:
			return getWarningMessage();
		case Edited:
			return null;
		}
		return null;
	}
	
	public void addStateChangeListener(StateChangeListener listener) {
		// Adding the same listener again has no effect.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	private void fireStateChange() {
		for (StateChangeListener listener : listeners) {
			listener.stateChenge(new StateChangeEvent(this));
		}
	}

	public void setRequired(boolean b) {
		errorNull = !b;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A null decorator set through setDecorator is skipped here.
		if ((evt.getPropertyName().equals("editable") || evt.getPropertyName().equals("enabled")) && decorator != null) {
			decorator.decorate(this, state);
		}		
	}

}

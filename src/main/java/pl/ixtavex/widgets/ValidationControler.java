/*
 * Recomputes a combined validation result whenever a registered edit component reports a state
 * change or validateData is called. Each pass resets the message area and marks input acceptable,
 * then visits components in registration order, posting the message of each Error or Warning;
 * errors clear acceptability and warnings also become the tooltip.
 */
package pl.ixtavex.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValidationControler implements StateChangeListener {
	private Communiqueable communique;
	private Acceptable acceptable;
	private List<AbstractEdit> components;
	
	public ValidationControler(Communiqueable communique, Acceptable acceptable) {
		this.communique = communique;
		this.acceptable = acceptable;
		components = new ArrayList<AbstractEdit>();
	}
	
	/**
	 * Duplicates are skipped so the controller listens to each component once.
	 */
	public void registerComponent(AbstractEdit component) {
		if (!components.contains(component)) {
			components.add(component);
			component.addStateChangeListener(this);
		}
	}
	
	private void validateComponents() {
		communique.restoreCommunique();

		acceptable.setAcceptable(true);
		
		Iterator<AbstractEdit> iterator = components.iterator();
		while (iterator.hasNext()) {
			AbstractEdit component = iterator.next();

			component.restoreToolTipText();
			
			switch (component.getState()) {
			case Error:
				communique.setCommunique(component.getMessage(), State.Error);
				acceptable.setAcceptable(false);
				break;
			case Warning:
				communique.setCommunique(component.getMessage(), State.Warning);
				component.setToolTipText(component.getMessage());
				break;
			default:
				break;
			}
		}
	}

	public void stateChenge(StateChangeEvent event) {
		validateComponents();
	}

	public void validateData() {
		validateComponents();
	}
}

/*
 * Collects edit widgets and checks them together: componentsValid validates each in the set's
 * iteration order, which a HashSet does not fix, and returns false at the first whose state is not
 * Normal, leaving later ones unvalidated.
 */
package pl.ixtavex.license.gui;

import java.util.HashSet;
import java.util.Set;

import pl.ixtavex.widgets.AbstractEdit;
import pl.ixtavex.widgets.State;

public class FrameValidator {

    public void addComponent(AbstractEdit component) {
        components.add(component);
    }

    public boolean componentsValid() {
        for (AbstractEdit comp : components) {
            comp.validateComponent();
            if (comp.getState() != State.Normal) {
                return false;
            }
        }
        return true;
    }

    private Set<AbstractEdit> components = new HashSet<AbstractEdit>();

}

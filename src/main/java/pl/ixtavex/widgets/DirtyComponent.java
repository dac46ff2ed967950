/*
 * Declares one boolean query, isDirty, for components.
 */
package pl.ixtavex.widgets;

public interface DirtyComponent {
	public boolean isDirty();
}

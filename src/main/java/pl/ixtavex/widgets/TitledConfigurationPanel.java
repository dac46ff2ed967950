/*
 * Panel with a titled border. Its add(JComponent) places components into an inner two-column grid
 * with 8-pixel gaps, filling row by row, so label and field pairs line up. The grid gains rows as
 * needed.
 */
package pl.ixtavex.widgets;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TitledConfigurationPanel extends JPanel {
	
	private static final long serialVersionUID = 1645547550196474383L;
	private JPanel mainPanel;
	
	public TitledConfigurationPanel(String caption) {
		setLayout(new BorderLayout());
		this.setBorder(new TitledBorder(caption));
		GridLayout gridLayout = new GridLayout(0, 2);
		gridLayout.setVgap(8);
		gridLayout.setHgap(8);
		mainPanel = new JPanel(gridLayout);
		mainPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
		// super.add targets Container.add(Component). Calling add(mainPanel) here would resolve to
		// the JComponent overload and add the panel to itself.
		super.add(mainPanel);
	}
	
	/**
	 * Only this overload is redirected. Other add variants still go to the outer BorderLayout.
	 */
	public void add(JComponent component){
		mainPanel.add(component);
	}

}

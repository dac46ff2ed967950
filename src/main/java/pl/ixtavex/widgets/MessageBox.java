/*
 * Modal dialog that shows an HTML-wrapped message and the requested buttons. The constructor
 * builds and shows the dialog, and because it is modal, setVisible blocks until a button disposes
 * it. getResult then reports the pressed button. CANCEL is returned for the cancel button or when
 * the window is closed. Button labels are static and shared by all dialogs.
 */
package pl.ixtavex.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class MessageBox extends JDialog implements ActionListener{

	public static enum Buttons {OK, CANCEL, DISCARD, YES, NO}
	
	private static final long serialVersionUID = 8571593427445962206L;
	private Buttons[] buttons;
	/**
	 * Shared by every dialog, so setLabel only affects dialogs built after the call.
	 */
	private static Map<Buttons, String> labels = new EnumMap<Buttons, String>(Buttons.class);
	private final String desciption;
	/**
	 * cancelButton has no branch in actionPerformed, so pressing it keeps this CANCEL default.
	 */
	private Buttons result = Buttons.CANCEL;
	private JButton okButton, cancelButton, discardButton, yesButton, noButton; 
	
	static {
		MessageBox.setLabel(Buttons.OK, "Ok");
		MessageBox.setLabel(Buttons.CANCEL, "Cancel");
		MessageBox.setLabel(Buttons.DISCARD, "Discard");
		MessageBox.setLabel(Buttons.YES, "Yes");
		MessageBox.setLabel(Buttons.NO, "No");
	}
	
	public MessageBox(JDialog parent, String title, String description) {
		this(parent, title, description, Buttons.OK);
	}
	
	public MessageBox(JFrame parent, String title, String description) {
		this(parent, title, description, Buttons.OK);
	}
	
	public MessageBox(JFrame parent, String title, String description, Buttons ... buttons) {
		super(parent, title, true);
		this.setLocationRelativeTo(parent);
		this.desciption = description;
		this.buttons = buttons;
		// Returns only after the user closes the dialog, because init shows it modally.
		init();
	}
	
	public MessageBox(JDialog parent, String title, String description, Buttons ... buttons) {
		super(parent, title, true);
		this.setLocationRelativeTo(parent);
		this.desciption = description;
		this.buttons = buttons;
		init();
	}
	
	private void init() {
		this.setLayout(new BorderLayout());
		this.setResizable(false);
		// pack honours this fixed 300 by 120 preferred size.
		this.setPreferredSize(new Dimension(300, 120));
		// The description goes into the HTML unescaped, so any markup in it is rendered.
		JLabel label = new JLabel("<html><body><center>" + desciption + "</center></body></hmtl>");
		label.setBorder(new EmptyBorder(32, 16, 16, 16));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		this.add(label, BorderLayout.CENTER);
		
		FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
		fl.setVgap(8);
		
		JPanel panel = new JPanel(fl);
		// Buttons appear in the order given. A repeated type replaces its field, so only the last
		// instance sets a result, and earlier ones leave CANCEL.
		for (Buttons btn : buttons) {
			switch (btn) {
			case OK:
				okButton = new JButton(labels.get(Buttons.OK));
				okButton.addActionListener(this);
				panel.add(okButton);
				break;
			case DISCARD:
				discardButton = new JButton(labels.get(Buttons.DISCARD));
				discardButton.addActionListener(this);
				panel.add(discardButton);
				break;
			case CANCEL:
				cancelButton = new JButton(labels.get(Buttons.CANCEL));
				cancelButton.addActionListener(this);
				panel.add(cancelButton);
				break;
			case YES:
				yesButton = new JButton(labels.get(Buttons.YES));
				yesButton.addActionListener(this);
				panel.add(yesButton);
				break;
			case NO:
				noButton = new JButton(labels.get(Buttons.NO));
				noButton.addActionListener(this);
				panel.add(noButton);
				break;
			default:
				break;
			}
		}
		this.add(panel, BorderLayout.SOUTH);
		pack();
		// Null centres the dialog on the screen, overriding the placement relative to the parent
		// made in the constructor.
		setLocationRelativeTo(null);
		this.setVisible(true);
	}

	public static void setLabel(Buttons btn, String lbl) {
		labels.put(btn, lbl);				
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) result = Buttons.OK;
		if (e.getSource() == discardButton) result = Buttons.DISCARD;
		if (e.getSource() == yesButton) result = Buttons.YES;
		if (e.getSource() == noButton) result = Buttons.NO;
		// Every button closes the dialog after recording its result.
		this.dispose();
	}
	
	public Buttons getResult() {
		return result;
	}
}

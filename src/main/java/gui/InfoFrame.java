/*
 * Builds the info window: a large logo, four text lines and an OK button. GUI creates it once,
 * hidden, and shows it while it disables the main frame. OK hides it again, re-enables the main
 * frame and gives it focus.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class InfoFrame extends JFrame {
	
	public InfoFrame(String name) {
		
		// GIVE TITLE
		setTitle(name);
		
		// SET THE ICON
        final ImageIcon mini =
            new ImageIcon(this.getClass().getClassLoader().getResource("images/logo.png"));
		
		JPanel infoPane  = new JPanel();
	    
		JLabel infoLabel1 = new JLabel("WWWQ | Konfig.");
		JLabel infoLabel3 = new JLabel("Max Mustermann");
		JLabel infoLabel4 = new JLabel("www.quizmaker.example");
		JLabel infoLabel2 = new JLabel("IX/X 2010");
		JButton infoClose = new JButton("OK");
		
		JPanel infoLabelPane = new JPanel();
		
		ImageIcon icon =
		    new ImageIcon(this.getClass().getClassLoader().getResource("images/logo_xl.png"));
		
		infoPane.setLayout(new BorderLayout());
		infoPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		infoLabelPane.setLayout(new BoxLayout(infoLabelPane, BoxLayout.Y_AXIS));
		infoLabelPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		
		JLabel titleImage = new JLabel(icon);
		titleImage.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		infoLabelPane.add(titleImage);
		infoLabelPane.add(infoLabel1);
		infoLabelPane.add(infoLabel2);
		infoLabelPane.add(infoLabel3);
		infoLabelPane.add(infoLabel4);
		infoPane.add(BorderLayout.NORTH, infoLabelPane);
		
		infoPane.add(BorderLayout.SOUTH, infoClose);
		
		this.getContentPane().add(infoPane);
		this.setIconImage(mini.getImage());
		this.pack();
		// A null argument centres the window on the screen.
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		// The window's own close control does nothing, so OK is the only way to close it, which
		// keeps the main frame from staying disabled.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		infoClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Uses the static GUI fields, so this only works for the instance GUI stores in
				// infoFrame.
				GUI.infoFrame.setVisible(false);
				GUI.frame.setEnabled(true);
				GUI.frame.requestFocus();
			}
		});
	}

}

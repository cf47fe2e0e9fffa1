/*
 * Builds the configurator's main window: a menu bar, a parameter strip with shuffle and
 * questions-per-round choices preset from DATA, a status bar, and a scrollable column of question
 * blocks loaded from DATA. The block array and window parts are static, so the static methods
 * newQB, swapQBs and delQB, which the QBlock buttons call, can change the array and then call
 * makeQuestionPane to rebuild the column. Window closing and the menu entries hand over to Run for
 * saving and quitting. The info window acts as a modal dialog by disabling this frame while it is
 * shown.
 */
package gui;

import application.Run;

import io.DATA;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Registered as its own window listener so that a close request goes to windowClosing instead of
 * ending the program directly.
 */
public class GUI implements WindowStateListener, WindowListener {

    /**
     * das Fenster, das im eigentlichen Sinn gestartet wird ist
     * 
     * QuestionPane => JScrollPane => [JFrame]
     * 
     **/
    public static QuestionPane questionPanel;
    /**
     * The scroll pane stays the same across rebuilds; only its viewport view is swapped for a new
     * QuestionPane.
     */
    public static JScrollPane  questionScroller;
    /**
     * Array order is display order: the block at index i is shown as number i+1, and the QBlock
     * buttons pass those 1-based numbers back into swapQBs and delQB.
     */
    public static QBlock[]     qbs;
    public static JFrame       frame;
    
    /**
     * Kept static so getParameters can read the current selections without a GUI instance.
     */
    private static JComboBox   noqSelect;
    private static JComboBox   shuffleSelect;
    
    // info frame
    public static InfoFrame    infoFrame;
        
	/**
	 * Reads the shuffle flag, the question count and the questions from DATA while building, so
	 * DATA must be ready first, as Run does by creating it before the GUI.
	 */
	public GUI() {
	    
	    JFrame.setDefaultLookAndFeelDecorated(false);
	    
	    frame = new JFrame();
        frame.setLayout(new BorderLayout());
        
        // While the info window is open the main frame is disabled, so focus that comes back to
        // the main frame is passed on to the info window.
        frame.addWindowFocusListener(new WindowFocusListener() {
            public void windowGainedFocus(WindowEvent e) {
                System.out.println(frame.isEnabled());
                // solange das Info-Fenster offen ist, bekommt es den Fokus
                if (!frame.isEnabled()) {infoFrame.requestFocus();}
            }
            public void windowLostFocus(WindowEvent e) {
            }
        });
        
        /*------------------------
        // INFO FRAME
        ------------------------*/
        infoFrame = new InfoFrame("Info");
        
        
        /*------------------------
        // MENU BAR
        ------------------------*/
        final JMenuBar menu = new JMenuBar();
        final JMenu menuLevel1 = new JMenu();
        menuLevel1.setText("Datei");
        menu.add(menuLevel1);
        
        // SPEICHERN
        final JMenuItem item1 = new JMenuItem("Speichern");
        // Saving goes through Run.saveConf, which shows an error dialog if DATA cannot write the
        // files.
        item1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent arg0) {
                Run.saveConf();
            }
        });
        menuLevel1.add(item1);
        
        // NEUE FRAGE
        final JMenuItem item2 = new JMenuItem("Neue Frage anhängen");
        item2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent arg0) {
                newQB();
            }
        });
        menuLevel1.add(item2);
        
        // BEENDEN
        final JMenuItem item3 = new JMenuItem("Beenden");
        item3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent arg0) {
                Run.quitApp();
            }
        });
        menuLevel1.add(item3);
        
       
        // INFO-MENÜ
        final JMenu infoMenu = new JMenu("Info");
        final JMenuItem info = new JMenuItem("Info ...");
        // Showing the info window and disabling this frame together emulate a modal dialog; the
        // info window's OK button undoes both.
        info.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		infoFrame.setVisible(true);
        		frame.setEnabled(false);
        	}
        });
        infoMenu.add(info);
        menu.add(infoMenu);
        
        
        
        // FINISH
        frame.setJMenuBar(menu);

        // SET THE ICON
        final ImageIcon mini =
            new ImageIcon(this.getClass().getClassLoader().getResource("images/logo.png"));
        // The logo is looked up on the classpath as images/logo.png, so that resource has to be
        // packaged with the classes.
        frame.setIconImage(mini.getImage());
        
        /*------------------------
        // PARAMETER AREA
        ------------------------*/
        final JPanel upperPanel = new JPanel();
        upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.PAGE_AXIS));
        
        final JPanel titelPanel = new JPanel();
        titelPanel.setLayout(new BoxLayout(titelPanel, BoxLayout.LINE_AXIS));
        final JLabel titelLabel = new JLabel("Titel: ");
        titelPanel.add(titelLabel);
        final JTextField titelInput = new JTextField();
        titelPanel.add(titelInput);
        titelPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        final JPanel parPanel = new JPanel();
        parPanel.setLayout(new BoxLayout(parPanel, BoxLayout.LINE_AXIS));
        final JLabel shuffleLabel = new JLabel("Reihenfolge der Fragen zufällig?  ");
        parPanel.add(shuffleLabel);
        shuffleSelect = new JComboBox(new String[]{"ja", "nein"});
        shuffleSelect.setMaximumSize(new Dimension(100,100));
        parPanel.add(shuffleSelect);
        // Index 0 is "ja" and index 1 is "nein", matching the item order given above.
        if (DATA.shuffleIsOn()) {
        	shuffleSelect.setSelectedIndex(0);
        }
        else {
        	shuffleSelect.setSelectedIndex(1);
        }
        
        final JLabel noqLabel = new JLabel("       Anzahl der Fragen pro Runde:  ");
        parPanel.add(noqLabel);
        noqSelect = new JComboBox(new String[]{"4", "5"});
        noqSelect.setMaximumSize(new Dimension(100,100));
        parPanel.add(noqSelect);
        parPanel.add(Box.createHorizontalGlue());
        parPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        upperPanel.add(parPanel);
        // Only the value 4 selects the first item; any other count returned by DATA shows as "5".
        if (DATA.questionsPerRound() == 4) {
        	noqSelect.setSelectedIndex(0);
        }
        else {
        	noqSelect.setSelectedIndex(1);
        }
        
        upperPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 0));
        frame.add(upperPanel, BorderLayout.NORTH);
        
        /*------------------------
        // STATUS BAR
        ------------------------*/
	    JPanel statusBar = new JPanel();
	    
	    JLabel status1 = new JLabel("WWWissensquiz | ");
	    status1.setAlignmentX(Component.LEFT_ALIGNMENT);
	    JLabel status2 = new JLabel("Konfigurator");
	    status2.setAlignmentX(Component.LEFT_ALIGNMENT);
	    JLabel status3 = new JLabel("quizmaker.example 2010");
	    status1.setAlignmentX(Component.RIGHT_ALIGNMENT);
	    statusBar.setLayout(new BoxLayout(statusBar, BoxLayout.LINE_AXIS));
	    statusBar.add(status1);
	    statusBar.add(status2);
	    statusBar.add(Box.createHorizontalGlue());
	    statusBar.add(status3);
        
        frame.add(statusBar, BorderLayout.SOUTH);
        
        /*------------------------
        // DATA LOADING PROCEDURE
        ------------------------*/
        final Object[] questions = (Object[])DATA.getQuestions();
        
        // Each entry of questions is an Object[] of {category, question, answers}, where answers is
        // four {text, mark} pairs, which is what the QBlock constructor reads.
        qbs = new QBlock[questions.length];
        
        // Numbers start at 1 to match the labels; QuestionPane renumbers every block again anyway.
        for (int i = 0; i < questions.length; i++) {
            final QBlock qb = new QBlock(i+1, (Object[])questions[i]);
            qbs[i] = qb;
        }
        
        questionPanel    = new QuestionPane(qbs);
        questionScroller = new JScrollPane(questionPanel);
        // Sets the scroll step to 16 pixels per wheel or arrow unit.
        questionScroller.getVerticalScrollBar().setUnitIncrement(16);
        
        /**
         * display question pane
         */
        frame.add(questionScroller, BorderLayout.CENTER);
        
        // Frame-Konfiguration:
        frame.setTitle("World Wide Wissensquiz | Konfigurator");
        // The frame does nothing on its own when closed; windowClosing calls Run.quitApp, which
        // can save, exit, or cancel and leave the window open.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.pack();
        // Called after pack, so the fixed 800 by 600 size replaces the packed size.
        frame.setSize(800, 600);
        frame.setVisible(true);
        frame.setResizable(false);
        
        // LISTENER adden:
        frame.addWindowListener(this);
        frame.addWindowStateListener(this);
        
	}
	
	/**
     * Fügt einen neuen frei editierbaren QuestionBlock am Ende des Pane ein...
     * 
     **/
	public static void newQB() {
		
	    /* der bereits vorhandene Bestand an qbs wird um 1 vergrößert
	     * und zuerst in ein temporäres object "qbsTmp" kopiert
	     * (contains +1 blocks)
	     */
	    final QBlock[] qbsTmp = new QBlock[qbs.length+1];
	    // Copies the existing blocks unchanged; the QBlock panels are reused, so text already
	    // typed into them is kept.
	    for (int i = 0; i < qbs.length; i++) {
	        qbsTmp[i] = qbs[i];
	    }
	    
	    // Same shape the blocks read from DATA: four {text, mark} pairs, with the first answer
	    // marked "ja" as correct.
	    final Object[][] options = {{"","ja"}, {"",""}, {"",""}, {"",""}};
	    
	    // It gets qbs.length as its number here, but the QuestionPane built in makeQuestionPane
	    // renumbers it to qbs.length+1, its real position.
	    final QBlock nQB     = new QBlock(qbs.length,new Object[]{"Hier die Kategorie eingeben ...","Hier die Frage eingeben ...",options});
	    
	    // hier den neuen dazuhängen
	    qbsTmp[qbs.length] = nQB;
	    
	    // dann wieder ins original kopieren
	    qbs = new QBlock[qbs.length+1];
	    // qbs already has the new length here, so the loop copies every block of qbsTmp, including
	    // the new one.
	    for (int i = 0; i < qbs.length; i++) {
	        qbs[i] = qbsTmp[i] ;
	    }
	    
	    makeQuestionPane();
	    // Jumps to the bottom so the appended block is in view.
	    questionScroller.getVerticalScrollBar().setValue(questionScroller.getVerticalScrollBar().getMaximum());
	    
	    
	}
	
	/**
     * Ändert die Reihenfolge der QBs, die gerade angezeigt werden
	 * und übertragen werden sollen.
     * 
	 */
	public static void swapQBs(int id1, int id2) {
	    
	    // The ids are 1-based, hence the -1. For example, the up button on block 3 calls
	    // swapQBs(2, 3), which swaps qbs[1] and qbs[2]; after the rebuild the moved block is
	    // labelled 2.
	    final QBlock qbsTmp1 = qbs[id1-1];
	    final QBlock qbsTmp2 = qbs[id2-1];
	    
	    qbs[id1-1] = qbsTmp2;
	    qbs[id2-1] = qbsTmp1;
	    
	    makeQuestionPane();
	    
	}
	
	/**
     * Löscht das QuestionPane und zeichnet es neu.
     * 
     */
	public static void makeQuestionPane (){
	    
        // The scroll position is saved before the view is replaced and restored afterwards, so a
        // move or delete does not jump back to the top.
        int where = questionScroller.getVerticalScrollBar().getValue();
	    // The new pane is built from the same QBlock instances and renumbers them by position, so
	    // each block's buttons act on its new number.
	    questionPanel = new QuestionPane(qbs);
        questionScroller.setViewportView(questionPanel);
        frame.add(questionScroller, BorderLayout.CENTER);
        questionScroller.getVerticalScrollBar().setValue(where);

	}
	
	/**
     * Löscht den entsprechenden QuestionBlock und zeichnet
	 * das QuestionPane neu.
     * 
     */
	public static void delQB(int id) {
	    
	    // id must lie between 1 and qbs.length. Example: with 3 blocks and id 2, i=0 is copied to
	    // 0, i=1 is skipped, and i=2 moves to 1.
	    final QBlock[] qbsTmp = new QBlock[qbs.length-1];
	    
	    /* schleift sich durch den bisherigen Gesamtbestand und
	     * fügt ihn wieder ein, abzüglich des gelöschten QuestionBlocks
	     */
        for (int i = 0; i < qbs.length; i++) {
            /*
             * falls i < id-1 [Index ist um 1 geringer, als ID]
             * dann kann einfach direkt 1:1 rüberkopiert werden
             */
            if (i < id-1) {
                qbsTmp[i] = qbs[i];
            }
            /*
             * andernfalls verringert sich der neue Index
             * jeweils um 1
             */
            if (i > id-1) {
                qbsTmp[i-1] = qbs[i];
            }
        }
        
        // The array is rebuilt at the reduced length and filled from qbsTmp before the pane is
        // redrawn.
        qbs = new QBlock[qbs.length-1];
	    for (int i = 0; i < qbs.length; i++) {
	        qbs[i] = qbsTmp[i] ;
	    }
	    
	    makeQuestionPane();
	    
	}
	
	/**
	 * Returns the selected item texts, shuffle first and count second, for example {"ja", "4"}.
	 */
	public static String[] getParameters() {
		final String[] erg = new String[]{shuffleSelect.getItemAt(shuffleSelect.getSelectedIndex()).toString(),
                                             noqSelect.getItemAt(noqSelect.getSelectedIndex()).toString()};
		
		return erg;
		
	}

	/**
	 * The listener interfaces require every one of these handlers; only windowClosing does
	 * anything.
	 */
	@Override
	public void windowActivated(WindowEvent arg0) {
		// nothing
	}

	@Override
	public void windowClosed(WindowEvent arg0) {
		// nothing
	}

	@Override
	public void windowClosing(WindowEvent arg0) {
		// A close request from the window manager follows the same save, discard or cancel dialog
		// as the Beenden menu entry.
		Run.quitApp();
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) {
		// nothing
	}

	@Override
	public void windowDeiconified(WindowEvent arg0) {
		// nothing
	}

	@Override
	public void windowIconified(WindowEvent arg0) {
		// nothing
	}

	@Override
	public void windowOpened(WindowEvent arg0) {
		// nothing
	}

	@Override
	public void windowStateChanged(WindowEvent arg0) {
		// nothing
	}

	
	
}

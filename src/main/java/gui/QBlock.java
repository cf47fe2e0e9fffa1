/*
 * Edits one quiz question: a category, a question text, four answer texts and radio buttons that
 * mark the correct answer. It is filled from an input array in the same shape that getAntwort
 * returns, so a block's contents can be read back and written out. Its up, down and delete buttons
 * call the static GUI methods with the block's current number, which QuestionPane keeps up to date
 * through setID after every rebuild.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class QBlock extends JPanel {


    /**
     * Die JTextFields
     */
    private JTextField frageField;
    private JTextField katField;
    private JTextField aw1Field;
    private JTextField aw2Field;
    private JTextField aw3Field;
    private JTextField aw4Field;


    /**
     * Die Zahl, die vor dem Block angezeigt
     * und zum sortieren verwendet wird
     */
    private int id;

    /**
     * Shows the number next to the block and is updated together with id in setID.
     */
    private JLabel    idLabel;

    /**
     * Radio Buttons im gleichnamigen Objekt gruppieren
     */
    private ButtonGroup  group;

    /**
     * Korrektheit der Antworten
     * festhalten
     */
    private JRadioButton aw1Korr, aw2Korr, aw3Korr, aw4Korr;

    /**
     * Baut den Block für die Frage mit der angegebenen ID auf
     */
    public QBlock(int idIn, Object[] input) {

        // set id
        id = idIn;

        // input[0] is the category, input[1] the question, and input[2] an Object[][] of four
        // {text, mark} String pairs. Other types make the casts throw, and fewer than four pairs
        // fail on the index.
        JPanel innerPane = new JPanel();
        innerPane.setLayout(new GridBagLayout());
        // Grid columns: 0 holds the number and the buttons, 1 the labels, 2 the text fields, and 4
        // the radio buttons.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2,2,2,2);

        // id => LABEL
        idLabel = new JLabel(""+id);
        idLabel.setForeground(new Color(255,150,30));
        c.gridx = 0; c.gridy = 0;
        innerPane.add(idLabel, c);

        // LABEL > Kategorie
        c.gridx = 1; c.gridy = 0;
        innerPane.add(new JLabel("Kategorie:"), c);

        // TEXT FIELD > Kategorie <  [auslesen!]
        c.gridx = 2; c.gridy = 0;
        katField = new JTextField(((String)input[0]), 45);
        katField.setMaximumSize(new Dimension(300,20));
        innerPane.add(katField, c);

        // LABEL > Frage
        c.gridx = 1; c.gridy = 1;
        innerPane.add(new JLabel("Frage:"), c);

        // TEXT FIELD > Frage <  [auslesen]
        c.gridx = 2; c.gridy = 1;
        frageField = new JTextField(((String)input[1]), 45);
        frageField.setMaximumSize(new Dimension(400,20));
        innerPane.add(frageField, c);

        // RAUF-BUTTON
        c.gridx = 0; c.gridy = 1;
        final ImageIcon upImg =
            new ImageIcon(this.getClass().getClassLoader().getResource("images/up.png"));
        final JButton upButton = new JButton(upImg);
        upButton.setPreferredSize(new Dimension(24,24));
        innerPane.add(upButton, c);
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The first block cannot move up. id is read when the button is clicked, so it is
                // the number set by the latest setID.
                if (id > 1) {GUI.swapQBs(id-1,id);}
            }
        });

        // LABEL > Antwort1
        c.gridx = 1; c.gridy = 2;
        innerPane.add(new JLabel("Antwort A:"), c);

        // AW1-FIELD <  [auslesen]
        c.gridx = 2; c.gridy = 2;
        aw1Field = new JTextField((String)(((Object[][])input[2])[0][0]), 45);
        aw1Field.setMaximumSize(new Dimension(400,20));
        innerPane.add(aw1Field, c);

        // RUNTER-BUTTON
        c.gridx = 0; c.gridy = 2;
        final ImageIcon downImg =
            new ImageIcon(this.getClass().getClassLoader().getResource("images/down.png"));
        final JButton downButton = new JButton(downImg);
        downButton.setPreferredSize(new Dimension(24,24));
        innerPane.add(downButton, c);
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The last block, whose number equals GUI.qbs.length, cannot move down.
                if (id < GUI.qbs.length) {GUI.swapQBs(id,id+1);}
            }
        });


        // LABEL > Antwort2
        c.gridx = 1; c.gridy = 3;
        innerPane.add(new JLabel("Antwort B:"), c);

        // AW2-FIELD <  [auslesen]
        c.gridx = 2; c.gridy = 3;
        aw2Field = new JTextField((String)(((Object[][])input[2])[1][0]), 45);
        aw2Field.setMaximumSize(new Dimension(400,20));
        innerPane.add(aw2Field, c);

        // LÖSCHEN-BUTTON
        c.gridx = 0; c.gridy = 3;
        final ImageIcon delImg =
            new ImageIcon(this.getClass().getClassLoader().getResource("images/del.png"));
        final JButton delButton = new JButton(delImg);
        delButton.setPreferredSize(new Dimension(24,24));
        innerPane.add(delButton, c);
        delButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Removes this block by its current number; GUI then rebuilds and renumbers the
                // rest.
                GUI.delQB(id);
            }
        });

        // LABEL > Antwort3
        c.gridx = 1; c.gridy = 4;
        innerPane.add(new JLabel("Antwort C:"), c);

        // AW3-FIELD <  [auslesen]
        c.gridx = 2; c.gridy = 4;
        aw3Field = new JTextField((String)(((Object[][])input[2])[2][0]), 45);
        aw3Field.setMaximumSize(new Dimension(400,20));
        innerPane.add(aw3Field, c);

        // LABEL > Antwort4
        c.gridx = 1; c.gridy = 5;
        innerPane.add(new JLabel("Antwort D:"), c);

        // AW4-FIELD <  [auslesen]
        c.gridx = 2; c.gridy = 5;
        aw4Field = new JTextField((String)(((Object[][])input[2])[3][0]), 45);
        aw4Field.setMaximumSize(new Dimension(400,20));
        innerPane.add(aw4Field, c);

        /**
         * Jeder Radio Button ist standardmäßig auf false
         * wenn jedoch ein nicht leerer Wert übergeben wird,
         * wird er gleich markiert
         */
        aw1Korr  = new JRadioButton();
        if ((String)(((Object[][])input[2])[0][1]) != "") {aw1Korr.setSelected(true);}
        aw2Korr  = new JRadioButton();
        if ((String)(((Object[][])input[2])[1][1]) != "") {aw2Korr.setSelected(true);}
        aw3Korr  = new JRadioButton();
        if ((String)(((Object[][])input[2])[2][1]) != "") {aw3Korr.setSelected(true);}
        aw4Korr  = new JRadioButton();
        if ((String)(((Object[][])input[2])[3][1]) != "") {aw4Korr.setSelected(true);}

        // A ButtonGroup keeps at most one button selected. When an already selected button is
        // added to a group that has a selection, Swing deselects the added one, so the earliest
        // marked answer stays marked.
        group = new ButtonGroup();
        group.add(aw1Korr);
        group.add(aw2Korr);
        group.add(aw3Korr);
        group.add(aw4Korr);

        c.gridx = 4; c.gridy = 2;
        innerPane.add(aw1Korr, c);
        c.gridx = 4; c.gridy = 3;
        innerPane.add(aw2Korr, c);
        c.gridx = 4; c.gridy = 4;
        innerPane.add(aw3Korr, c);
        c.gridx = 4; c.gridy = 5;
        innerPane.add(aw4Korr, c);

        // The maximum size keeps the inner panel from stretching to the full width of the scroll
        // pane.
        innerPane.setMaximumSize(new Dimension(500,200));
        innerPane.setBackground(new Color(250,250,250));
        innerPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        innerPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        this.add(innerPane);
        // The glue takes up the extra width so the block stays on the left.
        this.add(Box.createHorizontalGlue());
    }

    /*
     * get all inputs
     */

    public String getFrage() {
        // Returns whatever is in the field now, including edits made since the block was built.
        return frageField.getText();
    }

    public String getKategorie() {
        return katField.getText();
    }

    /**
     * Each pair is {answer text, "ja" if its radio button is selected, else ""}, e.g.
     * {{"A","ja"},{"B",""},{"C",""},{"D",""}}, the same shape the constructor reads from input[2].
     */
    public String[][] getAntwort() {

        String k1 = "";
        String k2 = "";
        String k3 = "";
        String k4 = "";

        if (aw1Korr.isSelected()) {k1 = "ja";}
        if (aw2Korr.isSelected()) {k2 = "ja";}
        if (aw3Korr.isSelected()) {k3 = "ja";}
        if (aw4Korr.isSelected()) {k4 = "ja";}

        final String[][] erg = {{aw1Field.getText(),k1},
                                {aw2Field.getText(),k2},
                                {aw3Field.getText(),k3},
                                {aw4Field.getText(),k4}};

        return erg;

    }

    /**
     * Called by QuestionPane on every rebuild; it changes both the number the buttons pass to GUI
     * and the visible label.
     */
    public void setID(int idIn) {
        id = idIn;
        idLabel.setText(""+id);
    }

}

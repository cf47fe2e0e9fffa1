/*
 * Stacks the given question blocks vertically, numbering each by its position from 1, then adds a
 * small gap and glue so the blocks stay at the top.
 */
package gui;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class QuestionPane extends JPanel {
    
    public QuestionPane(QBlock[] qbs) {
        
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        for (int i = 0; i < qbs.length; i++) {
            qbs[i].setID(i+1);
            add(qbs[i]);
        }
        
        add(Box.createRigidArea(new Dimension(100, 10)));
        add(Box.createVerticalGlue());
        
    }

}

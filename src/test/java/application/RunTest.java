/*
 * The tests write parameters.xml and questions.xml, start the editor through Run.main and then
 * drive its Swing components, found by walking the container tree, as a user would. Results are
 * checked through the static GUI.qbs blocks and GUI.frame, and by rereading the saved files with a
 * new DATA. Every test begins from three questions a, b and c whose correct answers sit at index
 * 0, 1 and 2. Windows are disposed after each test so the next start is fresh. Dialog tests post
 * clicks to the event thread and poll from the test thread for the dialog's buttons.
 */
package application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import gui.GUI;
import gui.QBlock;

import io.DATA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the program with Run.main in Surefire's working directory (target/test-work), on files
 * the tests write there, and uses its menu items and block buttons as a user would.
 */
public class RunTest {

    /**
     * Indexes into a block's buttons in the order find returns them.
     */
    private static final int UP = 0, DOWN = 1, DELETE = 2;

    @Before
    public void start() throws Exception {
        // Shuffle "false" shows as "nein" in the parameters, and question b marks its second
        // answer "ja".
        write("false", "4", frage("a", 0), frage("b", 1), frage("c", 2));
        // Must run after write, because main reads both files from the working directory to build
        // the frame and blocks.
        Run.main(new String[0]);
    }

    @After
    public void closeWindows() {
        // Disposing every window, dialogs included, keeps a leftover frame or dialog from being
        // found by the next test.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    public void startShowsOneBlockPerQuestionAndTheParameters() throws Exception {
        assertEquals("1:a 2:b 3:c", blocks());
        assertEquals("Kb", GUI.qbs[1].getKategorie());
        assertArrayEquals(new String[][] {{"b0", ""}, {"b1", "ja"}, {"b2", ""}, {"b3", ""}},
                          GUI.qbs[1].getAntwort());
        assertArrayEquals(new String[] {"nein", "4"}, GUI.getParameters());

        // With the questions file gone, main fails with an IllegalStateException whose cause is
        // the FileNotFoundException.
        Files.delete(Path.of("questions.xml"));
        assertTrue(assertThrows(IllegalStateException.class, () -> Run.main(new String[0])).getCause()
                   instanceof FileNotFoundException);
    }

    @Test
    public void saveWritesTheEditsThatDataReadsBack() {
        // Within a block the fields come as category, question, then the four answers, so index 5
        // is the fourth answer.
        final List<JTextField> fields = find(GUI.qbs[0], JTextField.class);
        fields.get(0).setText("neue Kategorie");
        fields.get(1).setText("neue Frage");
        fields.get(5).setText("neue Antwort");
        // Selecting the fourth radio button moves "ja" to that answer and clears it from a0, as
        // the expected array shows.
        find(GUI.qbs[0], JRadioButton.class).get(3).setSelected(true);
        // Box 0 holds the shuffle choice and box 1 the questions per round; menu item 0 of menu 0
        // saves.
        final List<JComboBox> boxes = find(GUI.frame.getContentPane(), JComboBox.class);
        boxes.get(0).setSelectedItem("ja");
        boxes.get(1).setSelectedItem("5");
        menuItem(0, 0).doClick();

        // A new DATA rereads both files into the static values the next lines query.
        new DATA();
        assertTrue(DATA.shuffleIsOn());
        assertEquals(5, DATA.questionsPerRound());
        // Each question is an array of category, question text and an array of {answer text,
        // korrekt} pairs.
        final Object[] questions = (Object[]) DATA.getQuestions();
        assertEquals(3, questions.length);
        assertArrayEquals(new Object[] {"neue Kategorie", "neue Frage",
                              new Object[][] {{"a0", ""}, {"a1", ""}, {"a2", ""}, {"neue Antwort", "ja"}}},
                          (Object[]) questions[0]);

        boxes.get(0).setSelectedItem("nein");
        menuItem(0, 0).doClick();
        new DATA();
        assertFalse(DATA.shuffleIsOn());
    }

    @Test
    public void newQuestionAppendsAPlaceholderBlock() {
        // The second item of the first menu appends a placeholder block whose first answer is
        // marked correct.
        menuItem(0, 1).doClick();
        assertEquals("1:a 2:b 3:c 4:Hier die Frage eingeben ...", blocks());
        assertEquals("Hier die Kategorie eingeben ...", GUI.qbs[3].getKategorie());
        assertEquals("ja", GUI.qbs[3].getAntwort()[0][1]);
    }

    @Test
    public void upAndDownSwapABlockWithItsNeighbour() {
        // Up on block 2 swaps it with block 1; up on the first block and down on the last leave
        // the order unchanged.
        button(1, UP).doClick();
        assertEquals("1:b 2:a 3:c", blocks());
        button(0, UP).doClick();
        button(2, DOWN).doClick();
        assertEquals("1:b 2:a 3:c", blocks());
        button(0, DOWN).doClick();
        assertEquals("1:a 2:b 3:c", blocks());
    }

    @Test
    public void deleteRemovesTheBlockAndRenumbers() {
        // The shown numbers are reassigned, so c becomes 2.
        button(1, DELETE).doClick();
        assertEquals("1:a 2:c", blocks());
    }

    @Test
    public void infoDisablesTheMainFrameUntilOk() {
        menuItem(1, 0).doClick();
        assertTrue(GUI.infoFrame.isVisible());
        assertFalse(GUI.frame.isEnabled());
        find(GUI.infoFrame.getContentPane(), JButton.class).get(0).doClick();
        assertFalse(GUI.infoFrame.isVisible());
        assertTrue(GUI.frame.isEnabled());
    }

    @Test
    public void cancelOrAFailedSaveInTheQuitDialogKeepsTheProgram() throws Exception {
        // Byte snapshots prove that cancelling writes neither file.
        final byte[] parameters = Files.readAllBytes(Path.of("parameters.xml"));
        final byte[] questions = Files.readAllBytes(Path.of("questions.xml"));
        // Both ways of quitting are tried: the first menu's third item and a window-closing event.
        final List<Runnable> closes = List.of(() -> menuItem(0, 2).doClick(),
            () -> GUI.frame.dispatchEvent(new WindowEvent(GUI.frame, WindowEvent.WINDOW_CLOSING)));
        for (Runnable close : closes) {
            // Posted with invokeLater because the quit dialog is modal and would block this
            // thread; dialogButton then polls for it.
            SwingUtilities.invokeLater(close);
            final JButton cancel = dialogButton("Abbrechen");
            SwingUtilities.invokeAndWait(cancel::doClick);
        }
        // An empty task run with invokeAndWait lets every queued event finish before the frame is
        // checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(GUI.frame.isDisplayable());
        assertArrayEquals(parameters, Files.readAllBytes(Path.of("parameters.xml")));
        assertArrayEquals(questions, Files.readAllBytes(Path.of("questions.xml")));

        // A directory in place of the questions file makes saving fail, so an error dialog with OK
        // appears and the frame must stay open.
        Files.delete(Path.of("questions.xml"));
        Files.createDirectory(Path.of("questions.xml"));
        try {
            SwingUtilities.invokeLater(() -> menuItem(0, 2).doClick());
            final JButton save = dialogButton("Speichern und schließen");
            // Posted rather than waited on, since the click opens the modal error dialog before
            // returning.
            SwingUtilities.invokeLater(save::doClick);
            final JButton ok = dialogButton("OK");
            SwingUtilities.invokeAndWait(ok::doClick);
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(GUI.frame.isDisplayable());
        } finally {
            // Removing the directory leaves the path free for the next test's write.
            Files.delete(Path.of("questions.xml"));
        }
    }

    @Test
    public void onlyFalseTurnsShufflingOffOnlyFourGivesFourAndOnlyFourAnswersAreRead()
        throws Exception {
        // "False" in another case keeps shuffling on, 6 questions per round reads as 5, and the
        // fifth answer a4 is dropped.
        write("False", "6", frage("a", 0).replace("</frage>", "<antwort text=\"a4\" korrekt=\"ja\"/></frage>"));
        new DATA();
        assertTrue(DATA.shuffleIsOn());
        assertEquals(5, DATA.questionsPerRound());
        final Object[][] answers = (Object[][]) ((Object[]) ((Object[]) DATA.getQuestions())[0])[2];
        assertArrayEquals(new Object[][] {{"a0", "ja"}, {"a1", ""}, {"a2", ""}, {"a3", ""}}, answers);
    }

    private static void write(String shuffle, String count, String... fragen) throws Exception {
        Files.writeString(Path.of("parameters.xml"), "<parameters><shuffleSwitch value=\"" + shuffle
            + "\"/><fragenProRunde value=\"" + count + "\"/></parameters>");
        Files.writeString(Path.of("questions.xml"), "<fragen>" + String.join("", fragen) + "</fragen>");
    }

    /** A frage with category "K" + name, question name and answers name + 0..3. */
    private static String frage(String name, int korrekt) {
        String frage = "<frage kategorie=\"K" + name + "\" text=\"" + name + "\">";
        for (int i = 0; i < 4; i++) {
            frage += "<antwort text=\"" + name + i + "\" korrekt=\"" + (i == korrekt ? "ja" : "") + "\"/>";
        }
        return frage + "</frage>";
    }

    /** Each block's shown number and question, such as "1:a 2:b". */
    private static String blocks() {
        final List<String> blocks = new ArrayList<>();
        for (QBlock qb : GUI.qbs) {
            blocks.add(find(qb, JLabel.class).get(0).getText() + ":" + qb.getFrage());
        }
        return String.join(" ", blocks);
    }

    private static JMenuItem menuItem(int menu, int item) {
        // The menu index picks a menu of the frame's menu bar and the item index an entry in it.
        return GUI.frame.getJMenuBar().getMenu(menu).getItem(item);
    }

    private static JButton button(int block, int which) {
        return find(GUI.qbs[block], JButton.class).get(which);
    }

    private static JButton dialogButton(String text) throws InterruptedException {
        // Up to 100 tries at 100 ms each, about ten seconds, for a showing dialog with a button of
        // exactly this text.
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    for (JButton button : find((JDialog) window, JButton.class)) {
                        if (button.getText().equals(text)) {
                            return button;
                        }
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + text);
    }

    /**
     * Depth-first, adding each component before its children, so list positions follow the layout
     * order the tests index into.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}

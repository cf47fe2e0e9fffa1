package application;

import gui.GUI;

import io.DATA;

import javax.swing.JOptionPane;

public class Run {
    
    public static GUI appWindow;
    
    public static DATA data;
    
    public static void main(String[] args) {
        
        // DATA is built before GUI because the GUI constructor reads questions and parameters from
        // DATA at once.
        data      = new DATA();
        appWindow = new GUI();
        
    }
    
    /**
     * Prüft ob vor dem Beenden gespeichert werden soll
     * oder abgebrochen werden will.
     * 
     * 
     **/
    public static void quitApp() {
        
        System.out.println("closing requested");
        
        Object[] options = {"Speichern und schließen",
        						"Nicht speichern",
                                 "Abbrechen"};
                    int n = JOptionPane.showOptionDialog(GUI.frame,
                        "Sollen alle Daten gespeichert werden?",
                        "Konfigurator schließen",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[2]);
                // Index 0 is "Speichern und schließen", 1 is "Nicht speichern" and 2 is
                // "Abbrechen"; closing the dialog gives CLOSED_OPTION (-1) and, like 2, leaves the
                // app running.
                if (n == 0 && !saveConf()) {
                    return;
                }
                // Saving runs first, so a choice of 0 writes the data before exit, and a failed
                // save leaves the app running; choice 1 exits without writing.
                if (n == 0 || n == 1) {
                    System.exit(0);
                }
    }
    
    /**
     * Speichert Konfigurationen in die entsprechenden XML-Dateien.
     * für den Output sorgt die Klasse DATA.
     * Schlägt das fehl, wird eine Fehlermeldung gezeigt und false zurückgegeben.
     * 
     **/
    public static boolean saveConf() {
        
        System.out.println("saving ...");
        if (!DATA.saveXMLs()) {
            JOptionPane.showMessageDialog(GUI.frame, "Die Daten konnten nicht gespeichert werden.",
                "Konfigurator speichern", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        System.out.println("data saved.");
        return true;
        
    }
    
}

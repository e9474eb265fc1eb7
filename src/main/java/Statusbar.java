import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Statuszeile am unteren Fensterrand; info schreibt in ein Feld
 * der gezeigten Zeile, ohne Fenster geht die Meldung verloren
 */
public final class Statusbar extends JPanel {
    static JLabel[] felder = new JLabel [0];

    public Statusbar (int anzahl) {
        setLayout (new GridLayout (1, anzahl));
        setBackground (Color.DARK_GRAY);
        felder = new JLabel [anzahl];
        for (int i=0; i<anzahl; i++) {
            felder[i] = new JLabel (" ");
            felder[i].setBorder (BorderFactory.createLoweredBevelBorder ());
            add (felder[i]);
        }
    }

    public static void info (int field, String text, Color col) {
        if (field < felder.length) {
            felder[field].setForeground (col);
            felder[field].setText (text);
        }
    }
}

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Speicher einer Oszilloskopspur: die letzten 'length' Pegel,
 * gezeichnet von links (alt) nach rechts (neu) ab 'zero'
 */
public class ShiftRegister {
    /**
     * Hoehe einer 1 ueber der Grundlinie in Pixeln
     */
    private static final int hoch = 10;
    private int[] werte;
    private int pos = 0;
    private Point zero;
    private Color col;

    public ShiftRegister (int length, Point zero, Color col) {
        werte = new int [length];
        this.zero = zero;
        this.col = col;
    }

    public synchronized void add (int wert) {
        werte[pos] = wert;
        pos = (pos+1) % werte.length;
    }

    public synchronized void drawShiftRegister (Graphics2D g) {
        g.setColor (col);
        int alt = werte[pos];
        for (int i=0; i<werte.length; i++) {
            int w = werte[(pos+i) % werte.length];
            if (w != alt) {
                g.drawLine (zero.x+i, zero.y-alt*hoch, zero.x+i, zero.y-w*hoch);
                alt = w;
            }
            g.drawLine (zero.x+i, zero.y-w*hoch, zero.x+i, zero.y-w*hoch);
        }
    }
}

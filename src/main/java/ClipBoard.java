import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Ablage fuer Cut, Copy und Paste: der ausgewaehlte Teil als
 * CircuitSerializer, bezogen auf die linke obere Ecke der Auswahl
 */
public final class ClipBoard {
    private CircuitSerializer inhalt;
    private Dimension groesse;
    /**
     * zuletzt eingefuegter Bereich, null ohne
     */
    private Rectangle clipRect;

    public Rectangle getClipRect () {
        return clipRect;
    }

    /**
     * behaelt die Gatter und freien Leitungsstuecke, die ganz in r liegen
     */
    public void copy (Gitter gitter, Rectangle r) {
        inhalt = new CircuitSerializer (gitter, new Point (r.x>>4, r.y>>4));
        Vector v = inhalt.getGateVector ();
        GateList gates = gitter.getGateList ();
        for (int i=gates.size ()-1; i>=0; i--) {
            if (!r.contains (((Gate) gates.get (i)).gateRect)) {
                v.remove (i);
            }
        }
        Rectangle bereich = new Rectangle (0, 0, r.width, r.height);
        v = inhalt.getIntervallVector ();
        for (int i=v.size ()-1; i>=0; i--) {
            Intron t = (Intron) v.get (i);
            if (!bereich.contains (Gitter.segmentRect (t.direction, t.lineNr, t.x1, t.x2))) {
                v.remove (i);
            }
        }
        groesse = r.getSize ();
    }

    public void cut (Gitter gitter, Rectangle r) {
        copy (gitter, r);
        gitter.removeContainedIn (r);
    }

    /**
     * legt den behaltenen Teil mit seiner linken oberen Ecke auf den
     * Rasterpunkt p, wenn der Bereich frei ist
     */
    public boolean paste (Gitter gitter, TSTable tst, Point p) {
        clipRect = null;
        if (inhalt == null) {
            Statusbar.info (0, "CLIPBOARD EMPTY", Color.YELLOW);
            return false;
        }
        Rectangle ziel = new Rectangle (new Point (p.x<<4, p.y<<4), groesse);
        if (!gitter.isFree (ziel)) {
            Statusbar.info (0, "PASTE AREA NOT FREE", Color.YELLOW);
            return false;
        }
        inhalt.shiftIntrons (p.x, p.y);
        inhalt.shiftGatetrons (p.x, p.y);
        gitter.layOut (inhalt, tst);
        inhalt.shiftIntrons (-p.x, -p.y);
        inhalt.shiftGatetrons (-p.x, -p.y);
        clipRect = ziel;
        return true;
    }
}

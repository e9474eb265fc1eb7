import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

/**
 * das Raster des Editors: Gatterpins und freie Leitungsstuecke
 * als Intervalle auf den Rasterlinien, dazu die Gatterliste
 */
public class Gitter {
    /**
     * Groesse in Rastereinheiten zu 16 Pixeln
     */
    public static final int breite = 160;
    public static final int hoehe = 120;

    /**
     * [0][y] waagerechte Intervalle der Zeile y, [1][x] senkrechte der Spalte x
     */
    private Tensor[][] raster = new Tensor [2][];
    private GateList gateList = new GateList (16);

    public Gitter () {
        raster[0] = new Tensor [hoehe+1];
        raster[1] = new Tensor [breite+1];
    }

    public Tensor[][] getRasterArray () {
        return raster;
    }

    public GateList getGateList () {
        return gateList;
    }

    private Intervall addIntervall (int dir, int lineNr, int x1, int x2, boolean isGate) {
        Intervall t = new Intervall (dir, lineNr, x1, x2, isGate);
        if (raster[dir][lineNr] == null) {
            raster[dir][lineNr] = new Tensor ();
        }
        raster[dir][lineNr].add (t);
        return t;
    }

    /**
     * traegt einen Gatterpin ein
     */
    public Intervall handleNewGateIntervall (int dir, int lineNr, int x1, int x2) {
        return addIntervall (dir, lineNr, x1, x2, true);
    }

    /**
     * traegt ein freies Leitungsstueck ein
     */
    public Intervall handleNewIntervall (int dir, int lineNr, int x1, int x2) {
        return addIntervall (dir, lineNr, x1, x2, false);
    }

    /**
     * alle Intervalle in fester Reihenfolge: erst die Zeilen, dann die Spalten
     */
    public Vector getIntervalle (boolean mitPins) {
        Vector alle = new Vector ();
        for (int dir=0; dir<2; dir++) {
            for (int line=0; line<raster[dir].length; line++) {
                if (raster[dir][line] != null) {
                    for (int i=0; i<raster[dir][line].size (); i++) {
                        Intervall t = (Intervall) raster[dir][line].get (i);
                        if (mitPins || !t.isGateIntervall) {
                            alle.add (t);
                        }
                    }
                }
            }
        }
        return alle;
    }

    public int countSegments () {
        return getIntervalle (false).size ();
    }

    /**
     * Pixelrechteck eines Leitungsstuecks, eine Linie breit; es reicht
     * vom Rasterpunkt x1 bis vor x2
     */
    public static Rectangle segmentRect (int dir, int lineNr, int x1, int x2) {
        if (dir == 0) {
            return new Rectangle (x1<<4, lineNr<<4, (x2-x1)<<4, 1);
        }
        return new Rectangle (lineNr<<4, x1<<4, 1, (x2-x1)<<4);
    }

    /**
     * liegt ein freies Leitungsstueck ganz oder teilweise im Rechteck?
     */
    public boolean segmentsContainedIn (Rectangle r) {
        Vector alle = getIntervalle (false);
        for (int i=0; i<alle.size (); i++) {
            Intervall t = (Intervall) alle.get (i);
            if (r.intersects (segmentRect (t.direction, t.lineNr, t.x1, t.x2))) {
                return true;
            }
        }
        return false;
    }

    /**
     * liegt ein Gatter ganz oder teilweise im Rechteck?
     */
    public boolean gatesContainedIn (Rectangle r) {
        for (int i=0; i<gateList.size (); i++) {
            if (r.intersects (((Gate) gateList.get (i)).gateRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * liegt das Rechteck im Raster und ist es leer?
     */
    public boolean isFree (Rectangle r) {
        return new Rectangle (0, 0, breite<<4, hoehe<<4).contains (r)
            && !segmentsContainedIn (r) && !gatesContainedIn (r);
    }

    /**
     * freies Leitungsstueck an einem Pixelpunkt, sonst null
     */
    public Intervall segmentAt (Point p) {
        Vector alle = getIntervalle (false);
        for (int i=0; i<alle.size (); i++) {
            Intervall t = (Intervall) alle.get (i);
            Rectangle r = segmentRect (t.direction, t.lineNr, t.x1, t.x2);
            r.grow (4, 4);
            if (r.contains (p)) {
                return t;
            }
        }
        return null;
    }

    /**
     * erzeugt ein Gatter der Art ueber seinen konventionellen Konstruktor
     * und nimmt es in die Gatterliste
     */
    public Gate newGate (TSTable tst, String kind, int orientation, Point p) {
        Gate gate;
        int index = gateList.size ();
        if (kind.equals ("OrGate")) {
            gate = new OrGate (tst, this, index, orientation, p);
        }
        else if (kind.equals ("RSFlipFlop")) {
            gate = new RSFlipFlop (tst, this, index, orientation, p);
        }
        else if (kind.equals ("RSLatch")) {
            gate = new RSLatch (tst, this, index, orientation, p);
        }
        else {
            gate = new Oszilloskop (tst, this, index, orientation, p);
        }
        gateList.add (gate);
        return gate;
    }

    private void removeIntervall (Intervall t) {
        raster[t.direction][t.lineNr].remove (t);
    }

    /**
     * nimmt die Gatter und freien Leitungsstuecke heraus, die ganz im Rechteck liegen
     */
    public void removeContainedIn (Rectangle r) {
        Vector alle = getIntervalle (false);
        for (int i=0; i<alle.size (); i++) {
            Intervall t = (Intervall) alle.get (i);
            if (r.contains (segmentRect (t.direction, t.lineNr, t.x1, t.x2))) {
                removeIntervall (t);
            }
        }
        for (int i=gateList.size ()-1; i>=0; i--) {
            Gate g = (Gate) gateList.get (i);
            if (r.contains (g.gateRect)) {
                for (int k=0; k<2; k++) {
                    for (int n=0; n<g.intervalle[k].length; n++) {
                        removeIntervall (g.intervalle[k][n]);
                    }
                }
                gateList.remove (i);
            }
        }
    }

    /**
     * beruehren sich zwei Intervalle? auf einer Linie, wenn sie sich
     * ueberlappen oder aneinanderstossen; quer, wenn ein Endpunkt des
     * einen auf dem anderen liegt, eine blosse Kreuzung verbindet nicht
     */
    private static boolean beruehrt (Intervall a, Intervall b) {
        if (a.direction == b.direction) {
            return a.lineNr == b.lineNr && a.x1 <= b.x2 && b.x1 <= a.x2;
        }
        return endAuf (a, b) || endAuf (b, a);
    }

    /**
     * liegt ein Endpunkt von a auf b?
     */
    private static boolean endAuf (Intervall a, Intervall b) {
        return (b.lineNr == a.x1 || b.lineNr == a.x2) && b.x1 <= a.lineNr && a.lineNr <= b.x2;
    }

    /**
     * verbindet die Intervalle zu Draehten 0..n-1, setzt die Drahtnummern
     * der Intervalle und die localWireIds der Gatter, gibt n
     */
    public int numberWires () {
        Vector alle = getIntervalle (true);
        for (int i=0; i<alle.size (); i++) {
            ((Intervall) alle.get (i)).wireId = -1;
        }
        int n = 0;
        for (int i=0; i<alle.size (); i++) {
            Intervall t = (Intervall) alle.get (i);
            if (t.wireId != -1) {
                continue;
            }
            t.wireId = n;
            Vector offen = new Vector ();
            offen.add (t);
            while (!offen.isEmpty ()) {
                Intervall a = (Intervall) offen.remove (offen.size ()-1);
                for (int j=0; j<alle.size (); j++) {
                    Intervall b = (Intervall) alle.get (j);
                    if (b.wireId == -1 && beruehrt (a, b)) {
                        b.wireId = n;
                        offen.add (b);
                    }
                }
            }
            n++;
        }
        for (int i=0; i<gateList.size (); i++) {
            Gate g = (Gate) gateList.get (i);
            for (int k=0; k<2; k++) {
                for (int m=0; m<g.intervalle[k].length; m++) {
                    g.localWireIds[k][m] = g.intervalle[k][m].wireId;
                }
            }
        }
        return n;
    }

    /**
     * liest eine gespeicherte Schaltung: entpacken, den CircuitSerializer lesen
     */
    public static CircuitSerializer readIntrons (String fName) throws IOException, ClassNotFoundException {
        ObjectInputStream s = new ObjectInputStream (new InflaterInputStream (new FileInputStream (fName)));
        try {
            return (CircuitSerializer) s.readObject ();
        }
        finally {
            s.close ();
        }
    }

    /**
     * legt Introns und Gatetrons eines CircuitSerializers auf das Gitter
     */
    public void layOut (CircuitSerializer cs, TSTable tst) {
        Vector v = cs.getIntervallVector ();
        for (int i=0; i<v.size (); i++) {
            Intron t = (Intron) v.get (i);
            handleNewIntervall (t.direction, t.lineNr, t.x1, t.x2);
        }
        v = cs.getGateVector ();
        for (int i=0; i<v.size (); i++) {
            Gatetron t = (Gatetron) v.get (i);
            newGate (tst, t.kind, t.orientation, new Point (t.pRef_x, t.pRef_y)).setExtraValue (t.extraValue);
        }
    }
}

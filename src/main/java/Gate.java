import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Grundklasse aller Gatter: 'konventionell' auf einem Gitter gebaut
 * fuer den Editor, oder 'physikalisch' aus einem Gatterchen fuer
 * einen schwarzen Kasten
 */
public abstract class Gate implements Statics {
    protected TSTable tst;
    protected Gitter gPtr;
    /**
     * Rasterpunkt des Gatters und linke obere Ecke seines Bildes in Pixeln
     */
    protected Point pRef;
    protected Point drawPoint = new Point ();
    protected int orientation;
    /**
     * Pinintervalle, Zeile 0 Eingaenge, Zeile 1 Ausgaenge
     */
    protected Intervall[][] intervalle = new Intervall [2][];
    protected Wire[][] wires = new Wire [2][];
    protected int[][] localWireIds = new int [2][];
    protected int value = 0;
    protected boolean firstPropagation = true;
    /**
     * Zelle des Gatters auf dem Raster in Pixeln
     */
    protected Rectangle gateRect;
    /**
     * Bildbeobachter beim Zeichnen, vom Editor gesetzt
     */
    protected static Component aPanel;

    private WireList wireList;
    private int extraValue = 0;

    public Gate () {
    }

    /**
     * 'konventioneller' Konstruktor, die abgeleitete Klasse traegt
     * ihre Pins ins Gitter ein; index ist die Stelle in der Gatterliste
     */
    public Gate (TSTable tst, Gitter gitter, int index, int orientation, Point pRef, int nrIn, int nrOut) {
        this.tst = tst;
        this.gPtr = gitter;
        this.orientation = orientation;
        this.pRef = new Point (pRef);
        intervalle[0] = new Intervall [nrIn];
        intervalle[1] = new Intervall [nrOut];
        localWireIds[0] = new int [nrIn];
        localWireIds[1] = new int [nrOut];
    }

    /**
     * 'physikalischer' Konstruktor
     */
    public Gate (TSTable tst, WireList list, Gatterchen gatterchen) {
        this.tst = tst;
        this.wireList = list;
        this.orientation = gatterchen.orientation;
        this.localWireIds = gatterchen.localWireIds;
    }

    /**
     * die Zelle des Gatters: der Rasterpunkt, in dessen Feld drawPoint
     * liegt, und die mit der Orientierung gedrehte Groesse
     */
    public void setGateRectangles (Point drawPoint, int orientation, Dimension size) {
        if (orientation == 1 || orientation == 3) {
            size = new Dimension (size.height, size.width);
        }
        gateRect = new Rectangle ((drawPoint.x>>4)<<4, (drawPoint.y>>4)<<4, size.width, size.height);
    }

    /**
     * jede Drahtnummer nennt einen Draht der Liste des Gatters
     */
    public boolean isValid () {
        for (int k=0; k<2; k++) {
            for (int n=0; n<localWireIds[k].length; n++) {
                if (localWireIds[k][n] < 0 || localWireIds[k][n] >= wireList.size ()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * das physikalische Gatter zur Art des Gatterchens, null fuer eine
     * Art, die nicht in einen schwarzen Kasten darf
     */
    public static Gate createGateEx (TSTable tst, WireList list, Gatterchen g) {
        Gate gate = null;
        if (g.kind.equals ("OrGate")) {
            gate = new OrGate (tst, list, g);
        }
        else if (g.kind.equals ("RSFlipFlop")) {
            gate = new RSFlipFlop (tst, list, g);
        }
        else if (g.kind.equals ("RSLatch")) {
            gate = new RSLatch (tst, list, g);
        }
        else if (g.kind.equals ("Oszilloskop")) {
            gate = new Oszilloskop (tst, list, g);
        }
        if (gate != null && !gate.isintegrable ()) {
            return null;
        }
        return gate;
    }

    public boolean isintegrable () {
        return true;
    }

    public void resetState () {
        value = 0;
        firstPropagation = true;
    }

    public int getExtraValue () {
        return extraValue;
    }

    public void setExtraValue (int extraValue) {
        this.extraValue = extraValue;
    }

    public abstract void activateGate (WireList list);
    public abstract void drawGate (Graphics2D g);
    public abstract void drawReactiveGate (Graphics2D g);

    /// //////////////////
    // Bildhelfer
    /// //////////////////

    /**
     * Koerper mit hellem Rand oben links und dunklem unten rechts
     */
    private static void makeBody (Graphics2D g, int x, int breit, int hoch) {
        g.setColor (Color.BLACK);
        g.drawRect (x, 0, breit-1, hoch-1);
        g.setColor (blueBody);
        g.fillRect (x+1, 1, breit-2, hoch-2);
        g.setColor (lightBlueRand);
        g.drawLine (x+1, 1, x+breit-2, 1);
        g.drawLine (x+1, 1, x+1, hoch-2);
        g.setColor (darkBlueRand);
        g.drawLine (x+breit-2, 2, x+breit-2, hoch-2);
        g.drawLine (x+2, hoch-2, x+breit-2, hoch-2);
    }

    /**
     * Koerper des 64x48-Symbols, x von 16 bis 48
     */
    public static void makeGateBody (Graphics2D g) {
        makeBody (g, 16, 33, 48);
    }

    /**
     * Koerper eines Icons, 'distance' breit und mittig
     */
    public static void makeIconGateBody (Graphics2D g, int hoch, int breit, int distance) {
        makeBody (g, (breit-distance)/2, distance, hoch);
    }

    /**
     * Vierteldrehung im Uhrzeigersinn, die neue Breite ist die alte Hoehe
     */
    public static BufferedImage rotate90 (BufferedImage bi) {
        int breit = bi.getWidth ();
        int hoch = bi.getHeight ();
        BufferedImage r = Statics.GraphConf.createCompatibleImage (hoch, breit, Transparency.TRANSLUCENT);
        for (int y=0; y<hoch; y++) {
            for (int x=0; x<breit; x++) {
                r.setRGB (hoch-1-y, x, bi.getRGB (x, y));
            }
        }
        return r;
    }

    /**
     * Flankendreieck am Takteingang, linke Kante bei x von y bis y+10
     */
    public static void makeTriagle (Graphics2D g, int x, int y) {
        g.setColor (Color.WHITE);
        for (int i=0; i<=5; i++) {
            g.drawLine (x+i, y+i, x+i, y+10-i);
        }
    }

    /**
     * Pegelmarke am Takteingang des Latch
     */
    public static void makeLatchRect (Graphics2D g, int x, int y) {
        g.setColor (Color.WHITE);
        g.drawRect (x, y, 5, 12);
    }
}

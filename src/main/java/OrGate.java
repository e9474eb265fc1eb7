import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Two-input OR gate. The output goes to 0 only when both inputs read exactly 0. Every result
 * reaches the output wire OR_DELAY+r_shift time steps later.
 */
public final class OrGate extends Gate implements ActionProc {
    /**
     * diese Variable entscheidet darueber, ob die Objekte einer Klasse durch
     * den Bit-Integrator 'quantisiert' werden koennen oder nicht
     */
    public final static boolean isIntegrable = true;
    /**
     * Klassenbezeichnung
     */
    private static final String name = "OR";
    /**
     * Symbole fuer die vier Orientierungen
     */
    private static BufferedImage[] orImage = new BufferedImage [4];
    /**
     * For each orientation this holds the result of cShifter.shiftIt. If that call throws
     * IllegalArgumentException, the plain symbol is used, so no entry stays null.
     */
    private static BufferedImage[] noCurImage = new BufferedImage [4];

    /**
     * Ausmasse des Gatters und Anzahl der Ein-/Ausgangspins
     */
    private static final Dimension gateSize = new Dimension (64,64);
    private static final int nrInPins = 2;
    private static final int nrOutPins = 1;
    /**
     * Kennung des Gattertyps
     */
    private static final int gateId = 1;
    /**
     * Gatterbeschriftung
     */
    private static final String gr_txt = ">";
    private static final String gl_txt = "=";
    private static final String eins_txt = "1";

    /**
     * Base delay in time steps. Together with r_shift, the total delay lies between 5 and 9.
     */
    public static final int OR_DELAY = 5;
    /**
     * Extra delay for this instance, 0..OR_DELAY-1 drawn from zufall, otherwise 0. The physical
     * constructor leaves it at its default of 0.
     */
    public int r_shift;

    private static Dimension[] gateSizes;
    private static Point nullP;
    private static Point[] hotSpots;

    /**
     * in dieser 'ginfo' Klasse sind alle wichtigen Daten
     * fuer die rasche Darstellung der Kursoren gespeichert
     */
    private static CursorPack ginfo;

    /**
     * Zugriff auf 'ginfo'
     */
    public static CursorPack getCursorPack () {
        return ginfo;
    }

    static {
        // The symbols must exist before the shifted variants, which are derived from them.
        orImage = makeStandardImage ();
        for (int i=0; i<4; i++) {
            try {
                noCurImage[i] = cShifter.shiftIt (orImage[i]);
            }
            catch (IllegalArgumentException e) {
                noCurImage[i] = orImage[i];
            }
        }
        gateSizes = new Dimension [4];
        nullP = new Point(0,0);
        hotSpots = new Point [4];

        // The hotspots mirror the drawPoint offsets of the constructor: 8 on the offset axis, or 9
        // where that offset carries the extra unit.
        hotSpots[0] = new Point (0,8);
        hotSpots[1] = new Point (9,0);
          // kuenstliche Verschiebung des Hotspots
          // bei Orientierung 1 um eine Einheit nach
          // rechts
        hotSpots[2] = new Point (0,9);
        hotSpots[3] = new Point (8,0);
        // gateSizes is passed while still empty; its entries are filled in the lines below.
        ginfo = new CursorPack (orImage,
                                noCurImage,
                                gateSizes,
                                hotSpots);
        gateSizes[0] = gateSize;
        // Orientations 1 and 3 swap width and height. [3] shares one Dimension object with [1],
        // and [0] and [2] both hold gateSize itself.
        gateSizes[1] = new Dimension (gateSize.height,
                                      gateSize.width);
        gateSizes[2] = gateSize;
        gateSizes[3] = gateSizes[1];
    }

    /**
     * 'konventioneller' Gatter-Konstruktor
     * fuer diese Klasse gespezifische Informationen
     * nach 'Gate' beziehungsweise in der
     * den Rest besorgenden Funktion 'setGateRectangles'
     */
    public OrGate (TSTable table,
                   Gitter gitter,
                   int index,
                   int orientation,
                   Point point) {
        super (table,
               gitter,
               index,
               orientation,
               point,
               nrInPins,
               nrOutPins);

          // Berechnung der Zeichenkoordinaten
          // 'drawPoint' sind immer gleich
          // der linken oberen Ecke des Gatter-Symbols
        if (orientation == 0) {
            // pRef is in grid units of 16 pixels. The symbol is 64x48, so y gets +8 to centre it
            // in the 64-pixel cell; e.g. pRef (3,5) gives drawPoint (48,88). The input stubs at
            // image y 8 and 40 then land on grid rows y+1 and y+3, and the output stub at y 24 on
            // row y+2.
            drawPoint.x = pRef.x<<4;
            drawPoint.y = (pRef.y<<4)+8;
            // intervalle[0] holds the two inputs and [1] the output. Here the inputs span columns
            // x..x+1 on the left and the output spans x+3..x+4 on the right.
            intervalle [0][0] = gPtr.handleNewGateIntervall (0, pRef.y+1, pRef.x, pRef.x+1);
            intervalle [0][1] = gPtr.handleNewGateIntervall (0, pRef.y+3, pRef.x, pRef.x+1);
            intervalle [1][0] = gPtr.handleNewGateIntervall (0, pRef.y+2, pRef.x+3, pRef.x+4);
        }
        else if (orientation == 1) {
            // The rotated symbol is 48x64, so the 8-pixel offset moves to x. The extra 1 matches
            // the shifted hotspot of this orientation.
            drawPoint.x = (pRef.x<<4)+8+1;
            drawPoint.y = pRef.y<<4;
            intervalle [0][0] = gPtr.handleNewGateIntervall (1, pRef.x+1, pRef.y, pRef.y+1);
            intervalle [0][1] = gPtr.handleNewGateIntervall (1, pRef.x+3, pRef.y, pRef.y+1);
            intervalle [1][0] = gPtr.handleNewGateIntervall (1, pRef.x+2, pRef.y+3, pRef.y+4);
        }
        else if (orientation == 2) {
            // Mirror of orientation 0: inputs on the right at x+3..x+4, output on the left.
            drawPoint.x = (pRef.x<<4)+1;
            drawPoint.y = (pRef.y<<4)+ 8 + 1;
            intervalle [0][0] = gPtr.handleNewGateIntervall (0, pRef.y+1, pRef.x+3, pRef.x+4);
            intervalle [0][1] = gPtr.handleNewGateIntervall (0, pRef.y+3, pRef.x+3, pRef.x+4);
            intervalle [1][0] = gPtr.handleNewGateIntervall (0, pRef.y+2, pRef.x, pRef.x+1);
        }
        else if (orientation == 3) {
            // Mirror of orientation 1: inputs at the bottom, output at the top.
            drawPoint.x = (pRef.x<<4)+8;
            drawPoint.y = (pRef.y<<4)+1;
            intervalle [0][0] = gPtr.handleNewGateIntervall (1, pRef.x+1, pRef.y+3, pRef.y+4);
            intervalle [0][1] = gPtr.handleNewGateIntervall (1, pRef.x+3, pRef.y+3, pRef.y+4);
            intervalle [1][0] = gPtr.handleNewGateIntervall (1, pRef.x+2, pRef.y, pRef.y+1);
        }

        // Must follow the drawPoint assignments above, since it receives drawPoint.
        setGateRectangles (drawPoint, orientation, gateSize);
         // abgeleitete Klassen koennen gemaess den
         // Zeichenkoordinaten jeden gewuenschten
         // beliebigen Rechteckbereich zuordnen

        if (zufall != null) {
            // Spreads gate delays randomly when zufall exists. Without it, every OR gate uses
            // exactly OR_DELAY.
            r_shift = zufall.nextInt (OR_DELAY);
        }
        else {
            r_shift = 0;
        }
    }

    /**
     * 'physikalischer' Konstruktor
     */
    public OrGate (TSTable table,
                   WireList list,
                   Gatterchen gatterchen) {
        // drawPoint, the intervals and r_shift are not set here; r_shift stays 0.
        super (table,
               list,
               gatterchen
               );
    }

    /// //////////////////
    // gate behaviour
    /// //////////////////

    /**
     * auf eine neue Pinzustandsaenderung reagieren
     * und das Ergebnis in den naechsten Zeitschritt
     * einspeisen
     */
    public void action () {
        // Any signal other than 0 on either input, not only 1, gives 1.
        int newValue = 1;
        int val1 = wires[0][0].getSignal ();
        int val2 = wires[0][1].getSignal ();

        if (val1==0 && val2==0) {
            newValue = 0;
        }
        // After the first call, only changes are scheduled, so repeated equal results add no
        // transactions.
        if (!firstPropagation) {
            if (newValue!=value) {
                value = newValue;
                tst.addToTSTable (OR_DELAY+r_shift+tst.getCurrentTime (),
                                 new Trans (value,
                                            wires[1][0]));
            }
        }
        else {
            // The first call always schedules, even when newValue equals the initial value, so an
            // initial value is always sent to the output wire. E.g. at time 100 with r_shift 2,
            // the transaction is due at 107.
            firstPropagation = false;
            value = newValue;
            tst.addToTSTable (OR_DELAY+r_shift+tst.getCurrentTime (),
                             new Trans (value,
                                        wires[1][0]));
        }
    }

    /**
     * Zeiger auf angeschlossene Drahtobjekte
     * jetzt auf den richtigen Wert setzen
     */
    public void activateGate (WireList list) {
        // Must run before action, which reads these wires. Only the two inputs register this gate,
        // so a change on the output wire never triggers action.
        wires[0] = new Wire [nrInPins];
        wires[1] = new Wire [nrOutPins];
        int n;
        for (n=0; n<nrInPins; n++) {
            wires[0][n] = (Wire) list.get (localWireIds[0][n]);
        }
        for (n=0; n<nrOutPins; n++) {
            wires[1][n] = (Wire) list.get (localWireIds[1][n]);
        }
        for (n=0; n<nrInPins; n++) {
            wires[0][n].addAction (this);
        }
    }

    /// //////////////////
    // Zeichenfunktionen
    /// //////////////////

    /**
     * das trockene, nicht aktive Ger"ust des Gatters
     */
    public void drawGate (Graphics2D g) {
        g.drawImage (orImage[orientation], drawPoint.x, drawPoint.y, aPanel);
    }

    /**
     * keine eigenen Reaktionen auf Spannungsverhaeltnisse
     * an den Pins, die logischen Zustaende werden
     * mit den trockenen Ger"usttypen angezeigt,
     * dazu wird die Drahtklasse entsprechend behandelt
     */
    public void drawReactiveGate (Graphics2D g) {
    }

    /**
     * der statischer Gatterauftritt wird hier erzeugt,
     * und fuer alle Orientierungen auf unterschiedliche
     * Arrays verteilt, so kann jedes mit seinem eigenen
     * Graphics2D-Object beschriftet werden
     */
    public static final BufferedImage [] makeStandardImage () {
        Graphics2D g1, g2, g3, g4;
        int i;
        int breit = gateSize.width;
        // The height is 48, not gateSize.height 64; the 8-pixel offset in the constructor makes up
        // the difference.
        int hoch = 48;
        BufferedImage [] images = new BufferedImage [4];

        images[0] = Statics.GraphConf.createCompatibleImage (breit, hoch, Transparency.TRANSLUCENT);
        g1 = images[0].createGraphics ();

        // Body and stubs go onto image 0 before rotation, so all four orientations share them.
        makeGateBody (g1);
        g1.setColor (Statics.lineCol);

        // input stubs
        g1.drawLine (2,8,16,8);
        g1.drawLine (2,40,16,40);
        // output stubs
        g1.drawLine (48,hoch/2,breit-2,hoch/2);

        // The rotated copies are taken before any label is drawn. The text is then added to each
        // image separately and stays upright.
        for (i=1; i<4; i++) {
            images[i] = rotate90 (images[i-1]);
        }

        g1.setFont (Statics.fonty1);
        g1.setColor (Color.WHITE);
        // The labels for orientation 2 reuse the positions of 0, and those for 3 reuse the
        // positions of 1.
        g1.drawString (gr_txt, 22, 20);
        g1.drawString (gl_txt, 22, 25);

        g1.setFont (Statics.fonty3);
        g1.drawString (eins_txt, 30, 24);
        g1.dispose ();

        g2 = images[1].createGraphics ();
        g2.setFont (Statics.fonty1);
        g2.setColor (Color.WHITE);
        g2.drawString (gr_txt, 13, 30);
        g2.drawString (gl_txt, 13, 35);

        g2.setFont (Statics.fonty3);
        g2.drawString (eins_txt, 20, 34);
        g2.dispose ();

        g3 = images[2].createGraphics ();
        g3.setFont (Statics.fonty1);
        g3.setColor (Color.WHITE);
        g3.drawString (gr_txt, 22, 20);
        g3.drawString (gl_txt, 22, 25);

        g3.setFont (Statics.fonty3);
        g3.drawString (eins_txt, 30, 24);
        g3.dispose ();

        g4 = images[3].createGraphics ();
        g4.setFont (Statics.fonty1);
        g4.setColor (Color.WHITE);
        g4.drawString (gr_txt, 13, 30);
        g4.drawString (gl_txt, 13, 35);

        g4.setFont (Statics.fonty3);
        g4.drawString (eins_txt, 20, 34);
        g4.dispose ();

        return images;
    }

    /**
     * erzeugt das kleine Icon-Symbol des Gatters
     */
    public static final ImageIcon makeIcon () {
        // A 30x36 icon with inputs at y 6 and 30 and the output at hoch/2 = 18.
        final int breit = 30;
        final int hoch = 36;
        final int distance = 22;
        BufferedImage icon = Statics.GraphConf.createCompatibleImage (breit, hoch, Transparency.TRANSLUCENT);
        Graphics2D g = icon.createGraphics ();

        makeIconGateBody (g, hoch, breit, distance);

        g.setFont (Statics.fonty1);
        g.setColor (Color.WHITE);
        g.drawString (gr_txt, 7, 12);
        g.drawString (gl_txt, 7, 18);

        g.setFont (Statics.fonty2b);
        g.drawString (eins_txt, 15, 17);

        g.setColor (Statics.lineCol);
        g.drawLine (0, 6, 3, 6);
        g.drawLine (0, 30, 3, 30);
        // Ausgang
        g.drawLine (26, hoch/2, breit-1, hoch/2);

        return new ImageIcon (icon);
    }
}

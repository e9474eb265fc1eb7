/*
 * Implements a four-channel oscilloscope gate with four input pins and no outputs, which draws the
 * recent history of each input as a colored trace. The static block builds the single symbol, its
 * cursor variant and a cursor pack for the one orientation, plus the per-channel trace origins and
 * colors. The conventional constructor places the pins and creates one shift register per channel,
 * and activateGate then binds the input wires. startOszi schedules a TriggerOszi that samples all
 * four wires into the registers at a fixed rate until stopOszi cancels it, and drawReactiveGate
 * paints the body with the traces.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.TimerTask;

public final class Oszilloskop extends Gate implements ActionProc {
    private final static boolean isIntegrable = false;
    private final static String name = "OSZILLOSKOP";
    private static BufferedImage[] oszilloskopImage = new BufferedImage[1];
    private static BufferedImage[] noCurImage = new BufferedImage[1];
    private final static int orLen=7;
    private final static int orHigh=4;
    /**
     * 112 by 80 pixels: seven grid units wide and four high plus one extra 16-pixel unit, while
     * the drawn image is only 112 by 64.
     */
    private final static Dimension gateSize =
            new Dimension(orLen*16,orHigh*16+16);
    private final static int drawBreite = orLen*16;
    private final static int drawHoehe = orHigh*16;
    private final static int nrInPins=4;
    private final static int nrOutPins=0;
    private final static int gateId=16;

    /**
     * Trace length per channel: 112 - 20 - 2 - 2 = 88 samples, the screen width left after the
     * 20-pixel trace offset and the frame.
     */
    private final static int RegisterLaenge=(orLen*16)-20-2-2;
    /**
     * Period handed to the timer in startOszi; a change affects only tasks scheduled afterwards.
     */
    private int update_delay=10;
    private static Point nullP;
    private static Dimension[] osziShift;
    private static Color[] osziCols;
    private Point[] osziZero;
    private static Dimension[] gateSizes;
    private static Point[] hotSpots;

    /**
    * in dieser 'ginfo' Klasse sind alle wichtigen Daten
    * fuer die rasche Darstellung der Kursoren gespeichert
    */
    private static CursorPack ginfo;
    private Rectangle updatePoint;
    private ShiftRegister[] speicher;
    protected TriggerOszi trigger;

    public int getUpdateDelay() {
        return update_delay;
    }

    public void setUpdateDelay(int update_delay) {
        this.update_delay = update_delay;
    }

    /**
     * Same field as getUpdateDelay, reached through the generic extra-value accessors.
     */
    public int getExtraValue() {
        return update_delay;
    }

    public void setExtraValue(int update_delay) {
        this.update_delay = update_delay;
    }

    public boolean isintegrable() {
        return isIntegrable;
    }

    /**
    * Zugriff auf 'ginfo'
    */
    public static CursorPack getCursorPack() {
        return ginfo;
    }

    static {
        oszilloskopImage[0] = makeStandardImage();
        // Falls back to the plain symbol when the shifter rejects the image.
        try {
                noCurImage[0] = cShifter.shiftIt(oszilloskopImage[0]);
        }
        catch (IllegalArgumentException e) {
                noCurImage[0] = oszilloskopImage[0];
        }

        nullP = new Point(0,0);
        gateSizes = new Dimension[1];
        gateSizes[0] = gateSize;

        osziShift = new Dimension[4];
        osziCols = new Color[4];

        // Trace origins relative to drawPoint: all start 20 pixels right and lie 15 pixels apart
        // vertically (14, 29, 44, 59), one per screen band.
        osziShift[0] = new Dimension(20,14);
        osziShift[1] = new Dimension(20,29);
        osziShift[2] = new Dimension(20,44);
        osziShift[3] = new Dimension(20,59);

        osziCols[0] = new Color (26,216,204);
        osziCols[1] = new Color (15,255,167);
        osziCols[2] = new Color (255,19,15);
        osziCols[3] = new Color (242,217,53);

        hotSpots = new Point[1];
        // There is only one orientation, so every per-orientation array here has length one.
        hotSpots[0] = new Point(0,8);
        ginfo = new CursorPack(oszilloskopImage,
                noCurImage,
                gateSizes,
                hotSpots);


    }

    public Oszilloskop() {
    }

    /**
    * 'konventioneller' Gatter-Konstruktor
    * fuer diese Klasse gespezifische Informationen
    * nach 'Gate' beziehungsweise in der
    * den Rest besorgenden Funktion 'setGateRectangles'
    */
    public Oszilloskop(TSTable table, Gitter gitter, int id,
                int orientation, Point logicRef) {
        // Orientation is forced to 0 whatever the caller passes; the code below reads
        // this.orientation.
        super(table, gitter, id, 0, logicRef, nrInPins, nrOutPins);

        // Grid units are 16 pixels, so shifting by 4 converts pRef to pixels; e.g. pRef (3,2)
        // gives drawPoint (48,40).
        drawPoint.x = pRef.x<<4;
        drawPoint.y = (pRef.y<<4)+8;

        // ein pin ist wie ein punkt
        intervalle [0][0] = gPtr.handleNewGateIntervall (0, pRef.y+1,
                                pRef.x, pRef.x+1);
        // The four inputs occupy rows pRef.y+1 to pRef.y+4 in the left column, matching the stubs
        // drawn at y 8, 24, 40 and 56 in the symbol.
        intervalle [0][1] = gPtr.handleNewGateIntervall (0, pRef.y+2,
                                pRef.x, pRef.x+1);
        intervalle [0][2] = gPtr.handleNewGateIntervall (0, pRef.y+3,
                                pRef.x, pRef.x+1);
        intervalle [0][3] = gPtr.handleNewGateIntervall (0, pRef.y+4,
                                pRef.x, pRef.x+1);

        setGateRectangles (drawPoint, this.orientation, gateSize);

        // The registers depend on drawPoint, so they are created only after it is set; e.g.
        // channel 0 starts at (drawPoint.x+20, drawPoint.y+14).
        speicher = new ShiftRegister[4];
        osziZero = new Point[4];
        for (int n=0; n<4; n++) {
            osziZero[n] = new Point(drawPoint.x+osziShift[n].width,
                   drawPoint.y+osziShift[n].height);
           speicher[n] = new ShiftRegister(RegisterLaenge,
                osziZero[n], osziCols[n]);
        }


    }

    /**
    * 'physikalischer' Konstruktor
    */
    public Oszilloskop(TSTable table, WireList list, Gatterchen gatterchen) {
        super(table, list, gatterchen);
    }

    /**
     * Empty: the gate does not react to signal changes, because the timer task takes the samples.
     */
    public void action() {
    }

    /**
    * Zeiger auf angeschlossene Drahtobjekte
    * jetzt auf den richtigen Wert setzen
    */
    public void activateGate(WireList list) {
        // Only inputs are bound, and the gate is not added to the wires' action lists, so wire
        // changes never call action.
        wires[0] = new Wire[nrInPins];

        int n;
        for(n=0; n<nrInPins; n++) {
        wires[0][n] = (Wire) list.get(localWireIds[0][n]);
        }
    }

    // Zeichenfunktionen
    // =================

    /**
    * das trockene, nicht aktive Ger"ust des Gatters
    */
    public void drawGate(Graphics2D g) {
    g.drawImage(oszilloskopImage[0],
            drawPoint.x, drawPoint.y, aPanel);
    }

    /**
    * sonstiges Bild fuer die 'logischen' Berechnungen
    */
    public void drawReactiveGate(Graphics2D g) {

    // The body is redrawn first so that the four traces paint over it.
    g.drawImage(oszilloskopImage[0],
                    drawPoint.x, drawPoint.y, aPanel);
        for (int i = 0; i < 4; i++) {
                speicher[i].drawShiftRegister(g);
        }
    }


    // Oszi
    static class TriggerOszi extends TimerTask {
        private final Oszilloskop t;

        TriggerOszi(Oszilloskop osz) {
            t = osz;
        }


    /**
     * Runs on the timer thread: each tick appends the current signal of input i to register i, so
     * activateGate must have filled wires[0] before startOszi.
     */
    public void run() {
            for (int i = 0; i < 4; i++) {
                t.speicher[i].add(t.wires[0][i].getSignal());
            }
        }
    }


    public void startOszi() {
        // Does nothing without a timer; otherwise sampling starts at once, with update_delay as
        // the fixed period.
        if (gTimer != null) {
            trigger = new TriggerOszi(this);
            gTimer.scheduleAtFixedRate(trigger, 0, update_delay);
        }
    }

    public void stopOszi() {
        // Clearing trigger turns further calls into no-ops until the next startOszi.
        if ((gTimer != null) && (trigger != null)) {
            trigger.cancel();
            trigger = null;
        }
    }


    // Symbolerzeugung
    // ===============

    /**
    * erzeugt das Gattersymbol des Oszilloskops
    */
    public static final BufferedImage makeStandardImage() {
        BufferedImage image;
        Graphics2D g;
        int i, base;
        // The 112 by 64 symbol has a 16-pixel pin column with stubs at y 8, 24, 40 and 56, then
        // the screen frame from x 16 to 111.
        image = Statics.GraphConf.createCompatibleImage(drawBreite,
                drawHoehe, Transparency.TRANSLUCENT);
        g = image.createGraphics();
        g.setColor(Statics.lineCol);

        for (i=0; i<4; i++) {
            g.drawLine(0,i*16+8,15,i*16+8);
        }

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        g.drawRect(16, 0, 96-1, 63);
        g.setColor(new Color(96,96,96));
        g.fillRect(17, 1, 96-2, 62);

        // Light top and left edges with dark bottom and right edges give a raised bevel.
        g.setColor(Statics.lightBlueRand);
        g.drawLine(17,1,110,1);
        g.drawLine(17,2,17,62);
        g.setColor(Statics.darkBlueRand);
        g.drawLine(110,2,110,62);
        g.drawLine(17,62,110,62);

        // inneres
        g.setColor(Statics.blueBody);
        g.drawRect(18,2,96-5,59);

        // Linien
        for (i=0; i<3; i++) {
            // Separators between the four bands fall at y 16, 31 and 46 (i = 0, 1, 2), each with a
            // darker line one pixel below.
            g.drawLine (19,(i+1)*16-i, 106, (i+1)*16-i);
        }

        g.setColor(Statics.darkBlueRand);
        for (i=0; i<3; i++) {
            g.drawLine (19,(i+1)*16-i+1, 106, (i+1)*16-i+1);
        }

        g.setColor(Statics.blueBody);
        // Small ticks on both inner edges at each separator; e.g. for i=1 the line at x=19 runs
        // from y 14 to 19.
        for (i=1; i<4; i++) {
            base = i*16;
            g.drawLine(19,base-i-1,19,base-i+4);
            g.drawLine(20,base-i,20,base-i+3);

            g.drawLine(108,base-i-1,108,base-i+4);
            g.drawLine(107,base-i,107,base-i+3);

        }

        // Single pixels that touch up the frame corners.
        g.drawLine(17,62,17,62);
        g.drawLine(110,1,110,1);

        g.setColor(Statics.lightBlueRand);
        g.drawLine(18,2,18,2);


        g.dispose();
        return image;
    }

}

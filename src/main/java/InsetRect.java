/*
 * Keeps a selection rectangle's corners on a 16-pixel grid. cutInit, cutGrow and cutEnd span it
 * from a snapped anchor to the snapped mouse point. initDragging, dragging and endDragging then
 * move it by the snapped mouse offset. initDragging must come first, or the drag is measured from
 * the origin.
 */
import java.awt.Point;
import java.awt.Rectangle;

/**
 * das Auswahlrechteck, seine Ecken liegen immer auf dem Raster
 */
public class InsetRect extends Rectangle {
    private Point anker = new Point ();
    private Point zugStart = new Point ();
    private Point zugOrt = new Point ();

    /**
     * naechster Rasterpunkt in Pixeln
     */
    private static Point snap (Point p) {
        // Rounds each coordinate to the nearest multiple of 16, with halves going up: x=23 gives
        // (31>>4)<<4=16, and x=24 gives 32.
        return new Point (((p.x+8)>>4)<<4, ((p.y+8)>>4)<<4);
    }

    public void cutInit (Point p) {
        anker = snap (p);
        setBounds (anker.x, anker.y, 0, 0);
    }

    public void cutGrow (Point p) {
        Point q = snap (p);
        setBounds (Math.min (anker.x, q.x), Math.min (anker.y, q.y),
                   Math.abs (q.x-anker.x), Math.abs (q.y-anker.y));
    }

    /**
     * false, wenn kein Rechteck mit Flaeche aufgezogen wurde
     */
    public boolean cutEnd (Point p) {
        cutGrow (p);
        return !isEmpty ();
    }

    public void initDragging (Point p) {
        zugStart = snap (p);
        zugOrt = getLocation ();
    }

    public void dragging (Point p) {
        Point q = snap (p);
        setLocation (zugOrt.x+q.x-zugStart.x, zugOrt.y+q.y-zugStart.y);
    }

    public void endDragging (Point p) {
        dragging (p);
    }
}

import java.io.Serializable;

/**
 * gespeichertes Gatter: Art, Orientierung, Rasterpunkt und Zusatzwert
 */
public class Gatetron implements Serializable {
    /**
     * Klassenname des Gatters
     */
    public String kind;
    public int orientation;
    public int pRef_x, pRef_y;
    public int extraValue;

    public Gatetron (Gate gate) {
        kind = gate.getClass ().getName ();
        orientation = gate.orientation;
        pRef_x = gate.pRef.x;
        pRef_y = gate.pRef.y;
        extraValue = gate.getExtraValue ();
    }
}

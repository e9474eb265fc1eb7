import java.util.Vector;

/**
 * Liste aller Gatter einer Schaltung
 */
public class GateList extends Vector {
    public GateList (int initSize) {
        super (initSize);
    }
}

import java.util.Vector;

/**
 * alle Draehte einer Schaltung, Index gleich Drahtnummer
 */
public class WireList extends Vector {
    public WireList (TSTable tst, int maxWires) {
        super (maxWires);
        for (int i=0; i<maxWires; i++) {
            add (new Wire (tst));
        }
    }
}

/*
 * Extends a point with a wire id, a free-point flag, a gate pin role and a preferred pin number,
 * which stay -1 or false until set, and prints them compactly.
 */
import java.awt.Point;

/**
*  Punkt mit Zusatzinformationen zum zugehoerigen
*  Draht und zu Gatter-Ein-/Ausgangspins
*/
public final class Punkt extends Point implements Statics {
    public int currentWireId = -1;
    public boolean isFreePoint = false;
    public int isGateInOutPoint = -1;
    public int prefPinNr = -1;

    public Punkt() {
        super();
    }

    public Punkt(Point p) {
        super(p);
    }

    public Punkt(int i, int j) {
        super(i, j);
    }

    public String toString() {
        StringBuffer str = new StringBuffer("(");
        str.append(Integer.toString(x));
        str.append(",");
        str.append(Integer.toString(y));
        str.append(")");
        // Wire details are printed only once a wire is assigned; e.g. (3,5) on wire 7, free, as a
        // gate input prints (3,5)<7f*i>, and role 1 prints *o instead.
        if (currentWireId != -1) {
            str.append("<");
            str.append(Integer.toString(currentWireId));
            if (isFreePoint) {
                str.append("f");
            }
            if (isGateInOutPoint==0) {
                str.append("*i");
            }
            if (isGateInOutPoint==1) {
                str.append("*o");
            }
            str.append(">");
        }
        return str.toString();
    }
}

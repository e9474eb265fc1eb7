import java.util.Vector;

/**
*  ein Pfad ist ueber Intervalle definiert,
*  und ein endlicher ist von zwei Endpunkten begrenzt,
*  wobei weiterhin der erste Punkt eines Pfades
*  der letzte des Retourpfades ist
*/
public class Path extends Vector {
    public Path(int initSize) {
        super(initSize);
    }

    public Path(int initSize, int incrSize) {
        super(initSize, incrSize);
    }

    /**
    *  String-Output fuer Debugzwecke
    */
    public String toString() {
        // Expects Punkt endpoints with Intervall entries between them; e.g. four elements print
        // two intervals. An empty Path throws NoSuchElementException.
        int i, len;
        StringBuffer str = new StringBuffer("{");
        str.append(((Punkt) firstElement()).toString());
        str.append("<->");
        str.append(((Punkt) lastElement()).toString());
        str.append("}:PATH<");
        len = size();
        for (i=1; i<len-1; i++) {
            str.append((Intervall) get(i));
            if (i<len-2) {
                str.append(",");
            }
        }
        str.append(">;");
        return str.toString();
    }

    // Hilfsfunktion
    // =============
    public Intervall getElement(int i) {
        // Index 0 and the last index hold Punkt endpoints, so reading them here throws
        // ClassCastException.
        return  (Intervall) get(i);
    }

}

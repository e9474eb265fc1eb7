import java.util.TreeMap;
import java.util.Vector;

/**
 * Zeitschritttabelle: fuer jeden kommenden Zeitschritt eine Queue
 * von Transaktionen, abgearbeitet in zeitlicher Reihenfolge
 */
public class TSTable {
    private TreeMap schritte = new TreeMap ();
    /**
     * Draehte, die sich seit dem letzten Handeln der Gatter geaendert haben
     */
    private Vector geaendert = new Vector ();
    private int currentTime = 0;

    public synchronized void addToTSTable (int time, Trans t) {
        Integer key = Integer.valueOf (time);
        IQueue q = (IQueue) schritte.get (key);
        if (q == null) {
            q = new Queue ();
            schritte.put (key, q);
        }
        q.insertQueue (t);
    }

    public synchronized int getCurrentTime () {
        return currentTime;
    }

    synchronized void wireChanged (Wire w) {
        if (!geaendert.contains (w)) {
            geaendert.add (w);
        }
    }

    /**
     * erst handeln die Gatter der von aussen gesetzten Draehte,
     * dann laeuft Schritt fuer Schritt jede Queue ab, danach handelt
     * jedes Gatter eines geaenderten Drahtes einmal
     */
    public synchronized void propagate () {
        gatesAction ();
        while (!schritte.isEmpty ()) {
            Integer key = (Integer) schritte.firstKey ();
            IQueue q = (IQueue) schritte.remove (key);
            currentTime = key.intValue ();
            while (!q.isEmptyQueue ()) {
                ((Trans) q.retrieveQueue ()).run ();
            }
            gatesAction ();
        }
    }

    private void gatesAction () {
        Vector gates = new Vector ();
        for (int i=0; i<geaendert.size (); i++) {
            Vector actions = ((Wire) geaendert.get (i)).actions;
            for (int n=0; n<actions.size (); n++) {
                if (!gates.contains (actions.get (n))) {
                    gates.add (actions.get (n));
                }
            }
        }
        geaendert.clear ();
        for (int i=0; i<gates.size (); i++) {
            ((ActionProc) gates.get (i)).action ();
        }
    }
}

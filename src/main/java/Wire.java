import java.util.Vector;

/**
 * ein Draht: sein Pegel und die Gatter, die an ihm lesen
 */
public class Wire {
    private volatile int signal = 0;
    private TSTable tst;
    /**
     * die angemeldeten Gatter, TSTable laesst sie nach einer Aenderung handeln
     */
    Vector actions = new Vector ();

    public Wire (TSTable tst) {
        this.tst = tst;
    }

    /**
     * eine Aenderung wird nur vorgemerkt, die Gatter handeln in propagate
     */
    public void setSignal (int signal) {
        if (signal != this.signal) {
            this.signal = signal;
            tst.wireChanged (this);
        }
    }

    public int getSignal () {
        return signal;
    }

    public void addAction (ActionProc a) {
        actions.add (a);
    }
}

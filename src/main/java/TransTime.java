import java.util.Timer;
import java.util.TimerTask;

/**
 * The <code>TransTime</code> class is responsible for scheduling the setting
 * of internal wires.
 */
public final class TransTime extends Trans implements Statics {

    private Timer timerPtr;
    private int delay;
    private TSTable tst;

    static class DelayTask extends TimerTask {
        private final TransTime owner;
        DelayTask(TransTime time) {
            this.owner = time;
        }
        public void run() {
            // The wire is set before propagating so the table works from the new value.
            this.owner.wire.setSignal(this.owner.value);
            this.owner.tst.propagate();
            this.cancel();
        }
    }

    public TransTime(final TSTable tst, final Timer timerPtr, final int delay, 
            final int value, final Wire wire) {
        super(value, wire);
        this.timerPtr = timerPtr;
        this.delay = delay;
        this.tst = tst;
    }

    /**
     * Sets up a timer event to set the value of the wire.
     */
    public void run() {
        // A TimerTask can be scheduled only once, so each call makes a new one. The delay is in
        // milliseconds and must not be negative.
        this.timerPtr.schedule(new DelayTask(this), this.delay);
    }
    
}

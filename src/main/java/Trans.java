/**
 * eine Transaktion: setzt einen Draht auf einen Wert
 */
public class Trans {
    public int value;
    public Wire wire;

    public Trans (int value, Wire wire) {
        this.value = value;
        this.wire = wire;
    }

    public void run () {
        wire.setSignal (value);
    }
}

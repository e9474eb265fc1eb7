/**
 * ein Stueck Leitung auf einer Rasterlinie: direction 0 waagerecht
 * (lineNr ist die Zeile, x1..x2 Spalten), 1 senkrecht (lineNr ist
 * die Spalte, x1..x2 Zeilen), immer x1 <= x2
 */
public class Intervall extends Paar {
    public int direction;
    public int lineNr;
    /**
     * Gatterpin oder freies Leitungsstueck
     */
    public boolean isGateIntervall;
    /**
     * Nummer des Drahtes, von Gitter.numberWires vergeben, -1 ohne
     */
    public int wireId = -1;

    public Intervall (int direction, int lineNr, int x1, int x2, boolean isGateIntervall) {
        super (Math.min (x1, x2), Math.max (x1, x2));
        this.direction = direction;
        this.lineNr = lineNr;
        this.isGateIntervall = isGateIntervall;
    }

    public String toString () {
        return (direction == 0 ? "H" : "V") + lineNr + "[" + x1 + ".." + x2 + "]" + (isGateIntervall ? "*" : "") + "<" + wireId + ">";
    }
}

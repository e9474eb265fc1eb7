/**
 * ein Gatter eines schwarzen Kastens: dazu die Nummern seiner Draehte,
 * Zeile 0 Eingaenge, Zeile 1 Ausgaenge
 */
public class Gatterchen extends Gatetron {
    public int[][] localWireIds;

    public Gatterchen (Gate gate) {
        super (gate);
        localWireIds = gate.localWireIds;
    }
}

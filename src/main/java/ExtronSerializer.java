import java.io.IOException;
import java.util.Vector;

/**
 * eine gespeicherte Schaltung als schwarzer Kasten: ihre Gatter mit
 * Drahtnummern und die Draehte ihrer Ein- und Ausgaenge
 */
public class ExtronSerializer {
    private String extronName;
    private int maxWires;
    private Vector gateVector = new Vector ();
    private int[][] localWireIds = new int [2][];

    public ExtronSerializer (String fileName) throws IOException, ClassNotFoundException {
        extronName = fileName;
        Gitter gitter = new Gitter ();
        gitter.layOut (Gitter.readIntrons (fileName), new TSTable ());
        maxWires = gitter.numberWires ();

        // liest[w]: ein Gattereingang liest w, treibt[w]: ein Gatterausgang treibt w
        boolean[][] liestTreibt = new boolean [2][maxWires];
        GateList gates = gitter.getGateList ();
        for (int i=0; i<gates.size (); i++) {
            Gatterchen g = new Gatterchen ((Gate) gates.get (i));
            gateVector.add (g);
            for (int k=0; k<2; k++) {
                for (int n=0; n<g.localWireIds[k].length; n++) {
                    liestTreibt[k][g.localWireIds[k][n]] = true;
                }
            }
        }
        // Eingaenge: gelesen und von keinem Gatter getrieben, Ausgaenge umgekehrt
        for (int k=0; k<2; k++) {
            Vector ids = new Vector ();
            for (int w=0; w<maxWires; w++) {
                if (liestTreibt[k][w] && !liestTreibt[1-k][w]) {
                    ids.add (Integer.valueOf (w));
                }
            }
            localWireIds[k] = new int [ids.size ()];
            for (int n=0; n<ids.size (); n++) {
                localWireIds[k][n] = ((Integer) ids.get (n)).intValue ();
            }
        }
    }

    public String getExtronName () {
        return extronName;
    }

    public int getMaxWires () {
        return maxWires;
    }

    /**
     * Zeile 0 Eingaenge, Zeile 1 Ausgaenge, je in Drahtreihenfolge
     */
    public int[][] getLocalWireIds () {
        return localWireIds;
    }

    /**
     * ein Gatterchen je Gatter
     */
    public Vector getGateVector () {
        return gateVector;
    }
}

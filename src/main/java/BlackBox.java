/**
 * Beispiel: eine gespeicherte Schaltung als schwarzer Kasten.
 * Aufruf: BlackBox datei pegel...  (ein Pegel je Eingang, in Drahtreihenfolge)
 */
public final class BlackBox {
    public static void main (String[] args) {
        try {
            CircuitObject box = new CircuitObject (new ExtronSerializer (args[0]));
            int[] insigs = new int [args.length-1];
            for (int i=0; i<insigs.length; i++) {
                insigs[i] = Integer.parseInt (args[i+1]);
            }
            int[] out = box.action (insigs);
            StringBuffer s = new StringBuffer (box.getNrOfIns () + " inputs, outputs:");
            for (int i=0; i<out.length; i++) {
                s.append (" " + out[i]);
            }
            System.out.println (s.toString ());
        }
        catch (Exception e) {
            System.out.println ("ERROR: " + e);
        }
    }
}

import java.awt.Color;
import java.util.Vector;

public final class CircuitObject
   implements Statics {

   private TSTable internTable;              // eigene Tabelle für alle (private) Nodes.
   private WireList internWirelist;          // Behälter aller eigenen Intervalle-Objekte.
   private GateList internGatelist;          // Liste aller eigenen Gatter.
   /**
    * Row 0 holds input wire ids and row 1 holds output wire ids, copied from the serializer. The
    * pin counts are the row lengths.
    */
   private int[][] internWireIds;            // erst Eingänge dann Ausgänge.
   private Wire[][] interfaceWires;          // erst Eingänge dann Ausgänge.
   private int maxWires;
   private int nrInPins;                     // Anzahl an insgesamt verwendeten Eingängen.
   private int nrOutPins;                    // Anzahl an insgesamt verwendeten Ausgängen.
   private int[] outArr;
   private String extronFileName;


   public CircuitObject( ExtronSerializer circuitSerial )
      throws PSignaturException {
      Gatterchen tempGtr = null;
      Vector gateVector;

      extronFileName = new String( circuitSerial.getExtronName() );
      internTable = new TSTable();
      interfaceWires = new Wire[2][];
      maxWires = circuitSerial.getMaxWires();
      internWirelist = new WireList( internTable, maxWires );
      internWireIds = new int[2][];
      int[][] localWireIds;
      localWireIds = circuitSerial.getLocalWireIds();

      nrInPins = localWireIds[0].length;
      nrOutPins = localWireIds[1].length;

      internWireIds[0] = new int[nrInPins];
      internWireIds[1] = new int[nrOutPins];

      interfaceWires[0] = new Wire[nrInPins];
      interfaceWires[1] = new Wire[nrOutPins];

      for ( int i = 0; i < nrInPins; i++ )
         internWireIds[0][i] = localWireIds[0][i];

      for ( int i = 0; i < nrOutPins; i++ )
         internWireIds[1][i] = localWireIds[1][i];

      outArr = new int[nrOutPins];

      for ( int i = 0; i < internWireIds[0].length; i++ )
         interfaceWires[0][i] = (Wire)internWirelist.get( internWireIds[0][i] );

      for ( int i = 0; i < internWireIds[1].length; i++ )
         interfaceWires[1][i] = (Wire)internWirelist.get( internWireIds[1][i] );

      gateVector = circuitSerial.getGateVector();

                                                 // Erstelle.
      internGatelist = new GateList( gateVector.size() );
      Gate gate = null;

      // i only advances after a gate is added. Every failure throws, so the loop cannot stall on
      // one index.
      for ( int i = 0; i < gateVector.size(); ) {

         tempGtr = (Gatterchen)gateVector.get( i );

         if ( tempGtr != null ) {

            if ( (gate = Gate.createGateEx( internTable, internWirelist, tempGtr )) != null
                  && gate.isValid()
            ) {

               internGatelist.add( gate );
               i++;
            } /* end if */
            else {
               throw new PSignaturException( "FROM CREATING CIRCUITOBJECT " + extronFileName );
            } /* end else */
         } /* end if */
         else {
            // A null entry is reported on the status bar before construction is aborted.
            Statusbar.info( 0, "NO GATTERCHEN AT INDEX " + Integer.toString( i ), Color.YELLOW );
            throw new PSignaturException( "FROM CREATING CIRCUITOBJECT " + extronFileName );
         }
      } /* end for vector */
      
      // Gates are activated only after all of them exist, so activation never sees a missing gate.
      // Each gate's first action sets its outputs at the first propagate, as the editor's start does.
      for( int i = 0; i < internGatelist.size(); i++ ){
        gate = (Gate)internGatelist.get( i );
        gate.activateGate( internWirelist );
        ( (ActionProc)gate ).action();
      }

   } /* end CircuitObject */

   public int getNrOfIns(){
      return( nrInPins );
   }
   
   public int getNrOfOuts(){
      return( nrOutPins );
   }
   
   /**
    * insigs must not be longer than the input count. Inputs beyond insigs.length keep their
    * previous signal. The same outArr is returned and overwritten on every call, so callers must
    * copy it to keep results.
    */
   public int[] action( int[] insigs ){
      for ( int i = 0; i < insigs.length; i++ ) {
         interfaceWires[0][i].setSignal( insigs[i] );
      }
      internTable.propagate();

      for ( int i = 0; i < outArr.length; i++ ) {
         outArr[i] = interfaceWires[1][i].getSignal();
      }
      return ( outArr );
   }
      


}

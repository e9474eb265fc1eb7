import java.awt.Color;
import java.awt.Point;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

public class CircuitSerializer
   implements Serializable, Statics {

   private Vector digit;
   private Vector gatit;
   /**
    * gPtr is not serialized. After reading an instance back it is null, so the generate methods
    * only work on instances built from a Gitter.
    */
   private transient Gitter gPtr;


   public Vector getIntervallVector(){
      return ( digit );
   }


   public Vector getGateVector(){
      return ( gatit );
   }


   public CircuitSerializer( Gitter gPtr ){
      this.gPtr = gPtr;
      digit = new Vector( gPtr.countSegments() );
      gatit = new Vector( gPtr.getGateList().size() );

      if ( digit != null )
         generateIntrons();
      if ( gatit != null )
         generateGatetrons();
   }

   // für gatit übersetzung um die refs an der Oberfläche von array0
   // nach Datenoberfläche
   public CircuitSerializer( Gitter gPtr, Point p ){
      this.gPtr = gPtr;
      digit = new Vector( gPtr.countSegments() );
      gatit = new Vector( gPtr.getGateList().size() );

      if ( digit != null )
         generateIntrons( p );
      if ( gatit != null )
         generateGatetrons( p );
   }


   public CircuitSerializer( Vector gatit, Vector digit ){
      this.digit = digit;
      this.gatit = gatit;
      this.gPtr = null;
   }


   // verschiebe sämtliche Introns
   public void shiftIntrons( int dx, int dy ){
      Intron t;

      if ( digit != null ) {

         // verschiebe samtliche Introns
         for ( int i = 0; i < digit.size(); i++ ) {
            t = (Intron)digit.get( i );
            // For direction 0, lineNr is a y value and x1/x2 are x values. For the other direction
            // the axes swap. For example, direction 1 with lineNr 5 and x1..x2 2..8, shifted by
            // (3,4), gives lineNr 8 and 6..12.
            if ( t.direction == 0 ) {
               t.lineNr += dy;
               t.x1 += dx;
               t.x2 += dx;
            } else {
               t.lineNr += dx;
               t.x1 += dy;
               t.x2 += dy;
            }
         }
      }
   }


   // verschiebe sämtliche Gatetrons
   public void shiftGatetrons( int dx, int dy ){
      Gatetron t;

      if ( gatit != null ) {

         // verschiebe samtliche Gatetrons
         for ( int i = 0; i < gatit.size(); i++ ) {
            t = (Gatetron)gatit.get( i );
            t.pRef_x += dx;
            t.pRef_y += dy;
         } /* end for */
      } /* end if */
   } /* end shiftGatetrons */


   // normale Übersetzung ohne Nullpunktverschiebung
   public void generateIntrons(){
      Intervall t;
      Tensor[][] rasterArray;
      Tensor intervallTensor;

      rasterArray = gPtr.getRasterArray();

      // durchsuche das Raster
      for ( int direction = 0; direction < 2; direction++ ) {
         for ( int lineNr = 0; lineNr < rasterArray[direction].length; lineNr++ ) {
            if ( rasterArray[direction][lineNr] != null ) {
               intervallTensor = rasterArray[direction][lineNr];
               for ( int i = 0; i < intervallTensor.size(); i++ ) {
                  t = (Intervall)intervallTensor.get( i );
                  // Gate intervals are skipped. Only free wire segments become Introns.
                  if ( t.isGateIntervall == false )
                     digit.add( new Intron( t.direction, t.lineNr, t.x1, t.x2 ) );
               } /* end for tensor */
            } /* end if != null for etwas in der Zeile steht */
         } /* end for LineSize */
      } /* end for Directions */

   }


   // Intron übersetzung um die p-Koordinate um so liegt das array0
   // bei 0/0 ( an einer Fake-Oberfläche )
   public void generateIntrons( Point p ){
      int x, y;

      x = p.x;
      y = p.y;

      Intervall t;
      Tensor[][] rasterArray;
      Tensor intervallTensor;

      rasterArray = gPtr.getRasterArray();

      // durchsuche das Raster
      for ( int direction = 0; direction < 2; direction++ ) {
         for ( int lineNr = 0; lineNr < rasterArray[direction].length; lineNr++ ) {
            if ( rasterArray[direction][lineNr] != null ) {
               intervallTensor = rasterArray[direction][lineNr];
               for ( int i = 0; i < intervallTensor.size(); i++ ) {
                  t = (Intervall)intervallTensor.get( i );
                  if ( t.isGateIntervall == false ){

                    // With p = (10,20), a direction-0 interval on lineNr 25 spanning 12..30
                    // becomes lineNr 5 spanning 2..20.
                    if(t.direction == 0)
                      digit.add( new Intron( t.direction, t.lineNr - y, t.x1 - x, t.x2 - x ) );
                    else
                      digit.add( new Intron( t.direction, t.lineNr - x, t.x1 - y, t.x2 - y ) );
                  
                  }
               } /* end for tensor */
            } /* end if != null for etwas in der Zeile steht */
         } /* end for LineSize */
      } /* end for Directions */

   }


   // standard Gatertronübersetzung
   public void generateGatetrons(){

      Gate t = null;
      Gatetron cp;

      GateList gateList;

      if ( (gateList = gPtr.getGateList()) != null ) {
         for ( int i = 0; i < gateList.size(); i++ ) {
            t = (Gate)gateList.get( i );
            if ( t != null ) {
               cp = new Gatetron( t );
               gatit.add( cp );
            }
         } /* end forif */
      } /* end if gateList != null */

   } /* end generateGatetrons */


   // gateTronübersetzung um die p-Koordinate um so liegt das array0
   // bei 0/0 ( an einer Fake-Oberfläche )
   public void generateGatetrons( Point p ){
      int x, y;

      x = p.x;
      y = p.y;

      Gate t = null;
      Gatetron cp;

      GateList gateList;

      if ( (gateList = gPtr.getGateList()) != null ) {
         for ( int i = 0; i < gateList.size(); i++ ) {
            t = (Gate)gateList.get( i );
            if ( t != null ) {
               cp = new Gatetron( t );
               if ( cp != null ) {
                  // Same offset as generateIntrons(p), so gates and wires stay aligned after
                  // translation.
                  cp.pRef_x -= x;
                  cp.pRef_y -= y;
                  gatit.add( cp );
               }
            }
         } /* end forif */
      } /* end if gateList != null */

   } /* end generateGatetrons */


   public void writeIntrons( String fName ){
      try ( FileOutputStream outputFile = new FileOutputStream( fName );
            DeflaterOutputStream deflaterOutput = new DeflaterOutputStream( outputFile ) ) {

         ObjectOutputStream s = new ObjectOutputStream( deflaterOutput );
         // Writes this whole object, both vectors included, through a deflate stream. Everything
         // in the vectors must be Serializable. close also finishes the compressed data.
         s.writeObject( this );
         s.close();
         Statusbar.info( 0, "CIRCUIT SAVED", Color.GREEN );
      } /* end try */
      catch ( IOException xcp ) {
         Statusbar.info( 0, "ERROR: WRITING CIRCUIT " + fName + " FAILED", Color.RED );
      }
   } /* end WriteIntrons */


}

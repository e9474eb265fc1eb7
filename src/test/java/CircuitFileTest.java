/*
 * Checks that a circuit saved through CircuitSerializer and read back with Gitter.readIntrons and
 * layOut keeps its segments, gates and oscilloscope interval. It also checks that the example file
 * works as a black box through CircuitObject. A circuit holding an oscilloscope must be refused as
 * one.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.io.File;

import org.junit.Test;

public class CircuitFileTest {
   private TSTable tst = new TSTable();

   private static String save( Gitter g ) throws Exception{
      // Each save gets its own temporary path, which is removed when the JVM exits.
      File f = File.createTempFile( "circuit", ".sidics" );
      f.deleteOnExit();
      new CircuitSerializer( g ).writeIntrons( f.getPath() );
      return f.getPath();
   }

   /**
    * Builds a comparable text of a circuit: the segment list's toString, then for each gate its
    * class name, orientation, reference point and extra value; equal texts mean these all match.
    */
   private static String beschreibe( Gitter g ){
      StringBuffer s = new StringBuffer( g.getIntervalle( false ).toString() );
      for ( int i = 0; i < g.getGateList().size(); i++ ) {
         Gate t = (Gate)g.getGateList().get( i );
         s.append( " " + t.getClass().getName() + t.orientation + t.pRef + t.getExtraValue() );
      }
      return s.toString();
   }

   @Test
   public void aSavedCircuitOpensWithTheSameGatesSegmentsAndOsziInterval() throws Exception{
      Gitter g = new Gitter();
      g.newGate( tst, "OrGate", 0, new Point( 1, 1 ) );
      g.newGate( tst, "RSLatch", 3, new Point( 7, 2 ) );
      g.newGate( tst, "Oszilloskop", 0, new Point( 14, 1 ) ).setExtraValue( 20 );
      g.handleNewIntervall( 0, 3, 5, 8 );
      g.handleNewIntervall( 1, 12, 3, 9 );

      Gitter offen = new Gitter();
      offen.layOut( Gitter.readIntrons( save( g ) ), tst );
      assertEquals( beschreibe( g ), beschreibe( offen ) );
      // The extra value 20 set before saving comes back as the oscilloscope's update delay.
      assertEquals( 20, ( (Oszilloskop)offen.getGateList().get( 2 ) ).getUpdateDelay() );
   }

   @Test
   public void theExampleCircuitRunsAsABlackBox() throws Exception{
      // Each row holds four inputs followed by the two expected outputs. A fresh box per case
      // keeps the latch state of one case out of the next.
      int[][] faelle = { { 0, 0, 0, 0, 0, 1 }, { 1, 0, 0, 0, 0, 1 }, { 1, 0, 1, 0, 1, 0 }, { 0, 0, 1, 0, 0, 1 },
                         { 0, 1, 1, 0, 1, 0 }, { 0, 0, 1, 1, 0, 1 } };
      for ( int i = 0; i < faelle.length; i++ ) {
         CircuitObject box = new CircuitObject( new ExtronSerializer( "examples/or-latch.sidics" ) );
         assertEquals( 4, box.getNrOfIns() );
         int[] in = { faelle[i][0], faelle[i][1], faelle[i][2], faelle[i][3] };
         assertArrayEquals( "case " + i, new int[] { faelle[i][4], faelle[i][5] }, box.action( in ) );
      }
      // the latch keeps its state in one box
      CircuitObject box = new CircuitObject( new ExtronSerializer( "examples/or-latch.sidics" ) );
      // Inputs 1,0,1,0 set the latch, and the following all-zero inputs still give 1,0.
      box.action( new int[] { 1, 0, 1, 0 } );
      assertArrayEquals( new int[] { 1, 0 }, box.action( new int[] { 0, 0, 0, 0 } ) );
   }

   @Test
   public void aCircuitWithAnOscilloscopeIsNoBlackBox() throws Exception{
      Gitter g = new Gitter();
      g.newGate( tst, "OrGate", 0, new Point( 1, 1 ) );
      g.newGate( tst, "Oszilloskop", 0, new Point( 7, 0 ) );
      try {
         // Building the black box from this file must throw PSignaturException; reaching fail()
         // means it did not.
         new CircuitObject( new ExtronSerializer( save( g ) ) );
         fail();
      }
      catch ( PSignaturException e ) {
         assertTrue( e.getMessage().startsWith( "FROM CREATING CIRCUITOBJECT" ) );
      }
   }
}

/*
 * Tests the grid model directly, without a window. Each gate kind in each orientation must draw
 * its pins where its pin intervals lie and paint nothing outside gateRect. Segments must join pins
 * into shared wires by the joining rule. segmentsContainedIn and gatesContainedIn must answer
 * correctly for touching, holding and missing rectangles.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GitterTest {
   private TSTable tst = new TSTable();
   private Gitter gitter = new Gitter();

   /** pixel in the middle of a pin interval */
   private static Point mitte( Intervall t ){
      // (x1+x2)<<3 equals (x1+x2)/2*16, the midpoint in pixels; columns 8..9 give 136. lineNr<<4
      // is the line's pixel position.
      int m = ( t.x1 + t.x2 ) << 3;
      return t.direction == 0 ? new Point( m, t.lineNr << 4 ) : new Point( t.lineNr << 4, m );
   }

   @Test
   public void everyGateInEveryOrientationHasItsPinsOnItsStubsAndItsRectCoversItsImage(){
      String[] kinds = { "OrGate", "RSFlipFlop", "RSLatch", "Oszilloskop" };
      for ( int k = 0; k < kinds.length; k++ ) {
         // Oszilloskop is tried in orientation 0 only; the other kinds are tried in all four.
         for ( int o = 0; o < ( k == 3 ? 1 : 4 ); o++ ) {
            Gitter g = new Gitter();
            Gate gate = g.newGate( tst, kinds[k], o, new Point( 2, 3 ) );
            BufferedImage bild = new BufferedImage( 300, 300, BufferedImage.TYPE_INT_ARGB );
            Graphics2D g2 = bild.createGraphics();
            gate.drawGate( g2 );
            g2.dispose();
            String was = kinds[k] + " orientation " + o;
            for ( int row = 0; row < 2; row++ )
               for ( int n = 0; n < gate.intervalle[row].length; n++ ) {
                  Point p = mitte( gate.intervalle[row][n] );
                  // A pin counts as drawn when its midpoint pixel is not fully transparent, judged
                  // by the alpha byte at the top of the ARGB value.
                  assertTrue( was + " pin " + row + "/" + n, ( bild.getRGB( p.x, p.y ) >>> 24 ) != 0 );
               }
            // Scans the whole 300x300 image; every painted pixel must lie inside gateRect.
            for ( int y = 0; y < 300; y++ )
               for ( int x = 0; x < 300; x++ )
                  if ( ( bild.getRGB( x, y ) >>> 24 ) != 0 )
                     assertTrue( was + " pixel " + x + "," + y, gate.gateRect.contains( x, y ) );
         }
      }
   }

   @Test
   public void segmentsJoinPinsOfTwoGatesAndOtherPinsKeepOwnWires(){
      Gate ff = gitter.newGate( tst, "RSFlipFlop", 0, new Point( 1, 1 ) );
      Gate or = gitter.newGate( tst, "OrGate", 0, new Point( 8, 0 ) );
      // Q (row 2, columns 4..5) to the OR's first input (row 1, columns 8..9)
      gitter.handleNewIntervall( 0, 2, 5, 6 );
      // The arguments are direction, line and two ends; the ends may come in either order, as here
      // with 2,1.
      gitter.handleNewIntervall( 1, 6, 2, 1 );
      gitter.handleNewIntervall( 0, 1, 6, 8 );
      // crosses the last segment at column 7 without joining it
      Intervall quer = gitter.handleNewIntervall( 1, 7, 0, 3 );

      // Eight wires: the flip-flop's three inputs, Q joined with the OR's first input, the
      // flip-flop's second output, the OR's second input, the OR's output, and the crossing
      // segment.
      assertEquals( 8, gitter.numberWires() );
      assertEquals( ff.localWireIds[1][0], or.localWireIds[0][0] );
      int[] ids = { ff.localWireIds[0][0], ff.localWireIds[0][1], ff.localWireIds[0][2], ff.localWireIds[1][0],
                    ff.localWireIds[1][1], or.localWireIds[0][1], or.localWireIds[1][0], quer.wireId };
      // Pairwise check that all eight ids differ.
      for ( int i = 0; i < ids.length; i++ )
         for ( int j = i + 1; j < ids.length; j++ )
            assertNotEquals( i + "/" + j, ids[i], ids[j] );
   }

   @Test
   public void joiningRule(){
      // Each pair sits on its own distant lines, so no pair touches another.
      Intervall[][] paare = {
         // touching on a line, overlapping, a gap
         { gitter.handleNewIntervall( 0, 5, 1, 3 ), gitter.handleNewIntervall( 0, 5, 3, 6 ) },
         { gitter.handleNewIntervall( 0, 7, 1, 4 ), gitter.handleNewIntervall( 0, 7, 2, 6 ) },
         { gitter.handleNewIntervall( 0, 9, 1, 2 ), gitter.handleNewIntervall( 0, 9, 3, 4 ) },
         // an end point of the vertical on the horizontal, and the other way round
         { gitter.handleNewIntervall( 0, 20, 1, 5 ), gitter.handleNewIntervall( 1, 3, 20, 23 ) },
         { gitter.handleNewIntervall( 0, 30, 10, 12 ), gitter.handleNewIntervall( 1, 12, 28, 32 ) },
         // a plain crossing
         { gitter.handleNewIntervall( 0, 40, 1, 5 ), gitter.handleNewIntervall( 1, 3, 38, 42 ) } };
      // Touching or overlapping segments on one line join, but a gap of one does not. A vertical
      // whose end lies on a horizontal joins, as does the reverse case. A plain crossing does not
      // join.
      boolean[] verbunden = { true, true, false, true, true, false };
      // Twelve segments give eight wires: four joined pairs of one wire each and two pairs of two
      // wires each.
      assertEquals( 8, gitter.numberWires() );
      for ( int i = 0; i < paare.length; i++ )
         assertEquals( "pair " + i, verbunden[i], paare[i][0].wireId == paare[i][1].wireId );
   }

   @Test
   public void containedInAnswersForTouchingHoldingAndMissingRectangles(){
      gitter.handleNewIntervall( 0, 5, 2, 6 );
      gitter.newGate( tst, "OrGate", 0, new Point( 10, 10 ) );

      // The row-5 segment covers pixels 32..96 at y=80. The first two rectangles reach into it;
      // 0,64,32,32 covers only x 0..31, and 200,200 lies far away.
      assertTrue( gitter.segmentsContainedIn( new Rectangle( 16, 64, 96, 32 ) ) );
      assertTrue( gitter.segmentsContainedIn( new Rectangle( 64, 64, 64, 32 ) ) );
      assertFalse( gitter.segmentsContainedIn( new Rectangle( 0, 64, 32, 32 ) ) );
      assertFalse( gitter.segmentsContainedIn( new Rectangle( 200, 200, 16, 16 ) ) );

      // The OR placed at grid 10,10 sits at pixel 160,160; the segment's rectangle at 16,64 holds
      // no gate.
      assertTrue( gitter.gatesContainedIn( new Rectangle( 144, 144, 96, 96 ) ) );
      assertTrue( gitter.gatesContainedIn( new Rectangle( 208, 208, 64, 64 ) ) );
      assertFalse( gitter.gatesContainedIn( new Rectangle( 224, 160, 64, 64 ) ) );
      assertFalse( gitter.gatesContainedIn( new Rectangle( 16, 64, 96, 32 ) ) );
   }
}

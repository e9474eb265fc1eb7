/*
 * Drives the real main window built by SidicS.makeFrame. Tool bar commands go straight to
 * Content.actionPerformed, and synthetic mouse events go through dispatchEvent. Every step runs on
 * the event thread through invokeAndWait, so it finishes before the next one starts. Results are
 * read from the Gitter's gates and segments, the status bar text, or pixel colours of an offscreen
 * paint. Positions are pixels on a 16-pixel grid, so column c and row r sit at c*16 and r*16.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The editor as SidicS builds it, driven by its tool bar commands and mouse events.
 */
public class ContentTest {
   private Content content;

   private static void aufEdt( Runnable r ) throws Exception{
      // Blocks the test thread until the runnable has run on the event thread; an exception thrown
      // there comes back wrapped in InvocationTargetException.
      SwingUtilities.invokeAndWait( r );
   }

   @Before
   public void setUp() throws Exception{
      aufEdt( new Runnable() {
         public void run(){
            SidicS.makeFrame();
         }
      } );
      // Read after invokeAndWait returns, so makeFrame has already set the static field.
      content = SidicS.content;
   }

   @After
   public void tearDown() throws Exception{
      aufEdt( new Runnable() {
         public void run(){
            // Each setUp builds a fresh frame and Content, so the previous one is disposed here.
            SidicS.mainFrame.dispose();
         }
      } );
   }

   private void befehl( final String cmd ) throws Exception{
      aufEdt( new Runnable() {
         public void run(){
            content.actionPerformed( new ActionEvent( content, ActionEvent.ACTION_PERFORMED, cmd ) );
         }
      } );
   }

   private void maus( final int id, final int x, final int y, final int button ) throws Exception{
      // Press, drag and click events carry the held button in their modifiers, while a release
      // carries none, as after a real release.
      final int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
      aufEdt( new Runnable() {
         public void run(){
            content.dispatchEvent( new MouseEvent( content, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : mask,
                                                   x, y, 1, false, button ) );
         }
      } );
   }

   /**
    * A full click is press, release and clicked, in that order.
    */
   private void klick( int x, int y ) throws Exception{
      maus( MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1 );
      maus( MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1 );
      maus( MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1 );
   }

   /**
    * A single drag event jumps straight to the end point, so only the start and end positions
    * reach the editor.
    */
   private void ziehe( int x1, int y1, int x2, int y2 ) throws Exception{
      maus( MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1 );
      maus( MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1 );
      maus( MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1 );
   }

   private GateList gates(){
      return content.getGitter().getGateList();
   }

   private int segments(){
      return content.getGitter().countSegments();
   }

   /** colour of a pixel of the painted editor */
   private Color pixel( final int x, final int y ) throws Exception{
      // Paints into a 400x300 image, so only pixels inside that area can be probed.
      final BufferedImage bild = new BufferedImage( 400, 300, BufferedImage.TYPE_INT_RGB );
      aufEdt( new Runnable() {
         public void run(){
            Graphics2D g = bild.createGraphics();
            content.paint( g );
            g.dispose();
         }
      } );
      return new Color( bild.getRGB( x, y ) );
   }

   private void warteAuf( int x, int y, Color c ) throws Exception{
      // Polls up to 100 times at 20 ms, about two seconds, for levels the timer-driven simulation
      // sets later, then asserts so a timeout reports the last colour.
      for ( int i = 0; i < 100 && ! pixel( x, y ).equals( c ); i++ )
         Thread.sleep( 20 );
      assertEquals( c, pixel( x, y ) );
   }

   @Test
   public void gatesAndWiresArePlaced() throws Exception{
      befehl( "OrGate" );
      klick( 32, 32 );
      befehl( "RSFlipFlop" );
      // A right press before the left click turns the flip-flop, which is then expected with
      // orientation 1.
      maus( MouseEvent.MOUSE_PRESSED, 160, 32, MouseEvent.BUTTON3 );
      klick( 160, 32 );
      befehl( "wire" );
      // the OR's output (row 4, column 6) to the flip-flop's R (column 11, rows 2..3)
      ziehe( 6 * 16, 4 * 16 + 3, 11 * 16, 4 * 16 );
      // The end point lies 2 pixels right of column 11; the assertions expect it still to give one
      // vertical segment on that column.
      ziehe( 11 * 16, 4 * 16, 11 * 16 + 2, 3 * 16 );

      assertEquals( 2, gates().size() );
      Gate or = (Gate)gates().get( 0 ), ff = (Gate)gates().get( 1 );
      assertTrue( or instanceof OrGate && ff instanceof RSFlipFlop );
      // The click at pixel 32,32 puts the OR's reference point at grid 2,2, and 160,32 puts the
      // flip-flop at 10,2.
      assertEquals( new Point( 2, 2 ), or.pRef );
      assertEquals( new Point( 10, 2 ), ff.pRef );
      assertEquals( 1, ff.orientation );
      assertEquals( 2, segments() );
      content.getGitter().numberWires();
      // After numbering, the OR's output pin and the flip-flop's third pin of its first row share
      // one wire id.
      assertEquals( or.localWireIds[1][0], ff.localWireIds[0][2] );
   }

   @Test
   public void aTakenPlaceIsRefused() throws Exception{
      befehl( "OrGate" );
      klick( 32, 32 );
      klick( 48, 48 );
      befehl( "wire" );
      ziehe( 20 * 16, 10 * 16, 30 * 16, 10 * 16 );
      befehl( "OrGate" );
      klick( 24 * 16, 8 * 16 );
      // Neither the overlapping click at 48,48 nor the place at grid 24,8 next to the row-10
      // segment adds a gate.
      assertEquals( 1, gates().size() );
   }

   /** flip-flop at (2,2) with free segments on S, clock and R; Q and Q-bar to an oscilloscope at (9,2) */
   private void flipFlopMitOszi() throws Exception{
      befehl( "RSFlipFlop" );
      klick( 32, 32 );
      befehl( "Oszilloskop" );
      klick( 9 * 16, 32 );
      befehl( "wire" );
      for ( int row = 3; row <= 5; row++ )
         ziehe( 0, row * 16, 32, row * 16 );
      ziehe( 6 * 16, 3 * 16, 9 * 16, 3 * 16 );
      ziehe( 6 * 16, 5 * 16, 9 * 16, 5 * 16 );
      // Simulation starts only after the circuit is complete; tests send simulate again at their
      // end to toggle it back.
      befehl( "simulate" );
   }

   /**
    * Colours the tests expect for a segment during simulation: HIGH for level 1, LOW for level 0.
    */
   private static final Color HIGH = new Color( 255, 60, 60 ), LOW = new Color( 80, 130, 255 );

   @Test
   public void theStartSetsTheLevelsAndTheOscilloscopeSamplesThem() throws Exception{
      flipFlopMitOszi();
      // Pixel 120,48 lies on the row-3 segment from Q and 120,80 on the row-5 segment from Q-bar;
      // at the start Q is low and Q-bar high.
      assertEquals( LOW, pixel( 120, 48 ) );
      assertEquals( HIGH, pixel( 120, 80 ) );
      // newest samples: channel 0 (Q) on its base line, channel 2 (Q-bar) high
      warteAuf( 144 + 20 + 87, 40 + 44 - 10, new Color( 255, 19, 15 ) );
      assertEquals( new Color( 26, 216, 204 ), pixel( 144 + 20 + 87, 40 + 14 ) );
      befehl( "simulate" );
   }

   @Test
   public void aClickFlipsTheWireOfASegment() throws Exception{
      flipFlopMitOszi();
      // A click on a segment while simulating flips its wire, here the row-3 input, which turns
      // high.
      klick( 16, 48 );
      warteAuf( 16, 48, HIGH );
      // Flipping the row-4 input as well is expected to turn Q at 120,48 high and Q-bar at 120,80
      // low.
      klick( 16, 64 );
      warteAuf( 120, 48, HIGH );
      assertEquals( LOW, pixel( 120, 80 ) );
      befehl( "simulate" );
      // Once simulation stops, the segment is drawn in the plain line colour again.
      assertEquals( Statics.lineCol, pixel( 16, 48 ) );
   }

   /** an OR at (2,2) with segments on its first input and its output, selected with a margin */
   private void orAusgewaehlt() throws Exception{
      befehl( "OrGate" );
      klick( 32, 32 );
      befehl( "wire" );
      ziehe( 0, 48, 32, 48 );
      ziehe( 96, 64, 128, 64 );
      befehl( "select" );
      // The selection from pixel 0,16 to 144,128 holds the OR and both segments with room to
      // spare.
      ziehe( 0, 16, 9 * 16, 8 * 16 );
   }

   @Test
   public void copyAndPasteGiveASecondCopyOnlyOnAFreePlace() throws Exception{
      orAusgewaehlt();
      befehl( "copy" );
      // Dragging inside the selection moves it 20 columns right, which is where the paste lands.
      ziehe( 64, 64, 64 + 20 * 16, 64 );
      befehl( "paste" );
      assertEquals( 2, gates().size() );
      assertEquals( 4, segments() );
      // The copy from grid 2,2 shifted by 20 columns sits at 22,2.
      assertEquals( new Point( 22, 2 ), ( (Gate)gates().get( 1 ) ).pRef );
      content.getGitter().numberWires();
      // Segment 1 is expected to be the pasted input segment, starting at column 0+20.
      Intervall ein = (Intervall)content.getGitter().getIntervalle( false ).get( 1 );
      assertEquals( 20, ein.x1 );
      assertEquals( ein.wireId, ( (Gate)gates().get( 1 ) ).localWireIds[0][0] );

      // Pasting again at the same place would overlap the first copy, so nothing is added and the
      // status bar says why.
      befehl( "paste" );
      assertEquals( 2, gates().size() );
      assertEquals( 4, segments() );
      assertEquals( "PASTE AREA NOT FREE", Statusbar.felder[0].getText() );
   }

   @Test
   public void cutRemovesThePartAndPastePutsItBack() throws Exception{
      orAusgewaehlt();
      // cut removes the gate and both segments; paste without a move puts them back at the
      // original place.
      befehl( "cut" );
      assertEquals( 0, gates().size() );
      assertEquals( 0, segments() );
      befehl( "paste" );
      assertEquals( 1, gates().size() );
      assertEquals( 2, segments() );
      assertEquals( new Point( 2, 2 ), ( (Gate)gates().get( 0 ) ).pRef );
   }

   @Test
   public void aSelectionThroughAGateIsRefused() throws Exception{
      orAusgewaehlt();
      // A new selection from 200,16 to 64,128 cuts through the OR, so cut is refused and the gate
      // stays.
      ziehe( 200, 16, 4 * 16, 8 * 16 );
      befehl( "cut" );
      assertEquals( "NO VALID SELECTION", Statusbar.felder[0].getText() );
      assertEquals( 1, gates().size() );
   }
}

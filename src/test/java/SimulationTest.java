/*
 * Each test places one gate on a Gitter that shares a TSTable event queue, calls start() to build
 * the WireList, sets input wires, and calls propagate() so scheduled changes settle before the
 * signals are read. Probe hangs an action on an output wire and records the queue's current time
 * when that action fires, so gate delays can be checked. The gate must be created before start(),
 * because start() numbers only the wires present at that moment.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.Timer;

import org.junit.Test;

/**
 * The gates compute through a TSTable and a WireList, joined as the editor's start joins them.
 */
public class SimulationTest {
   private TSTable tst = new TSTable();
   private Gitter gitter = new Gitter();
   private WireList list;

   /** records the time step at which its wire changed */
   static class Probe implements ActionProc {
      TSTable tst;
      /**
       * The value stays -1 when the wire's action never ran, so a time assertion against it fails.
       */
      int zeit = -1;
      Probe( TSTable tst, Wire w ){
         this.tst = tst;
         w.addAction( this );
      }
      public void action(){
         zeit = tst.getCurrentTime();
      }
   }

   /** numbers the wires and gives every gate its first action, as the start of the simulation does */
   private void start(){
      list = new WireList( tst, gitter.numberWires() );
      for ( int i = 0; i < gitter.getGateList().size(); i++ ) {
         // The cast in the next step requires every gate in the list to implement ActionProc.
         Gate g = (Gate)gitter.getGateList().get( i );
         g.resetState();
         g.activateGate( list );
         ( (ActionProc)g ).action();
      }
      // Settles the first outputs, so OR output 0 and flip-flop QQ 1 already hold before any input
      // is set.
      tst.propagate();
   }

   private Wire pin( Gate g, int row, int n ){
      // Row 0 holds a gate's inputs and row 1 its outputs; the stored ids index into the WireList.
      return (Wire)list.get( g.localWireIds[row][n] );
   }

   private void set( Wire w, int level ){
      w.setSignal( level );
   }

   @Test
   public void orGateIsZeroOnlyForZeroZeroAfterItsDelay(){
      OrGate or = (OrGate)gitter.newGate( tst, "OrGate", 0, new Point( 1, 1 ) );
      start();
      Wire a = pin( or, 0, 0 ), b = pin( or, 0, 1 ), out = pin( or, 1, 0 );
      assertEquals( 0, out.getSignal() );
      // Each row is input a, input b, expected output.
      int[][] cases = { { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 }, { 0, 0, 0 } };
      for ( int i = 0; i < cases.length; i++ ) {
         set( a, cases[i][0] );
         set( b, cases[i][1] );
         // A fresh probe is added for each case; earlier probes stay attached to out.
         Probe probe = new Probe( tst, out );
         int t0 = tst.getCurrentTime();
         tst.propagate();
         assertEquals( cases[i][2], out.getSignal() );
         // Only case 0 (0 to 1) and case 3 (1 to 0) change the output, so only they fire the probe
         // with a time to check.
         if ( i == 0 || i == 3 )
            assertEquals( t0 + OrGate.OR_DELAY + or.r_shift, probe.zeit );
      }
   }

   @Test
   public void flipFlopTakesSOrROnlyOnARisingClockEdge(){
      // Built so that Statusbar.felder[0] exists for the message checked at the end.
      new Statusbar( 1 );
      Gate ff = gitter.newGate( tst, "RSFlipFlop", 0, new Point( 1, 1 ) );
      start();
      Wire s = pin( ff, 0, 0 ), clk = pin( ff, 0, 1 ), r = pin( ff, 0, 2 ), q = pin( ff, 1, 0 ), qq = pin( ff, 1, 1 );
      assertEquals( 0, q.getSignal() );
      assertEquals( 1, qq.getSignal() );

      set( s, 1 );
      tst.propagate();
      assertEquals( "no edge, no change", 0, q.getSignal() );
      set( clk, 1 );
      Probe probe = new Probe( tst, q );
      int t0 = tst.getCurrentTime();
      tst.propagate();
      assertEquals( 1, q.getSignal() );
      assertEquals( 0, qq.getSignal() );
      // Q changes 10 time steps after the rising clock edge.
      assertEquals( t0 + 10, probe.zeit );

      set( clk, 0 );
      set( s, 0 );
      set( r, 1 );
      tst.propagate();
      assertEquals( "falling edge keeps Q", 1, q.getSignal() );
      set( clk, 1 );
      tst.propagate();
      assertEquals( 0, q.getSignal() );
      assertEquals( 1, qq.getSignal() );

      set( clk, 0 );
      set( s, 1 );
      tst.propagate();
      set( clk, 1 );
      tst.propagate();
      assertEquals( "S=R=1 keeps the state", 0, q.getSignal() );
      assertEquals( "Irregular RS-Latch state (R=1,S=1)", Statusbar.felder[0].getText() );
   }

   @Test
   public void latchFollowsWhileClockIsOneAndHoldsAtZero(){
      new Statusbar( 1 );
      Gate latch = gitter.newGate( tst, "RSLatch", 0, new Point( 1, 1 ) );
      start();
      Wire s = pin( latch, 0, 0 ), clk = pin( latch, 0, 1 ), r = pin( latch, 0, 2 ), q = pin( latch, 1, 0 ), qq = pin( latch, 1, 1 );
      set( s, 1 );
      tst.propagate();
      assertEquals( 0, q.getSignal() );
      set( clk, 1 );
      tst.propagate();
      assertEquals( 1, q.getSignal() );
      assertEquals( 0, qq.getSignal() );

      set( clk, 0 );
      set( s, 0 );
      set( r, 1 );
      tst.propagate();
      assertEquals( "clock 0 holds", 1, q.getSignal() );
      set( clk, 1 );
      tst.propagate();
      assertEquals( "R while clock 1 clears", 0, q.getSignal() );

      set( s, 1 );
      tst.propagate();
      assertEquals( "S=R=1 keeps the state", 0, q.getSignal() );
      assertEquals( "Forbidden SR-Latch input (R=1,S=1)", Statusbar.felder[0].getText() );
   }

   @Test
   public void transTimeSetsItsWireAfterItsDelayAndTheGatesAct() throws Exception{
      OrGate or = (OrGate)gitter.newGate( tst, "OrGate", 0, new Point( 1, 1 ) );
      start();
      Timer timer = new Timer( true );
      new TransTime( tst, timer, 300, 1, pin( or, 0, 0 ) ).run();
      // Right after run() the input is still 0, so the change is deferred to the timer.
      assertEquals( 0, pin( or, 0, 0 ).getSignal() );
      // Polls for up to 100 rounds of 20 ms, about 2 s, until the output rises.
      for ( int i = 0; i < 100 && pin( or, 1, 0 ).getSignal() == 0; i++ )
         Thread.sleep( 20 );
      assertEquals( 1, pin( or, 0, 0 ).getSignal() );
      assertEquals( 1, pin( or, 1, 0 ).getSignal() );
      // The daemon timer is cancelled so no task outlives the test.
      timer.cancel();
   }
}

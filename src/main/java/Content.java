/*
 * Edits a circuit on a Gitter raster and runs its simulation in a Swing panel, where one raster
 * unit is 16 pixels, so grid and pixel coordinates convert by shifting 4. Menu commands arrive in
 * actionPerformed as action strings and switch modus or act on gitter, the selector, clipBoard and
 * tst. Mouse handlers read modus to select, draw wires or place gates, and paintComponent draws
 * the grid, wires, gates, previews and selection in that order. While wireList is non-null a
 * simulation is running: editing input is ignored, and a left click on a wire flips its signal
 * instead.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * das Schaltungsfenster: Gatter setzen, Leitungen ziehen, auswaehlen,
 * ausschneiden, kopieren, einfuegen und simulieren
 */
public final class Content extends JPanel
   implements Statics, ActionListener, MouseListener, MouseMotionListener {

   private static final int SELECT = 0, WIRE = 1, PLACE = 2;
   private static final Color rasterCol = new Color( 110, 110, 110 );
   /**
    * Leitungsfarbe je Pegel waehrend der Simulation
    */
   private static final Color[] pegelCol = { new Color( 80, 130, 255 ), new Color( 255, 60, 60 ) };

   /**
    * Replaced by open, so no other object should keep this Gitter; tst stays the same across
    * circuits.
    */
   private Gitter      gitter = new Gitter();
   private TSTable     tst = new TSTable();
   private AntsSelector selector;
   private ClipBoard   clipBoard = new ClipBoard();

   private int         modus = SELECT;
   private String      gateKind;               // zu setzende Gatterart
   private CursorPack  cPack;
   private int         orientation;
   /**
    * Null while the mouse is outside the panel, which hides the placement and wire previews.
    */
   private Point       maus;                   // Rasterpunkt unter der Maus
   private Point       wireStart;              // Rasterpunkt beim Druecken im Leitungsmodus
   /**
    * Every input handler and paintComponent checks this field to tell simulation from editing.
    */
   private WireList    wireList;               // Draehte der laufenden Simulation, sonst null
   private Timer       repaintTimer;


   public Content(){
      setBackground( new Color( 30, 30, 40 ) );
      // The extra 16 pixels let the last raster line show: 160<<4 = 2560, so the width is 2576 and
      // the point at x = 2560 still fits.
      setPreferredSize( new Dimension( (Gitter.breite << 4) + 16, (Gitter.hoehe << 4) + 16 ) );
      addMouseListener( this );
      addMouseMotionListener( this );
      selector = new AntsSelector( this );
      // Static, so the panel constructed last becomes the image observer for every gate.
      Gate.aPanel = this;
      repaintTimer = new Timer( 50, new ActionListener() {
         public void actionPerformed( ActionEvent e ){
            repaint();
         }
      } );
   }


   public Gitter getGitter(){
      return ( gitter );
   }


   public void actionPerformed( ActionEvent e ){
      String cmd = e.getActionCommand();

      if ( cmd.equals( "OrGate" ) )
         setPlace( cmd, OrGate.getCursorPack() );
      else if ( cmd.equals( "RSFlipFlop" ) )
         setPlace( cmd, RSFlipFlop.getCursorPack() );
      else if ( cmd.equals( "RSLatch" ) )
         setPlace( cmd, RSLatch.getCursorPack() );
      else if ( cmd.equals( "Oszilloskop" ) )
         setPlace( cmd, Oszilloskop.getCursorPack() );
      else if ( cmd.equals( "wire" ) )
         setModus( WIRE );
      else if ( cmd.equals( "select" ) )
         setModus( SELECT );
      else if ( cmd.equals( "simulate" ) ) {
         if ( wireList == null )
            startSimulation();
         else
            stopSimulation();
      }
      else if ( cmd.equals( "copy" ) || cmd.equals( "cut" ) ) {
         // Only a finished, valid, non-empty selection can be copied or cut; setCopyCutDone then
         // tells the selector the cut rectangle has been used.
         if ( selector.isCutRectReady() && selector.isCutRectValid() && ! selector.isCutRectEmpty() ) {
            if ( cmd.equals( "copy" ) )
               clipBoard.copy( gitter, selector.getCutRect() );
            else
               clipBoard.cut( gitter, selector.getCutRect() );
            selector.setCopyCutDone( true );
         }
         else
            Statusbar.info( 0, "NO VALID SELECTION", Color.YELLOW );
      }
      else if ( cmd.equals( "paste" ) ) {
         // The paste target is the selection's top-left corner rounded down to the grid, e.g. r.x
         // = 50 gives 3, which is pixel 48.
         Rectangle r = selector.getCutRect();
         if ( clipBoard.paste( gitter, tst, new Point( r.x >> 4, r.y >> 4 ) ) )
            selector.setNewCutRect( clipBoard );
      }
      else if ( cmd.equals( "open" ) || cmd.equals( "save" ) ) {
         JFileChooser chooser = new JFileChooser();
         if ( cmd.equals( "open" ) ) {
            if ( chooser.showOpenDialog( SidicS.mainFrame ) == JFileChooser.APPROVE_OPTION )
               open( chooser.getSelectedFile().getPath() );
         }
         else if ( chooser.showSaveDialog( SidicS.mainFrame ) == JFileChooser.APPROVE_OPTION )
            new CircuitSerializer( gitter ).writeIntrons( chooser.getSelectedFile().getPath() );
      }
      else if ( cmd.equals( "info" ) )
         new QuaFrame( QuaFrame.getInfStr() );
      // Every command repaints, even one that changed nothing.
      repaint();
   }


   private void setModus( int m ){
      // Leaving select mode drops the current selection rectangle.
      if ( m != SELECT )
         selector.resetCutRect();
      modus = m;
   }


   private void setPlace( String kind, CursorPack pack ){
      setModus( PLACE );
      gateKind = kind;
      cPack = pack;
      // Resets the orientation because the arrays of the new CursorPack may have fewer entries.
      orientation = 0;
   }


   /**
    * liest eine gespeicherte Schaltung in ein neues Gitter
    */
   private void open( String fName ){
      // Refused during a simulation, because wireList numbers the wires of the current gitter.
      if ( wireList != null ) {
         Statusbar.info( 0, "STOP THE SIMULATION FIRST", Color.YELLOW );
         return;
      }
      try {
         CircuitSerializer cs = Gitter.readIntrons( fName );
         // The circuit is built on a fresh Gitter and assigned only on success, so a read or
         // layout error keeps the old circuit.
         Gitter neu = new Gitter();
         neu.layOut( cs, tst );
         gitter = neu;
         // A new selector drops any selection made on the old circuit.
         selector = new AntsSelector( this );
         Statusbar.info( 0, "CIRCUIT " + fName + " OPENED", Color.GREEN );
      }
      catch ( Exception xcp ) {
         Statusbar.info( 0, "ERROR: READING CIRCUIT " + fName + " FAILED", Color.RED );
      }
      repaint();
   }


   private void startSimulation(){
      // numberWires gives each connected wire a number and stores it in the gates' localWireIds,
      // so it must run before activateGate.
      wireList = new WireList( tst, gitter.numberWires() );
      GateList gates = gitter.getGateList();
      for ( int i = 0; i < gates.size(); i++ ) {
         Gate g = (Gate)gates.get( i );
         // Each gate is cleared, bound to its wires and made to act once, so its initial outputs
         // are scheduled before the single propagate.
         g.resetState();
         g.activateGate( wireList );
         ( (ActionProc)g ).action();
      }
      tst.propagate();
      for ( int i = 0; i < gates.size(); i++ )
         if ( gates.get( i ) instanceof Oszilloskop )
            ( (Oszilloskop)gates.get( i ) ).startOszi();
      repaintTimer.start();
   }


   private void stopSimulation(){
      GateList gates = gitter.getGateList();
      for ( int i = 0; i < gates.size(); i++ )
         if ( gates.get( i ) instanceof Oszilloskop )
            ( (Oszilloskop)gates.get( i ) ).stopOszi();
      repaintTimer.stop();
      // With wireList null, the mouse handlers edit the circuit again.
      wireList = null;
   }


   /**
    * naechster Rasterpunkt zur Maus, im Raster
    */
   private static Point rasterPunkt( MouseEvent e ){
      // Adding 8 before the shift rounds to the nearest point: x = 23 gives 1, x = 24 gives 2; the
      // result is clamped to 0..breite and 0..hoehe.
      return new Point( Math.min( Math.max( (e.getX() + 8) >> 4, 0 ), Gitter.breite ),
                        Math.min( Math.max( (e.getY() + 8) >> 4, 0 ), Gitter.hoehe ) );
   }


   /**
    * Zelle eines an p gesetzten Gatters
    */
   private Rectangle zelle( Point p ){
      // Uses the size stored for the current orientation, so it relies on cPack, which setPlace
      // sets.
      return new Rectangle( new Point( p.x << 4, p.y << 4 ), cPack.sizes[orientation] );
   }


   /**
    * Endpunkt einer waagerechten oder senkrechten Leitung von a in Richtung b
    */
   private static Point wireEnd( Point a, Point b ){
      // A tie counts as horizontal: from (2,2) toward (5,4), dx 3 >= dy 2 gives (5,2).
      if ( Math.abs( b.x - a.x ) >= Math.abs( b.y - a.y ) )
         return new Point( b.x, a.y );
      return new Point( a.x, b.y );
   }


   /**
    * Returns the first gate in list order whose cell holds the pixel.
    */
   private Gate gateAt( Point p ){
      GateList gates = gitter.getGateList();
      for ( int i = 0; i < gates.size(); i++ )
         if ( ( (Gate)gates.get( i ) ).gateRect.contains( p ) )
            return (Gate)gates.get( i );
      return null;
   }


   public void mousePressed( MouseEvent e ){
      Point p = rasterPunkt( e );
      if ( wireList != null ) {
         // waehrend der Simulation: ein Klick auf eine Leitung kippt ihren Draht
         Intervall t = gitter.segmentAt( e.getPoint() );
         if ( t != null && SwingUtilities.isLeftMouseButton( e ) ) {
            Wire w = (Wire)wireList.get( t.wireId );
            new TransTime( tst, gTimer, 0, 1 - w.getSignal(), w ).run();
         }
         return;
      }
      // In place mode the right button cycles the orientation, e.g. with 4 images 3 becomes 0; the
      // left button places a gate only if its whole cell is free and inside the raster.
      if ( modus == SELECT )
         selector.mousePressedAction( e.getPoint() );
      else if ( modus == WIRE )
         wireStart = p;
      else if ( SwingUtilities.isRightMouseButton( e ) )
         orientation = (orientation + 1) % cPack.images.length;
      else if ( gitter.isFree( zelle( p ) ) )
         gitter.newGate( tst, gateKind, orientation, p );
      repaint();
   }


   public void mouseReleased( MouseEvent e ){
      if ( wireList != null )
         return;
      if ( modus == SELECT )
         selector.mouseReleasedAction( e.getPoint() );
      else if ( modus == WIRE && wireStart != null ) {
         Point end = wireEnd( wireStart, rasterPunkt( e ) );
         // Only a strictly horizontal or vertical wire of nonzero length is entered; releasing on
         // the start point adds nothing.
         if ( end.y == wireStart.y && end.x != wireStart.x )
            gitter.handleNewIntervall( 0, end.y, wireStart.x, end.x );
         else if ( end.x == wireStart.x && end.y != wireStart.y )
            gitter.handleNewIntervall( 1, end.x, wireStart.y, end.y );
         // Clearing the start point ends the rubber-band preview.
         wireStart = null;
      }
      repaint();
   }


   public void mouseClicked( MouseEvent e ){
      // Works in every mode and also during a simulation.
      if ( e.getClickCount() == 2 && gateAt( e.getPoint() ) instanceof Oszilloskop ) {
         ColFrame f = new ColFrame( gateAt( e.getPoint() ), e.getLocationOnScreen() );
         f.pack();
         f.setVisible( true );
      }
      else if ( wireList == null && modus == SELECT )
         selector.mouseClickedAction( e.getPoint() );
   }


   public void mouseDragged( MouseEvent e ){
      // Updated while dragging so the wire preview follows the mouse.
      maus = rasterPunkt( e );
      if ( wireList == null && modus == SELECT )
         selector.mouseDraggedAction( e.getPoint() );
      repaint();
   }


   public void mouseMoved( MouseEvent e ){
      maus = rasterPunkt( e );
      // Only the placement preview follows plain moves; the wire preview needs a drag.
      if ( modus == PLACE )
         repaint();
   }


   public void mouseEntered( MouseEvent e ){
   }


   public void mouseExited( MouseEvent e ){
      maus = null;
      repaint();
   }


   public void paintComponent( Graphics g ){
      super.paintComponent( g );
      Graphics2D g2 = (Graphics2D)g;

      // Rasterpunkte im neu zu zeichnenden Bereich
      Rectangle c = g2.getClipBounds();
      // Without clip bounds the whole panel is treated as dirty.
      if ( c == null )
         c = new Rectangle( getSize() );
      g2.setColor( rasterCol );
      // Draws a 1-pixel dot for each raster point in the clip, with no points past breite or
      // hoehe.
      for ( int x = c.x >> 4; x <= Math.min( Gitter.breite, (c.x + c.width) >> 4 ); x++ )
         for ( int y = c.y >> 4; y <= Math.min( Gitter.hoehe, (c.y + c.height) >> 4 ); y++ )
            g2.fillRect( x << 4, y << 4, 1, 1 );

      // freie Leitungen, waehrend der Simulation in der Farbe ihres Pegels
      Vector segs = gitter.getIntervalle( false );
      // Read once, so the whole frame uses either editor colours or signal colours.
      WireList list = wireList;
      for ( int i = 0; i < segs.size(); i++ ) {
         Intervall t = (Intervall)segs.get( i );
         if ( list == null )
            g2.setColor( lineCol );
         else
            g2.setColor( pegelCol[( (Wire)list.get( t.wireId ) ).getSignal()] );
         if ( t.direction == 0 )
            g2.drawLine( t.x1 << 4, t.lineNr << 4, t.x2 << 4, t.lineNr << 4 );
         else
            g2.drawLine( t.lineNr << 4, t.x1 << 4, t.lineNr << 4, t.x2 << 4 );
      }

      GateList gates = gitter.getGateList();
      for ( int i = 0; i < gates.size(); i++ ) {
         ( (Gate)gates.get( i ) ).drawGate( g2 );
         // The live state is drawn over the normal gate image only during a simulation.
         if ( list != null )
            ( (Gate)gates.get( i ) ).drawReactiveGate( g2 );
      }

      if ( list == null && maus != null ) {
         if ( modus == PLACE ) {
            // das Gatter unter der Maus, auf belegtem Platz das noCur-Bild
            Point h = cPack.hotSpots[orientation];
            // isFree also checks the raster bounds, so a cell off the edge shows the noCur image
            // too.
            BufferedImage img = gitter.isFree( zelle( maus ) ) ? cPack.images[orientation] : cPack.noCur[orientation];
            g2.drawImage( img, (maus.x << 4) + h.x, (maus.y << 4) + h.y, this );
         }
         else if ( modus == WIRE && wireStart != null ) {
            Point end = wireEnd( wireStart, maus );
            g2.setColor( Color.WHITE );
            g2.drawLine( wireStart.x << 4, wireStart.y << 4, end.x << 4, end.y << 4 );
         }
      }

      // Drawn last, so the selection stays visible above the gates.
      selector.handleCutPainting( g2 );
   }
}

/*
 * Keeps the rubber-band selection rectangle drawn over the circuit view and drives it from the
 * view's mouse callbacks. A press either starts a new rectangle or grabs an existing one to move
 * it, a drag grows or moves it and checks again whether it is valid, and a release finishes it.
 * The boolean flags are the shared state that carries one gesture from press through drag to
 * release, so the three mouse methods depend on being called in that order. A finished rectangle
 * blinks because a Swing timer keeps repainting its area and each paint picks the next stroke of a
 * five-step cycle.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

public final class AntsSelector
   implements Statics {

   /**
    * Timer period in milliseconds; each tick requests a repaint, and handleCutPainting takes the
    * next stroke each time it draws a selector that is not being moved.
    */
   private static int cycle = 366;           // Selektorrand blinkt

   private Content   contentPtr;             // Referenz auf Schaltungsfenster

   private Gitter    gitterPtr;              // Referenz auf ein Gitterobjekt
   private GateList  gatelistPtr;            // Mutterliste aller Gates
   private InsetRect cutRect;                // Schneidselektor
   private Rectangle testInsideRect;
   private Rectangle contentRect;
   /**
    * Set to the selector grown by 32 pixels on every side so a repaint also covers the wide
    * border; e.g. selector (10,10,50,20) gives (-22,-22,114,84).
    */
   private Rectangle updateRect;             // Updaterechteck für Selektor 


   private Timer     clock;                  // Timer des Selektors
   private boolean   cutRectReady;           // Selektor schon aufgezogen
   private boolean   timerStart;             // Zeit soll laufen
   private boolean   cutRectValid;           // alles ok
   private boolean   cutRectDragging;        // gerade am ziehen
   /**
    * Set by a press that starts a new selector and cleared by the first drag, so at release it
    * tells whether the mouse moved in between.
    */
   private boolean   pressed;                // schon Maus gedrückt
   private boolean   copyCutDone;            // copy & cut done
   /**
    * Set by a press inside a movable selector and cleared by any drag, so a click without movement
    * opens the popup on release.
    */
   private boolean   showEditMenu;           // zeige Popup-Menü

   private int       mx1, my1;               // Punktkoordinaten
   private int       mx2, my2;               //    ""
   /**
    * Which of the five strokes the blinking border uses, 0 to 4; reset to 0 with the selector.
    */
   private int       counter;                // Strichzähler zum zeichnen

   private Dimension zwDim;


   private Color     validCol;               // Füllfarbe für valide Objekte
   private Color     invalidCol;             // Füllfarbe für invalide Objekte
   private Color     fillCol;

   public InsetRect  getCutRect(){
      return ( cutRect );
   }


   private void setUpdateRect(){
      updateRect.setBounds( cutRect );
      updateRect.grow( 32, 32 );
   }


   // Selektor setzen
   public void setCutRect( int x1, int y1, int x2, int y2 ){
      // The selector is emptied while updateRect still holds the old bounds, so the following
      // repaint erases the previous border.
      cutRect.setRect( 0.0, 0.0, 0.0, 0.0 );

      contentPtr.repaint( updateRect );          // alten selektor aktualisieren

      cutRect.x = x1;
      cutRect.y = y1;
      // Width and height come straight from the corners, so x2 below x1 gives a negative width;
      // the ready and valid flags are left unchanged.
      cutRect.width = x2 - x1;
      cutRect.height = y2 - y1;

      updateRect.setBounds( cutRect);
      updateRect.grow(32, 32);

      contentPtr.repaint( updateRect );          // aktualisieren

   }


   // setzt einen neuen cutRect aufgrund eines Rechteckvorschlages
   // vom ClipBoard
   public void setNewCutRect( ClipBoard cb ){
      // Takes the area proposed by the clipboard; when there is none the old bounds stay, but the
      // code below still switches to moving mode.
      Rectangle r = cb.getClipRect();
      if ( r != null ) {
         cutRect.setBounds( r );
         updateRect.setBounds( r );
         updateRect.grow( 32, 32 );

         // A placed area counts as finished and already copied, and it is invalid when any gate
         // straddles its border.
         cutRectReady = true;
         copyCutDone = true;

         if ( intersectsGate() == true )
            cutRectValid = false;
         else
            cutRectValid = true;
      }
      // Moving mode means the next press inside the area drags it instead of starting a new
      // selector.
      cutRectDragging = true;
      contentPtr.repaint( updateRect );        // aktualisieren
   }


   public boolean isCutRectEmpty(){
      return ( cutRect.isEmpty() );
   }


   public boolean isCutRectValid(){
      return ( cutRectValid );
   }


   public boolean isCutRectReady(){
      return ( cutRectReady );
   }


   public void setCopyCutDone( boolean copyCutDone ){
      this.copyCutDone = copyCutDone;
   }


   public boolean isCopyCutDone(){
      return ( copyCutDone );
   }

   // timer for blinking cutrect
   class CutAction
      implements ActionListener {

      public void actionPerformed( ActionEvent timerfire ){
                                                 // if um blinkenden selectorrand
                                                 // zu starten oder zu stoppen
         if ( timerStart ) {
            contentPtr.repaint( updateRect );
         }
      }

   }

   public AntsSelector( Content cP ){
      contentPtr = cP;

      // The grid is fetched first because the gate list is taken from it; cutRectValid starts out
      // false by default.
      gitterPtr = contentPtr.getGitter();       // WICHTIG!!!!

      gatelistPtr = gitterPtr.getGateList();

      cutRect = new InsetRect();
      contentRect = new Rectangle();
      updateRect = new Rectangle();
      testInsideRect = new Rectangle();

      cutRectReady = false;
      timerStart = false;
      cutRectDragging = false;
      pressed = false;
      copyCutDone = false;
      showEditMenu = false;

      counter = 0;

      clock = new Timer( cycle, new CutAction() );

      // An alpha of 50 out of 255 makes the green and red fills translucent, so the circuit stays
      // visible under the selector.
      validCol = new Color( 100, 255, 100, 50 );
      invalidCol = new Color( 255, 100, 100, 50 );
      fillCol = validCol;
   }


   private BasicStroke selectStroke(){
      // The counter advances before the switch, so after a reset the strokes run strk1, strk2,
      // strk3, strk4, strk0 and round again.
      counter = ( counter + 1 ) % 5;
      switch ( counter ) {
         case 0:
            return strk0;
         case 1:
            return strk1;
         case 2:
            return strk2;
         case 3:
            return strk3;
      }
      return strk4;
   }


   /**
    * Empties the selector, stops blinking and clears the gesture flags except copyCutDone and
    * showEditMenu; it requests no repaint, leaving that to the caller.
    */
   public void resetCutRect(){
      cutRect.setRect( 0.0, 0.0, 0.0, 0.0 );
      cutRectReady = false;
      cutRectValid = false;
      cutRectDragging = false;
      if ( clock.isRunning() ) {
         clock.stop();
      }
      counter = 0;
      timerStart = false;
      pressed = false;
   }


   public void mouseClickedAction( Point p ){
     contentPtr.repaint();
   }
   
   
   public void mousePressedAction( Point p ){  
      // falls der Selektor aktiviert ist und die p-Koordinate
      // im Selektor liegt, Selektor ziehen
      
      if( cutRectDragging && cutRect.contains( p )){
            showEditMenu = true;
            cutRect.initDragging( p );
      }
      else {                        
         // Any other press ends blinking and moving mode before deciding what to do.
         if ( clock.isRunning() ) { 
            clock.stop();                 // blinken stoppen
            contentPtr.repaint();
         }

         timerStart = false;              // blinken aus
         cutRectDragging = false;

         // A finished valid selector under the press can be grabbed and moved; a press outside it,
         // or on an invalid one, starts a new selector at p.
         if ( cutRectValid && cutRect.contains( p ) ) {
            cutRectDragging = true;
            cutRect.initDragging( p );
         } 
         else {
            cutRect.cutInit( p );         // setze linke obere Ecke und Maßstab
            pressed = true;
            cutRectReady = false;
            // A new selector starts as valid and not yet copied; each drag works out its validity
            // again.
            cutRectValid = true;
            copyCutDone = false;
            setUpdateRect();
            contentPtr.repaint();
         }
      }
   }

   public void mouseDraggedAction( Point p ){
      if ( cutRectDragging ) {
         showEditMenu = false;
         cutRect.dragging( p );
            
         // While it is being moved, the selector turns invalid as soon as it holds any segment or
         // gate of the grid at its new place.
         if ( gitterPtr.segmentsContainedIn( cutRect )
            || gitterPtr.gatesContainedIn( cutRect ) )
            cutRectValid = false;
         else
            cutRectValid = true;
         contentPtr.repaint();
      } 
      else {
         cutRect.cutGrow( p );
         // Clearing pressed records that the mouse moved, which the release uses to decide whether
         // to start blinking.
         pressed = false;
         copyCutDone = false;
         setUpdateRect();
         // While growing, only gates cut by the border make it invalid; gates lying wholly inside
         // are allowed.
         if ( intersectsGate() == true )
            cutRectValid = false;
         else
            cutRectValid = true;
         contentPtr.repaint();
         
      } /* end else */
   
   }

   public void mouseReleasedAction(Point p){
      if ( cutRectDragging ) {
         // The popup appears only if no drag came after the press; the selector stays in moving
         // mode either way.
         if( showEditMenu )
           showPopupEditMenu( p ); 
         cutRect.endDragging( p );
         contentPtr.repaint();
      } else {
         cutRectDragging = false;
         // If cutEnd rejects the end point, the gesture is dropped: nothing is ready and blinking
         // stops.
         if ( ! cutRect.cutEnd( p ) ) {                   // setze obere rechte Ecke und Maßstab
            cutRectReady = false;
            pressed = false;
            if ( clock.isRunning() )
               clock.stop();
            timerStart = false;
            setUpdateRect();
            contentPtr.repaint();
            return;
         }
         // If pressed is still true, press and release came without a drag, so the selector is
         // neither made ready nor set blinking; otherwise it is finished and the timer starts.
         if ( pressed == false ) {
            setUpdateRect();
            contentPtr.repaint();
            cutRectReady = true;
            timerStart = true;                          // Selektor blinkt
            clock.start();
         } 
         else
            pressed = false;

         // A finished selector that straddles a gate is discarded by emptying it and marking it
         // invalid.
         if ( intersectsGate() == true ) {
            cutRectValid = false;
            cutRect.setRect( 0.0, 0.0, 0.0, 0.0 );
            contentPtr.repaint();
         }
         setUpdateRect();

         if ( cutRectValid )
            copyCutDone = false;
            
      } 
   }

   /**
    * Returns true for the first gate whose rectangle overlaps the selector without lying wholly
    * inside it; e.g. gate (0,0,10,10) against selector (5,0,20,20) overlaps but is not contained,
    * so the result is true. Gates wholly inside or wholly outside, or an empty or null list, give
    * false.
    */
   public boolean intersectsGate(){
      Gate t;
      
      if ( gatelistPtr != null )
         for ( int i = 0; i < gatelistPtr.size(); i++ ) {
            t = (Gate)gatelistPtr.get( i );
            if ( cutRect.intersects( t.gateRect ) 
                  && ( ! cutRect.contains( t.gateRect ))) {
               return ( true );
            }
         } /* end for */
      return ( false );
   }


   /**
    * Writes each gate lying wholly inside the selector to standard output through its toString.
    */
   public void printSelectedGates(){
      Gate t;

      if ( gatelistPtr != null )
         for ( int i = 0; i < gatelistPtr.size(); i++ ) {
            t = (Gate)gatelistPtr.get( i );
            if ( cutRect.contains( t.gateRect ) )
               System.out.println( t );
         }
   }


   public void handleCutPainting( Graphics2D g2d ){
      // An empty selector draws nothing.
      if ( cutRect.isEmpty() == false ) {
         Stroke tempStroke;
         BasicStroke bstroke;

         Color tempColor = g2d.getColor();
         // In moving mode the border is white, drawn in the current stroke, with no blinking.
         if ( cutRectDragging ) {
            g2d.setColor( Color.WHITE );
            g2d.draw( cutRect );

            if ( cutRectValid )
               fillCol = validCol;
            else
               fillCol = invalidCol;

            g2d.setColor( fillCol );         
            g2d.fill( cutRect );
            
            g2d.setColor( tempColor );
         } else {
            tempStroke = g2d.getStroke();

            // Otherwise each paint takes the next stroke of the cycle, so the repaints driven by
            // the timer make the border change; the outline is green or red by validity, and the
            // stroke and color are restored afterwards.
            bstroke = selectStroke();

            g2d.setStroke( bstroke );
            if ( cutRectValid ){
               g2d.setColor( Color.GREEN );
               fillCol = validCol;
            }
            else {
              g2d.setColor( Color.RED );
              fillCol = invalidCol;
            }
            
            g2d.draw( cutRect );

            g2d.setColor( fillCol );
            g2d.fill( cutRect );
            
            g2d.setColor( tempColor );
            g2d.setStroke( tempStroke );
         }
      }
   }


   // zeigt ein Menü für Cut, Copy & Paste
   public void showPopupEditMenu( Point p ){
      // Builds a new menu on every call; each item sends its action command, cut, copy or paste,
      // to the circuit view, which receives it as an ActionListener.
      JPopupMenu editMenu = new JPopupMenu();
      
      // CUT
      JMenuItem menuItem = new JMenuItem("Cut");
      menuItem.setActionCommand("cut");
      menuItem.addActionListener(contentPtr);
      editMenu.add(menuItem);
      editMenu.addSeparator();
      // COPY
      menuItem = new JMenuItem("Copy");
      menuItem.setActionCommand("copy");
      menuItem.addActionListener(contentPtr);
      editMenu.add(menuItem);
      // PASTE
      menuItem = new JMenuItem("Paste");
      menuItem.setActionCommand("paste");
      menuItem.addActionListener(contentPtr);
      editMenu.add(menuItem);
      
      // p is taken in the circuit view's coordinates.
      editMenu.show( contentPtr, p.x, p.y );
     

   } /* end showPopupEditMenu */
      

}


/* end class AntsSelector */

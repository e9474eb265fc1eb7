/*
 * Models a positive-edge-triggered set/reset flip-flop gate for the timing simulation, and draws
 * it in four orientations. A static block renders the images once and packs them, with
 * per-orientation sizes and hot spots, into a CursorPack that all instances share. The first
 * constructor places the gate on the grid and registers its pin intervals. activateGate binds the
 * pin wires and adds the gate as an action on each input. action passes the input signals through
 * logical and schedules Q and its complement ten time units later.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public final class RSFlipFlop extends Gate implements ActionProc {
	public static final boolean isIntegrable = true; 
	public static final String ttip = "Positive-Edge-Triggered SR Flip-Flop"; 
	
	private static final String name = "SRFLipFlop";
	private static BufferedImage[] noCurImage = new BufferedImage[4], 
	      rsFlipFlopImage = new BufferedImage[4];
	private static final Dimension gateSize = new Dimension(64, 64);
	private static final int nrInPins = 3, nrOutPins = 2, gateId = 14;
	private static final String S_txt = "S";
	private static final String R_txt = "R";
	private static final String Q_txt = "Q";
	private static final String quer_txt = "_";

	
	private static CursorPack ginfo;
	private static Dimension[] gateSizes = new Dimension[4]; 
	private static Point nullP = new Point(0,0);
	private static Point[] hotSpots = new Point[4];
	
	/**
	 * Holds the state taken on the last rising edge; logical returns it and action puts it on Q.
	 */
	private int      	       d_state;
	/**
	 * Clock level from the previous call to logical; a rising edge is a clock of 1 after an
	 * old_clock of 0.
	 */
	private volatile int            old_clock;
	
		

	static {
		 rsFlipFlopImage = makeStandardImage();
		for (int screenO = 0; screenO < 4; screenO++) {
			try {
				// If cShifter rejects an image with IllegalArgumentException, the unshifted image
				// is used, so every slot is filled before the CursorPack is built.
				noCurImage[screenO] = cShifter.shiftIt(rsFlipFlopImage[screenO]);
			} catch (IllegalArgumentException iae) {
				noCurImage[screenO] = rsFlipFlopImage[screenO];
			}
		}
		hotSpots[ 0 ] = new Point(0, 8);
		hotSpots[ 1 ] = new Point(9, 0);
		hotSpots[ 2 ] = new Point(0, 9);
		hotSpots[ 3 ] = new Point(8, 0);
		gateSizes[ 0 ] = gateSize;
		// Orientations 1 and 3 swap width and height; orientation 2 reuses the unrotated size.
		gateSizes[ 1 ] = new Dimension(gateSize.height, gateSize.width);
		gateSizes[ 2 ] = gateSize;
		gateSizes[ 3 ] = gateSizes[1];
		ginfo = new CursorPack(rsFlipFlopImage, noCurImage, gateSizes, hotSpots);
	}
	
	public static CursorPack getCursorPack() {
		return ginfo;
	}
	
	/**
	 * Also clears the remembered clock, so a clock that is already at 1 after a reset counts as a
	 * rising edge on the next evaluation.
	 */
	public void resetState() {
		value = 0;
		old_clock = 0;
		d_state = 0;
	}
	
	// state changes only on a rising clock edge
	public int logical(int set, int reset, int clock) {
	   // With S=R=1 on a rising edge, the method warns and keeps the state; the clock level is
	   // still taken, so a later call with the clock still at 1 is no rising edge.
	   if (clock == 1 && old_clock == 0) {
		   	// Example: with old_clock at 0, the call (1, 0, 1) sets d_state to 1. A following call
		   	// (0, 1, 1) sees no edge and returns 1 until the clock falls to 0 and rises again.
		   	if(set == 1) {
		   		if(reset == 1) {
			 	   	Statusbar.info(0, "Irregular RS-Latch state (R=1,S=1)", Color.YELLOW);
			 	   	old_clock = clock;
			 	   	return d_state;
		   		}
		   		d_state = 1;
		   	}
		   	else {
		   		if(reset == 1) {
					d_state = 0;
		   		}
		   	}
		}
	   // Updated on every path, including calls with the clock at 0, so that edge detection
	   // follows each level change.
	   old_clock = clock;
	   return d_state;
        
	}
	   
	public RSFlipFlop(TSTable timingSim, Gitter gitter, int index, int orientation,
	                 Point location)  {
		super(timingSim, gitter, index, orientation, location, nrInPins, nrOutPins);

		if (orientation == 0) {
			// Grid cells are 16 pixels, so pRef is shifted left by 4: for pRef (3, 5) in
			// orientation 0 the image is drawn at (48, 88).
			drawPoint.x = pRef.x << 4;
			drawPoint.y = (pRef.y << 4) + 8;
			// Index 0 of intervalle holds the three input pins and index 1 the two outputs. Here
			// the inputs take rows y+1 to y+3 in columns x to x+1, and the outputs take rows y+1
			// and y+3 in columns x+3 to x+4.
			intervalle[ 0 ][ 0 ] =
			    gPtr.handleNewGateIntervall(0, pRef.y + 1, pRef.x, 
			    		pRef.x + 1);
			intervalle[ 0 ][ 1 ] =
			    gPtr.handleNewGateIntervall(0, pRef.y + 2, pRef.x, pRef.x + 1);
			intervalle[ 0 ][ 2 ] =
			    gPtr.handleNewGateIntervall(0, pRef.y + 3, pRef.x, pRef.x + 1);

			intervalle[ 1 ][ 0 ] = 
			    gPtr.handleNewGateIntervall(0, pRef.y + 1, pRef.x + 3, pRef.x + 4);
			intervalle[ 1 ][ 1 ] =
			    gPtr.handleNewGateIntervall(0, pRef.y + 3, pRef.x + 3, pRef.x + 4);
		}
		else if (orientation == 1) {
			drawPoint.x = (pRef.x << 4) + 8 + 1;
			drawPoint.y = pRef.y << 4;
			
			intervalle[ 0 ][0] =
				gPtr.handleNewGateIntervall(1, pRef.x + 3, pRef.y, pRef.y + 1);
			intervalle[ 0 ][1] = 
				gPtr.handleNewGateIntervall(1, pRef.x + 2, pRef.y, pRef.y + 1);
			intervalle[ 0 ][ 2 ] = 
				gPtr.handleNewGateIntervall(1, pRef.x + 1, pRef.y, pRef.y + 1);
	
			intervalle[ 1 ][ 0 ] = 
			    gPtr.handleNewGateIntervall(1, pRef.x + 3, 
			    		pRef.y + 3, pRef.y + 4);
			intervalle[ 1 ][ 1 ] =  
			    gPtr.handleNewGateIntervall(1, pRef.x + 1, 
			    		pRef.y + 3, pRef.y + 4); 
		}
		else if (orientation == 2) {
			drawPoint.x = (pRef.x << 4) + 1;
			drawPoint.y = (pRef.y << 4) + 8 + 1;

			// Orientation 2 mirrors orientation 0: the inputs move to columns x+3 to x+4 in
			// reverse row order, and the outputs move to the left.
			intervalle[ 0 ][ 0 ] =  gPtr.handleNewGateIntervall(0, 
					pRef.y + 3, pRef.x + 3, pRef.x + 4); 
			intervalle[ 0 ][1] = 
				gPtr.handleNewGateIntervall(0, pRef.y + 2, pRef.x + 3, pRef.x + 4);
			intervalle[ 0 ][ 2 ] = 
				gPtr.handleNewGateIntervall(0, pRef.y + 1, pRef.x + 3, pRef.x + 4);
			
			intervalle[ 1 ][ 0 ] = 
			    gPtr.handleNewGateIntervall(0, pRef.y + 3, pRef.x, pRef.x + 1);
			intervalle[ 1 ][ 1 ] = 
			    gPtr.handleNewGateIntervall(0, pRef.y + 1, pRef.x, pRef.x + 1);
		}
		else if (orientation == 3) {
			drawPoint.x = (pRef.x << 4) + 8; 
			drawPoint.y = (pRef.y << 4) + 1;
			
			intervalle[ 0 ][0] = 
				gPtr.handleNewGateIntervall(1, pRef.x + 1, pRef.y + 3, pRef.y + 4); 
			intervalle[ 0 ][1] = 
				gPtr.handleNewGateIntervall(1, pRef.x + 2, pRef.y + 3, pRef.y + 4);
			intervalle[ 0 ][ 2 ] = 
				gPtr.handleNewGateIntervall(1, pRef.x + 3, pRef.y + 3, pRef.y + 4);

			intervalle[ 1 ][ 0 ] = 
			    gPtr.handleNewGateIntervall(1, pRef.x + 1, pRef.y, pRef.y + 1);
			intervalle[ 1 ][ 1 ] = 
			    gPtr.handleNewGateIntervall(1, pRef.x + 3, pRef.y, pRef.y + 1);
		}
		setGateRectangles(drawPoint, orientation, gateSize);
		d_state = 0;
		old_clock = 0;
	}
	/**
	 * Rebuilds a gate from stored gatterData and a local wire list; only the flip-flop state is
	 * reset here.
	 */
	public RSFlipFlop(TSTable timingSim, WireList localWireList, Gatterchen gatterData) {
		super(timingSim, localWireList, gatterData);
		
		d_state = 0;
		old_clock = 0;
	}

	public void action() {
		// The argument order makes input pin 0 S, pin 2 R and the middle pin 1 the clock.
		value = logical(wires[0][0].getSignal(), 
		   wires[0][2].getSignal(), wires[0][1].getSignal());
		int delay = 10 + tst.getCurrentTime();
		tst.addToTSTable(delay, new Trans(value, wires[1][0]));
		// The second output always gets the complement of Q at the same time: value 1 puts 1 on
		// output 0 and 0 on output 1.
		if (value == 0)
			tst.addToTSTable(delay, new Trans(1, wires[1][1]));
		else
			tst.addToTSTable(delay, new Trans(0, wires[1][1]));
	}

	/**
	 * Must run before action, which reads the wires arrays filled here. It also adds this gate as
	 * an action on each input wire.
	 */
	public void activateGate(WireList wiresMain) {
		wires[ 0 ] = new Wire[nrInPins];
		wires[ 1 ] = new Wire[nrOutPins];

		for (int i = 0; i < nrInPins; i++)
			wires[ 0 ][ i ] = (Wire) wiresMain.get(localWireIds[0][i]);

		for (int i = 0; i < nrOutPins; i++) {
			wires[ 1 ][ i ] = (Wire) wiresMain.get(localWireIds[1][i]);
		}

		for (int i = 0; i < nrInPins; i++)
			wires[0][i].addAction(this);
	}

	public void drawGate(Graphics2D g) {
		g.drawImage(rsFlipFlopImage[ orientation ], drawPoint.x, drawPoint.y, aPanel);
	}
	
	public void drawReactiveGate(Graphics2D g) {
	}
	public static final BufferedImage[] makeStandardImage() {
		final int height = 48;
			final int width = 64; 
			BufferedImage[] imageState = new BufferedImage[4];
			imageState[ 0 ] = Statics.GraphConf.createCompatibleImage(width, height, 
			                                        Transparency.TRANSLUCENT);
			Graphics2D g = imageState[ 0 ].createGraphics();

			makeGateBody(g);
			g.setColor(Statics.lineCol);
		    g.drawLine(2, 8, 16, 8);
		    g.drawLine(2, 24, 16, 
		       24);
		    g.drawLine(2, 40, 16, 
			       40);
		    g.drawLine(48, 8, width - 2, 8);
		    g.drawLine(48, 40, width - 2,
		    		40);

			makeTriagle(g, 18, 19);
			
			// The body, pin lines and triangle are drawn only in orientation 0. The rotated copies
			// are made before any text, so each copy gets upright labels at positions chosen for
			// its orientation.
			for (int i = 1; i < 4; i++) {
				imageState[ i ] = rotate90(imageState[ i - 1 ]);
			}

			g.setFont(Statics.fonty1b);
			g.setColor(Color.WHITE);
			g.drawString(S_txt, 21, 12);
			g.drawString(R_txt, 21, 42);
			g.drawString(Q_txt, 37, 12);
			g.drawString(Q_txt, 37, 42);
			int csh = g.getFontMetrics().getAscent();
			// The underscore is drawn one font ascent above the lower Q's baseline, which forms
			// the bar over the complement output.
			g.drawString(quer_txt, 37, 42 - csh);
			g.dispose();

			g = imageState[ 1 ].createGraphics();
			g.setFont(Statics.fonty1b);
			g.setColor(Color.WHITE);
			g.drawString(S_txt, 35, 29);
			g.drawString(R_txt, 5, 
			                       29);
			g.drawString(Q_txt, 36, 43);
			g.drawString(Q_txt, 5,
			    43);
			g.drawString(quer_txt, 5,
			     43 - csh);
			g.dispose();

			g = imageState[ 2 ].createGraphics();
			g.setFont(Statics.fonty1b);
			g.setColor(Color.WHITE);
			g.drawString(S_txt, 36, 43);
			g.drawString(R_txt, 36, 11);
			g.drawString(Q_txt, 20,
			        42 );
			g.drawString(Q_txt, 20,
			        12);
			// Near the top edge the bar is drawn only when the ascent is at most 12, which keeps
			// its y at 0 or more; an ascent of 10 puts it at y 2.
			if (csh <= 12)
				g.drawString(quer_txt, 20,
				       12 - csh);
			g.dispose();
			
			g = imageState[ 3 ].createGraphics();
			g.setFont(Statics.fonty1b);
			g.setColor(Color.WHITE);
			g.drawString(S_txt, 5,
			      42);
			g.drawString(R_txt, 36,
			       43);
			g.drawString(Q_txt, 36,
			      28);
			if (csh <= 12)
				g.drawString(quer_txt, 36, 28 - csh);
			g.drawString(Q_txt, 5, 
			       28);
			g.dispose();
			
		return imageState;
	}
	
	/**
	 * Builds a 30 by 36 icon with S, R and two q glyphs, a bar over the lower q, and a small
	 * right-pointing wedge at the middle left. It adds pin stubs at y 6, 18 and 30 on the left and
	 * at y 6 and 30 on the right.
	 */
	public final static ImageIcon makeIcon() {
		final int height = 36;
		final int width = 30; 
		final int sub = 22; 
	    BufferedImage icon = Statics.GraphConf.createCompatibleImage(width, height,
		    		Transparency.TRANSLUCENT);
		
		Graphics2D g = icon.createGraphics();
		makeIconGateBody(g, height, width, sub);

		Maler.drawGlyph(g, Maler.S_glyph, 8, 4);
		Maler.drawGlyph(g, Maler.R_glyph, 8, 25);
		Maler.drawGlyph(g, Maler.q_glyph, 18, 4);
		Maler.drawGlyph(g, Maler.q_glyph, 18, 25);
		g.setColor(Color.WHITE);
		g.drawLine(18, 23, 21, 23);
		g.drawLine(5, 16, 5, 20);
		g.drawLine(6, 17, 6, 19);
		g.drawLine(7, 18, 7, 18);
		g.setColor(Statics.lineCol);
		g.drawLine(0, 6, 3, 6);
		g.drawLine(0, 18, 3, 18);
	    g.drawLine(0, 30, 3, 30);
		g.drawLine(26, 6, width - 1, 6);
		g.drawLine(26, 30, width - 1, 30);
	    
		return new ImageIcon(icon);
	}
}

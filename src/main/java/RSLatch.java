/*
 * Models a level-triggered set/reset latch gate for the timing simulation, together with its
 * images for four orientations. A static block renders the images once and packs them, with sizes
 * and hot spots, into a CursorPack that all instances share. Placement, pin wiring and output
 * scheduling follow the same steps as the flip-flop. The difference is logical, which changes the
 * stored state whenever the clock input is 1 rather than on an edge. The images also carry a
 * rectangle mark where the flip-flop has a triangle.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public final class RSLatch extends Gate implements ActionProc {
	public static final boolean isIntegrable = true; 
	public static final String ttip = "Level-Triggered SR Latch"; 
	
	private static final String name = "SRLatch";
	private static final String wrongState = "Forbidden SR-Latch input (R=1,S=1)";
	/**
	 * Only noCurImage is allocated here. rsLatchImage is assigned by makeStandardImage in the
	 * static block, and that assignment must come before the loop that reads it.
	 */
	private static BufferedImage[] rsLatchImage, noCurImage = new BufferedImage[4];
	private static final Dimension gateSize = new Dimension(64, 64);
	private static final int nrInPins = 3, nrOutPins = 2, gateId = 13;
	private static final String S_txt = "S";
	private static final String R_txt = "R";
	private static final String Q_txt = "Q";
	private static final String quer_txt = "_";

	
	private static CursorPack ginfo;
	private static Dimension[] gateSizes = new Dimension[4]; 
	private static Point nullP = new Point(0,0);
	private static Point[] hotSpots = new Point[4];
	
	/**
	 * Kept between calls, because logical returns it unchanged while the clock is 0.
	 */
	private int      	       d_state;
	
		

	static {
		rsLatchImage = makeStandardImage();
		for (int screenO = 0; screenO < 4; screenO++) {
			try {
				noCurImage[screenO] = cShifter.shiftIt(rsLatchImage[screenO]);
			} catch (IllegalArgumentException iae) {
				noCurImage[screenO] = rsLatchImage[screenO];
			}
		}
		hotSpots[ 0 ] = new Point(0, 8);
		hotSpots[ 1 ] = new Point(9, 0);
		hotSpots[ 2 ] = new Point(0, 9);
		hotSpots[ 3 ] = new Point(8, 0);
		gateSizes[ 0 ] = gateSize;
		gateSizes[ 1 ] = new Dimension(gateSize.height, gateSize.width);
		gateSizes[ 2 ] = gateSize;
		gateSizes[ 3 ] = gateSizes[1];
		ginfo = new CursorPack(rsLatchImage, noCurImage, gateSizes, hotSpots);
	}
	
	public static CursorPack getCursorPack() {
		return ginfo;
	}
	
	/**
	 * There is no clock history to clear, so only the output and the stored state go back to 0.
	 */
	public void resetState() {
		value = 0;
		d_state = 0;			
	}
	
	/**
	 * With S=R=1 the method warns and returns the held state whatever the clock is. Otherwise the
	 * state follows S or R while the clock is 1. For example, calls (1, 0, 1), (0, 0, 1) and (0,
	 * 1, 0) each return 1, and a later (0, 1, 1) returns 0.
	 */
	public int logical(int set, int reset, int clock) {
		if(set == 1) {
			if(reset == 1) {
				Statusbar.info(0, wrongState, Color.YELLOW);
				return d_state;
			}		   
			
			if(clock == 1) {
				d_state = 1;
			}
		}
	   	else {
	   		if(reset == 1 && clock == 1) {
		   			d_state = 0;
	   			}
	   		}
		
		return d_state;
	        
	}
	   
	public RSLatch(TSTable timingSim, Gitter gitter, int index, int orientation,
	                 Point location)  {
		super(timingSim, gitter, index, orientation, location, nrInPins, nrOutPins);

		if (orientation == 0) {
			// The pixel origin is the grid reference times 16, plus a fixed offset for each
			// orientation; intervalle index 0 holds the input pins and index 1 the outputs.
			drawPoint.x = pRef.x << 4;
			drawPoint.y = (pRef.y << 4) + 8;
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
	}
	/**
	 * Rebuilds a gate from stored gatterData and a local wire list; only the latch state is reset
	 * here.
	 */
	public RSLatch(TSTable timingSim, WireList localWireList, Gatterchen gatterData) {
		super(timingSim, localWireList, gatterData);
		
		d_state = 0;
	}

	public void action() {
		// The argument order makes input pin 0 S, pin 2 R and the middle pin 1 the clock.
		value = logical(wires[0][0].getSignal(), 
		   					wires[0][2].getSignal(), 
			   				wires[0][1].getSignal());

		int delay = 10 + tst.getCurrentTime();
		tst.addToTSTable(delay, new Trans(value, wires[1][0]));
		// The second output always carries the complement of Q, scheduled for the same time ten
		// units ahead.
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
		g.drawImage(rsLatchImage[ orientation ], drawPoint.x, drawPoint.y, aPanel);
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

			makeLatchRect(g, 18, 18);
			
			// The rotated copies are made after the body, pin lines and rectangle are drawn but
			// before any text, so every copy gets upright labels at positions chosen for its
			// orientation.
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
			// The underscore sits one font ascent above the lower Q's baseline, which marks the
			// complement output.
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
			// Near the top edge the bar is drawn only when the ascent is at most 12, so its y
			// never goes below 0.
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
}

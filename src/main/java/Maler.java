/*
 * Holds three 7-row by 5-column bitmaps and paints one at a time into a Graphics2D as single white
 * pixels for icon lettering.
 */
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * kleine Pixelbuchstaben fuer die Icons
 */
public final class Maler {
    public static final byte[][] S_glyph = {
        {0,1,1,1,0},
        {1,0,0,0,1},
        {1,0,0,0,0},
        {0,1,1,1,0},
        {0,0,0,0,1},
        {1,0,0,0,1},
        {0,1,1,1,0}};
    public static final byte[][] R_glyph = {
        {1,1,1,1,0},
        {1,0,0,0,1},
        {1,0,0,0,1},
        {1,1,1,1,0},
        {1,0,1,0,0},
        {1,0,0,1,0},
        {1,0,0,0,1}};
    public static final byte[][] q_glyph = {
        {0,1,1,1,0},
        {1,0,0,0,1},
        {1,0,0,0,1},
        {1,0,0,0,1},
        {1,0,1,0,1},
        {1,0,0,1,0},
        {0,1,1,0,1}};

    /**
     * setzt die Pixel des Buchstabens weiss, linke obere Ecke bei x,y
     */
    public static void drawGlyph (Graphics2D g, byte[][] glyph, int x, int y) {
        // Sets the colour on the caller's graphics context, which stays white after the call.
        g.setColor (Color.WHITE);
        for (int r=0; r<glyph.length; r++) {
            for (int c=0; c<glyph[r].length; c++) {
                // Only cells holding 1 are painted, so a 7x5 glyph covers columns x..x+4 and rows
                // y..y+6; each row is read with its own length.
                if (glyph[r][c] == 1) {
                    g.fillRect (x+c, y+r, 1, 1);
                }
            }
        }
    }
}

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Kursordaten eines Gattertyps, je Orientierung ein Eintrag
 */
public class CursorPack {
    public BufferedImage[] images;
    /**
     * Bilder fuer einen belegten Platz
     */
    public BufferedImage[] noCur;
    /**
     * Zellgroesse in Pixeln
     */
    public Dimension[] sizes;
    /**
     * Versatz des Bildes zum Rasterpunkt
     */
    public Point[] hotSpots;

    public CursorPack (BufferedImage[] images, BufferedImage[] noCur, Dimension[] sizes, Point[] hotSpots) {
        this.images = images;
        this.noCur = noCur;
        this.sizes = sizes;
        this.hotSpots = hotSpots;
    }
}

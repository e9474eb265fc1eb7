import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.Timer;

/**
 * Gemeinsame Konstanten aller Klassen: Schriften, Farben, Striche,
 * Zufall und der gemeinsame Zeitgeber.
 */
public interface Statics {
    String line_Feed = "\n";

    Font fonty1  = new Font ("SansSerif", Font.PLAIN, 9);
    Font fonty1b = new Font ("SansSerif", Font.BOLD, 10);
    Font fonty2b = new Font ("SansSerif", Font.BOLD, 11);
    Font fonty2c = new Font ("Monospaced", Font.PLAIN, 12);
    Font fonty3  = new Font ("SansSerif", Font.BOLD, 14);

    /**
     * Konfiguration fuer createCompatibleImage; die eines Bildes,
     * so entstehen die Gattersymbole auch ohne Bildschirm
     */
    GraphicsConfiguration GraphConf =
        new BufferedImage (1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics ().getDeviceConfiguration ();

    Color lineCol       = new Color (210, 210, 210);
    Color lightBlueRand = new Color (150, 180, 255);
    Color darkBlueRand  = new Color (20, 30, 110);
    Color blueBody      = new Color (50, 80, 180);
    Color linealBackCol = new Color (220, 220, 200);
    Color linealForeCol = Color.BLACK;

    /**
     * ein Strichmuster in fuenf Phasen: der wandernde Selektorrand
     */
    float[] dash = {5f, 5f};
    BasicStroke strk0 = new BasicStroke (1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
    BasicStroke strk1 = new BasicStroke (1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 2f);
    BasicStroke strk2 = new BasicStroke (1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 4f);
    BasicStroke strk3 = new BasicStroke (1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 6f);
    BasicStroke strk4 = new BasicStroke (1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 8f);

    ColShifter cShifter = new ColShifter (0);
    Random zufall = new Random ();
    /**
     * gemeinsamer Zeitgeber fuer TransTime und Oszilloskope
     */
    Timer gTimer = new Timer (true);
}

/*
 * Serializable record of one free segment, so it can go through object streams; unlike Intervall,
 * x1 and x2 are kept as given, not ordered.
 */
import java.io.Serializable;

/**
 * gespeichertes freies Leitungsstueck, Felder wie Intervall
 */
public class Intron implements Serializable {
    public int direction;
    public int lineNr;
    public int x1, x2;

    public Intron (int direction, int lineNr, int x1, int x2) {
        this.direction = direction;
        this.lineNr = lineNr;
        this.x1 = x1;
        this.x2 = x2;
    }
}

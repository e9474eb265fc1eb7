/**Class Paar:
 * Einfaches Paar zweier Integer-Werte.
 * Es findet kein ordentliches Encapsulation statt, die
 * Attribute werden public gefuehrt.
 */
public class Paar {
    /**
     * Public and mutable; nothing checks or orders x1 against x2.
     */
    public int x1,x2;
    public Paar(int x1, int x2)  {this.x1=x1;this.x2=x2;}
}

/**
 *  Implementation eines LISP-artigen Paares,
 *  nur die Klasse mit ihren essentiellen Methoden
 */
public final class Pair {
    /**
     * Payload of the cell; null in a freshly made empty pair.
     */
    public Object element;
    public Pair next;

    /**
     * Static forms of the accessors; passing a null pair throws NullPointerException.
     */
    public static final Object car (Pair p1) {
        return p1.getElement ();
    }
    public static final Pair cdr (Pair p1) {
        return p1.getNext ();
    }

    public static final void setCar (Pair p1, Object o) {
        p1.setElement (o);
    }
    public static final void setCdr (Pair p1, Pair p2) {
        p1.setNext (p2);
    }
    /**
     * False for null, since instanceof never matches null.
     */
    public static final boolean isPair (Object o) {
        return (o instanceof Pair);
    }

    public Pair() {
        element = null;
        next = null;
    }

    /**
     * Prepends o to list p; e.g. new Pair(a, null) is a one-element list.
     */
    public Pair(Object o, Pair p) {
        this.element = o;
        this.next = p;
    }

    public Object getElement () {
        return element;
    }

    public Pair getNext () {
        return next;
    }

    public void setElement (Object o) {
        element = o;
    }

    public void setNext (Pair p) {
        next = p;
    }

}

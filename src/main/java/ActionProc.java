/**
 * alles, was auf eine Drahtaenderung reagiert
 */
public interface ActionProc {
    public void action ();
}

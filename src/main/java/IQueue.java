/**
 * die Warteschlange, die TSTable fuer jeden Zeitschritt fuehrt
 */
public interface IQueue {
    public void insertQueue (Object element);
    public Object retrieveQueue ();
    public boolean isEmptyQueue ();
}

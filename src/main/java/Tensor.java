import java.util.Vector;

/**
 * die Intervalle einer Rasterzeile oder -spalte
 */
public class Tensor extends Vector {
}

/**
 * Klasse zur Fehlersignalisation
 * falls beim Pin-Matching die Signaturen
 * unterschiedlich sind
 */
public class PSignaturException extends Exception {
    private static final String sigStr = "Pin-Signatur Error";
    public PSignaturException(String message) {
        super(message);
    }

    /**
     * Only another PSignaturException can be chained as the cause.
     */
    public PSignaturException(String message, PSignaturException cause) {
        super(message, cause);
    }
}

// Stands in for the host: a catalogued log message that can be written to the server log.
package weblogic.logging;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Loggable {
    private static final Logger SERVER_LOG = Logger.getLogger("server");

    private final String _id;
    private final String _message;
    private final Throwable _cause;

    public Loggable(String id, String message, Throwable cause) {
        _id = id;
        _message = message;
        _cause = cause;
    }

    public String getMessage() {
        return _message;
    }

    /**
     * Ignores the locale and returns the same text, where the host's Loggable gives the message
     * localized for it.
     */
    public String getMessage(Locale locale) {
        return _message;
    }

    /** Writes the message to the server log and returns its id. */
    public String log() {
        SERVER_LOG.log(_cause == null ? Level.INFO : Level.WARNING, "<" + _id + "> " + _message, _cause);
        return _id;
    }
}

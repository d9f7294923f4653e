// Stands in for the host: a debug logger over java.util.logging, on when the system property of
// its name is "true".
package weblogic.diagnostics.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DebugLogger {
    private final String _name;
    private final Logger _logger;

    public DebugLogger(String name) {
        _name = name;
        _logger = Logger.getLogger(name);
    }

    public boolean isDebugEnabled() {
        return Boolean.getBoolean(_name);
    }

    public void debug(String msg) {
        debug(msg, null);
    }

    public void debug(String msg, Throwable t) {
        if (isDebugEnabled()) {
            _logger.log(Level.INFO, msg, t);
        }
    }
}

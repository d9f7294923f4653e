// Stands in for the host: named debug loggers over java.util.logging; a logger is on when the
// system property of its name is "true" (e.g. -DWliSbTransportsDebug=true).
package com.bea.wli.debug;

import weblogic.diagnostics.debug.DebugLogger;

public class WLIDebugLogger {
    private static final WLIDebugLogger INSTANCE = new WLIDebugLogger();

    public static WLIDebugLogger getInstance() {
        return INSTANCE;
    }

    public DebugLogger getLogger(String name) {
        return new DebugLogger(name);
    }
}

/*
 * Sends debug text to one WebLogic debug logger, which is looked up by a fixed name once, when the
 * class loads.
 */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.debug.WLIDebugLogger;

import weblogic.diagnostics.debug.DebugLogger;

public class DebugPoller {

    //////////////// Debug Logger ////////////////////////////////////////////

    private static DebugLogger _debugLogger = WLIDebugLogger.getInstance().getLogger("WliSbTransportsDebug");

    public static void debug (String s) {
        _debugLogger.debug(s);
    }
}

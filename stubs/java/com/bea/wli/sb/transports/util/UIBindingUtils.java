// Stands in for the host: console helpers.
package com.bea.wli.sb.transports.util;

import java.nio.charset.Charset;

public class UIBindingUtils {
    /** True when this JVM supports the named charset. */
    public static boolean checkEncoding(String encoding) {
        try {
            return Charset.isSupported(encoding.trim());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

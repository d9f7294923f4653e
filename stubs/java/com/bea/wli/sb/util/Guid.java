// Stands in for the host: unique ids.
package com.bea.wli.sb.util;

import java.util.UUID;

public class Guid {
    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }
}

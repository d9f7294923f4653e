// Stands in for the host: a message payload that can write itself out.
package com.bea.wli.sb.sources;

import java.io.IOException;
import java.io.OutputStream;

public interface Source {
    void writeTo(OutputStream os, Object options) throws IOException;
}

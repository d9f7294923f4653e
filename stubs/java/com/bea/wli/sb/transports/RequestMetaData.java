// Stands in for the host: the metadata of a request.
package com.bea.wli.sb.transports;

public interface RequestMetaData {
    RequestHeaders getHeaders();

    String getCharacterEncoding();
}

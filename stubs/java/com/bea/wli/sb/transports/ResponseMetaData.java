// Stands in for the host: the metadata of a response.
package com.bea.wli.sb.transports;

public interface ResponseMetaData {
    String getCharacterEncoding();
}

// Stands in for the host: what the bus hands a transport to send.
package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

public interface TransportSender {
    Source getPayload();

    RequestMetaData getMetaData();
}

// Stands in for the host: an XML payload.
package com.bea.wli.sb.sources;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class XmlObjectSource implements Source {
    private final XmlObject _xml;

    public XmlObjectSource(XmlObject xml) {
        _xml = xml;
    }

    /**
     * This stub ignores the options argument and always writes the XML with its outer element,
     * while the host's source writes with the serialization options it is given, such as the
     * character encoding.
     */
    public void writeTo(OutputStream os, Object options) throws IOException {
        _xml.save(os, new XmlOptions().setSaveOuter());
    }
}

// Stands in for the host: what the console asks of a provider's UI binding.
package com.bea.wli.sb.transports.ui;

import java.util.List;

import org.apache.xmlbeans.XmlObject;

public interface TransportUIBinding {
    /** The errors of the main form (the endpoint URI); empty when it is valid. */
    List<TransportUIError> validateMainForm(TransportEditField[] fields);

    /** The errors of the provider's own form; empty when it is valid. */
    List<TransportUIError> validateProviderSpecificForm(TransportEditField[] fields);

    /** The provider's endpoint configuration built from its form. */
    XmlObject getProviderSpecificConfiguration(TransportEditField[] fields);
}

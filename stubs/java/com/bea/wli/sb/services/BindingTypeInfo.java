// Stands in for the host: the binding of a service (its kind and message types).
package com.bea.wli.sb.services;

import com.bea.wli.sb.transports.TransportException;

public class BindingTypeInfo {
    public enum BindingTypeEnum { ABSTRACT_XML, ABSTRACT_SOAP, SOAP, XML, MIXED }

    public enum MessageTypeEnum { XML, TEXT, BINARY, JAVA, MFL }

    private final BindingTypeEnum _type;
    private final MessageTypeEnum _requestType;
    private final MessageTypeEnum _responseType;

    public BindingTypeInfo(BindingTypeEnum type, MessageTypeEnum requestType, MessageTypeEnum responseType) {
        _type = type;
        _requestType = requestType;
        _responseType = responseType;
    }

    public BindingTypeEnum getType() throws TransportException {
        return _type;
    }

    public MessageTypeEnum getRequestMessageType() throws TransportException {
        return _requestType;
    }

    public MessageTypeEnum getResponseMessageType() throws TransportException {
        return _responseType;
    }
}

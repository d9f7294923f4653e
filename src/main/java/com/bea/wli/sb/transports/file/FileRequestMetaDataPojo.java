/*
 * Holds request metadata built either from an encoding alone or from the schema's
 * FileRequestMetaData XML.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.RequestHeaders;
import com.bea.wli.sb.transports.RequestMetaData;

/**
 * The request metadata of a file message: the headers (fileName), the character encoding and
 * whether fileName is a path to keep inside the written directory.
 */
public class FileRequestMetaDataPojo implements RequestMetaData {
    private final RequestHeaders _headers = new RequestHeaders();
    private String _characterEncoding;
    private boolean _filePath;

    /**
     * Starts with no headers and isFilePath false.
     */
    public FileRequestMetaDataPojo(String characterEncoding) {
        _characterEncoding = characterEncoding;
    }

    public FileRequestMetaDataPojo(FileRequestMetaData xml) {
        this(xml.getCharacterEncoding());
        // A missing headers element or an unset fileName leaves no fileName header at all, rather
        // than one holding null.
        if (xml.getHeaders() != null && xml.getHeaders().isSetFileName()) {
            _headers.setHeader("fileName", xml.getHeaders().getFileName());
        }
        _filePath = xml.getIsFilePath();
    }

    public RequestHeaders getHeaders() {
        return _headers;
    }

    public String getCharacterEncoding() {
        return _characterEncoding;
    }

    /**
     * The only setter; headers can still change through the RequestHeaders object that getHeaders
     * returns.
     */
    public void setCharacterEncoding(String characterEncoding) {
        _characterEncoding = characterEncoding;
    }

    public boolean isFilePath() {
        return _filePath;
    }
}

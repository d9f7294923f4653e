/*
 * Holds the character encoding of a file response, given directly or read from the schema's
 * FileResponseMetaData, and fixed after construction.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.ResponseMetaData;

/**
 * The response metadata of a file message: its character encoding.
 */
public class FileResponseMetaDataPojo implements ResponseMetaData {
    private final String _characterEncoding;

    public FileResponseMetaDataPojo(String characterEncoding) {
        _characterEncoding = characterEncoding;
    }

    public FileResponseMetaDataPojo(FileResponseMetaData xml) {
        // Every other part of the XML is ignored.
        this(xml.getCharacterEncoding());
    }

    public String getCharacterEncoding() {
        return _characterEncoding;
    }
}

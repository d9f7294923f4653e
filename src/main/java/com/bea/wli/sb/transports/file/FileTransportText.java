/*
 * Names the file transport's localized texts by key; TransportText looks the key up, and
 * FileUIBinding calls get with the console's locale to show validation errors. Each constant's key
 * is its own name.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.poller.TransportText;

/**
 * The file transport's localized texts; the texts are in TransportTextLocalizer.properties.
 */
public class FileTransportText extends TransportText {
    /**
     * The NAME and DESC texts come in pairs, one pair each for the archive, stage and error
     * directories.
     */
    public static final FileTransportText FILE_ARCHIVE_DIR_NAME = new FileTransportText("FILE_ARCHIVE_DIR_NAME");
    public static final FileTransportText FILE_ARCHIVE_DIR_DESC = new FileTransportText("FILE_ARCHIVE_DIR_DESC");
    public static final FileTransportText FILE_STAGE_DIR_NAME = new FileTransportText("FILE_STAGE_DIR_NAME");
    public static final FileTransportText FILE_STAGE_DIR_DESC = new FileTransportText("FILE_STAGE_DIR_DESC");
    public static final FileTransportText FILE_ERROR_DIR_NAME = new FileTransportText("FILE_ERROR_DIR_NAME");
    public static final FileTransportText FILE_ERROR_DIR_DESC = new FileTransportText("FILE_ERROR_DIR_DESC");
    /**
     * validateProviderSpecificForm puts each of these against the field whose check failed;
     * ERROR_MANDATORY_ARCHIVE_DIRECTORY is shown only when an archive directory is needed.
     */
    public static final FileTransportText ERROR_MANDATORY_FILE_MASK = new FileTransportText("ERROR_MANDATORY_FILE_MASK");
    public static final FileTransportText ERROR_POLLING_INTERVAL = new FileTransportText("ERROR_POLLING_INTERVAL");
    public static final FileTransportText ERROR_READ_LIMIT = new FileTransportText("ERROR_READ_LIMIT");
    public static final FileTransportText ERROR_MANDATORY_STAGE_DIRECTORY = new FileTransportText("ERROR_MANDATORY_STAGE_DIRECTORY");
    public static final FileTransportText ERROR_MANDATORY_ERROR_DIRECTORY = new FileTransportText("ERROR_MANDATORY_ERROR_DIRECTORY");
    public static final FileTransportText ERROR_MANDATORY_ARCHIVE_DIRECTORY = new FileTransportText("ERROR_MANDATORY_ARCHIVE_DIRECTORY");
    public static final FileTransportText ERROR_INVALID_ENCODING = new FileTransportText("ERROR_INVALID_ENCODING");

    /**
     * Private, so the constants here are the only instances.
     */
    private FileTransportText(String id) {
        super(id);
    }
}

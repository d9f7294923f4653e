/*
 * Reads each inbound property of a proxy service's file endpoint once, from the schema-generated
 * FileInBoundProperties, and keeps the values for later reads. Primitive and string values are
 * taken directly; the directory elements are XML objects, so they are copied as well.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.FilePathType;

/**
 * The values of a file transport endpoint's inbound properties, read once.
 */
public class FileInboundPropertiesPojo {
    private final String _fileMask;
    private final int _pollingInterval;
    private final boolean _sortByArrival;
    private final int _readLimit;
    private final boolean _passByReference;
    private final boolean _scanSubDirectories;
    private final FilePostActionType.Enum _postAction;
    private final FilePathType _archiveDir;
    private final FilePathType _errorDir;

    public FileInboundPropertiesPojo(FileInBoundProperties props) {
        _fileMask = props.getFileMask();
        _pollingInterval = props.getPollingInterval();
        _sortByArrival = props.getSortByArrival();
        _readLimit = props.getReadLimit();
        _passByReference = props.getPassByReference();
        _scanSubDirectories = props.getScanSubDirectories();
        _postAction = props.getPostAction();
        // copy() detaches the directory from the configuration XML, so later changes there leave
        // this value as it was; an absent archive or error directory stays null, as when no
        // archive directory was entered in the console.
        _archiveDir = props.getArchiveDir() == null ? null : (FilePathType) props.getArchiveDir().copy();
        _errorDir = props.getErrorDir() == null ? null : (FilePathType) props.getErrorDir().copy();
    }

    public String getFileMask() {
        return _fileMask;
    }

    public int getPollingInterval() {
        return _pollingInterval;
    }

    public boolean isSortByArrival() {
        return _sortByArrival;
    }

    public int getReadLimit() {
        return _readLimit;
    }

    public boolean isPassByReference() {
        return _passByReference;
    }

    public boolean isScanSubDirectories() {
        return _scanSubDirectories;
    }

    public FilePostActionType.Enum getPostAction() {
        return _postAction;
    }

    /**
     * Returns the held copy, not a new one, so a caller that changes it changes what later calls
     * see.
     */
    public FilePathType getArchiveDir() {
        return _archiveDir;
    }

    public FilePathType getErrorDir() {
        return _errorDir;
    }
}

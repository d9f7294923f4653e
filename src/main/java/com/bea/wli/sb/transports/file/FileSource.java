/*
 * Streams a file into an output stream each time writeTo is called, so the file must still exist
 * then.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.sources.Source;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * A file's bytes as a message payload.
 */
public class FileSource implements Source {
    private final File _file;

    public FileSource(File file) {
        _file = file;
    }

    public void writeTo(OutputStream os, Object options) throws IOException {
        // options is ignored; a missing file fails with an IOException.
        Files.copy(_file.toPath(), os);
    }
}

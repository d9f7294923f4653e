/*
 * Turns a wildcard file mask into a regular expression once, in setFileMask, and tests each file
 * name against it in accept; until setFileMask is called with a mask, every name passes.
 */
package com.bea.wli.sb.transports.file.resource;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts the names that match a wildcard mask: '*' stands for any characters, '?' for one. With
 * no mask every name is accepted.
 */
public class FileNameFilterImpl implements FilenameFilter {
    private Pattern _pattern = null;

    public void setFileMask(String fileMask) {
        if (fileMask == null) {
            _pattern = null;
            return;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : fileMask.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                // Every other character is quoted, so "*.xml" matches "a.xml" but not "axml" or
                // "a.xml.bak", because matches() needs the whole name to fit.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        _pattern = Pattern.compile(regex.toString());
    }

    public boolean accept(File dir, String name) {
        return _pattern == null || _pattern.matcher(name).matches();
    }
}

/*
 * Static checks over raw string form values, each returning false rather than throwing on bad
 * input, plus addError, which collects TransportUIError entries into a list.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.ui.TransportUIError;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Validation functions used for responses to UI validation requests.
 */
public class ValidationUtil {

    /**
     * A null list is replaced by a new one, so callers must keep the result, as in errors =
     * addError(name, msg, errors).
     */
    public static List<TransportUIError> addError(String name, String msg, List<TransportUIError> errors) {
        if (errors == null) {
            errors = new ArrayList<TransportUIError>();
        }
        errors.add(new TransportUIError(name, msg));
        return errors;
    }

    /**
     * Accepts positive integers only: "10" passes, while "0", "abc" and null fail, because
     * parseInt throws or the value is not above zero.
     */
    public static boolean isValidPollingInterval(String value) {
        try {
            int n = Integer.parseInt(value);
            return n > 0;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Only null and the empty string fail; a blank value such as " " passes, unlike in isValidURI.
     */
    public static boolean isValidPollingMask(String value) {
        try {
            return value != null && !value.equalsIgnoreCase("");
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the polling interval, zero is accepted here: "0" passes and "-1" fails.
     */
    public static boolean isValidReadLimit(String value) {
        try {
            int n = Integer.parseInt(value);
            return n >= 0;
        }
        catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidErrorDirectory(String value) {
        try {
            return value != null && !value.equalsIgnoreCase("");
        }
        catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidArchiveDirectory(String value) {
        try {
            return value != null && !value.equalsIgnoreCase("");
        }
        catch (Exception e) {
            return false;
        }
    }
    /**
     * Blank input is rejected before parsing; URI.create throws on malformed syntax, so a value
     * such as "a b" with a space fails.
     */
    public static boolean isValidURI(String value) {
        if (value == null || value.trim().length() == 0) {
            return false;
        }
        try {
            URI.create(value);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }
    public static boolean isMandatoryValue(String value) {
        try {
            return value != null && !value.equalsIgnoreCase("");
        }
        catch (Exception e) {
            return false;
        }
    }

}

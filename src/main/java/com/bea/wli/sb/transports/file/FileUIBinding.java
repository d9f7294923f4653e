/*
 * Turns the console's file transport forms into checks and configuration. A form arrives as an
 * array of named fields, toMap turns it into a name-to-value map, and each method reads the fields
 * it needs from that map. The validate methods return a list of errors, empty when the form
 * passes, with messages in the console's locale. getProviderSpecificConfiguration assumes the
 * provider form has passed validateProviderSpecificForm, since it parses numbers without checking
 * them. The context says whether the endpoint is a proxy or a business service, and that decides
 * which fields count.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.xmlbeans.XmlObject;

/**
 * The console's binding of the file transport: it validates the forms and builds the endpoint
 * configuration from them. The form fields carry the names of the schema's elements.
 */
public class FileUIBinding implements TransportUIBinding {
    /**
     * These must equal the names the form fields carry; a field under any other name is never
     * read.
     */
    public static final String URI = "URI";
    public static final String FILE_MASK = "fileMask";
    public static final String POLLING_INTERVAL = "pollingInterval";
    public static final String SORT_BY_ARRIVAL = "sortByArrival";
    public static final String POST_ACTION = "postAction";
    public static final String READ_LIMIT = "readLimit";
    public static final String PASS_BY_REFERENCE = "passByReference";
    public static final String POLLER_TARGET_SERVER = "pollerTargetManagedServer";
    public static final String SCAN_SUB_DIRECTORIES = "scanSubDirectories";
    public static final String ARCHIVE_DIR = "archiveDir";
    public static final String STAGE_DIR = "stageDir";
    public static final String ERROR_DIR = "errorDir";
    public static final String PREFIX = "prefix";
    public static final String SUFFIX = "suffix";
    public static final String REQUEST_ENCODING = "request-encoding";

    /**
     * Supplies the locale for every message and isProxy, which decides which form fields are
     * checked and which properties are built.
     */
    private final TransportUIContext _context;

    public FileUIBinding(TransportUIContext context) {
        _context = context;
    }

    /**
     * If two fields share a name, the later value wins; a field that is not in the array reads
     * back as null from the map.
     */
    private static Map<String, String> toMap(TransportEditField[] fields) {
        Map<String, String> form = new HashMap<String, String>();
        for (TransportEditField field : fields) {
            form.put(field.getName(), field.getValue());
        }
        return form;
    }

    public List<TransportUIError> validateMainForm(TransportEditField[] fields) {
        List<TransportUIError> errors = new ArrayList<TransportUIError>();
        // Only the URI is checked; every other field of the main form passes.
        if (!ValidationUtil.isValidURI(toMap(fields).get(URI))) {
            ValidationUtil.addError(URI, FileTransportLogger.invalidURILoggable().getMessage(_context.getLocale()), errors);
        }
        return errors;
    }

    /**
     * Only a proxy service's form has fields to check: the inbound properties.
     */
    public List<TransportUIError> validateProviderSpecificForm(TransportEditField[] fields) {
        List<TransportUIError> errors = new ArrayList<TransportUIError>();
        if (!_context.isProxy()) {
            return errors;
        }
        Map<String, String> form = toMap(fields);
        Locale locale = _context.getLocale();
        // The checks do not stop at the first failure, so every bad field is reported at once, in
        // this order.
        if (!ValidationUtil.isValidPollingMask(form.get(FILE_MASK))) {
            ValidationUtil.addError(FILE_MASK, FileTransportText.ERROR_MANDATORY_FILE_MASK.get(locale), errors);
        }
        if (!ValidationUtil.isValidPollingInterval(form.get(POLLING_INTERVAL))) {
            ValidationUtil.addError(POLLING_INTERVAL, FileTransportText.ERROR_POLLING_INTERVAL.get(locale), errors);
        }
        if (!ValidationUtil.isValidReadLimit(form.get(READ_LIMIT))) {
            ValidationUtil.addError(READ_LIMIT, FileTransportText.ERROR_READ_LIMIT.get(locale), errors);
        }
        if (!ValidationUtil.isMandatoryValue(form.get(STAGE_DIR))) {
            ValidationUtil.addError(STAGE_DIR, FileTransportText.ERROR_MANDATORY_STAGE_DIRECTORY.get(locale), errors);
        }
        if (!ValidationUtil.isValidErrorDirectory(form.get(ERROR_DIR))) {
            ValidationUtil.addError(ERROR_DIR, FileTransportText.ERROR_MANDATORY_ERROR_DIRECTORY.get(locale), errors);
        }
        // An archive directory is required when the post action is ARCHIVE or pass by reference is
        // on; for example, passByReference "true" with any other post action still requires it,
        // while "yes" or a missing field parses as false.
        boolean archives = FilePostActionType.ARCHIVE.toString().equals(form.get(POST_ACTION))
                || Boolean.parseBoolean(form.get(PASS_BY_REFERENCE));
        if (archives && !ValidationUtil.isValidArchiveDirectory(form.get(ARCHIVE_DIR))) {
            ValidationUtil.addError(ARCHIVE_DIR, FileTransportText.ERROR_MANDATORY_ARCHIVE_DIRECTORY.get(locale), errors);
        }
        return errors;
    }

    /**
     * The inbound properties for a proxy service, the outbound ones for a business service, and
     * the request encoding for both. Empty optional fields are left out.
     */
    public XmlObject getProviderSpecificConfiguration(TransportEditField[] fields) {
        Map<String, String> form = toMap(fields);
        FileEndPointConfiguration config = FileEndPointConfiguration.Factory.newInstance();
        if (_context.isProxy()) {
            FileInBoundProperties inbound = config.addNewInboundProperties();
            inbound.setFileMask(form.get(FILE_MASK));
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value such as
            // "60s", while "60" gives 60, so the form must have passed
            // validateProviderSpecificForm first; the same holds for readLimit.
            inbound.setPollingInterval(Integer.parseInt(form.get(POLLING_INTERVAL)));
            inbound.setSortByArrival(Boolean.parseBoolean(form.get(SORT_BY_ARRIVAL)));
            inbound.setPostAction(FilePostActionType.Enum.forString(form.get(POST_ACTION)));
            inbound.setReadLimit(Integer.parseInt(form.get(READ_LIMIT)));
            inbound.setPassByReference(Boolean.parseBoolean(form.get(PASS_BY_REFERENCE)));
            // Optional elements are written only when the field has a value, so an empty poller
            // target server leaves the element unset in the XML.
            if (ValidationUtil.isMandatoryValue(form.get(POLLER_TARGET_SERVER))) {
                inbound.setPollerTargetManagedServer(form.get(POLLER_TARGET_SERVER));
            }
            inbound.setScanSubDirectories(Boolean.parseBoolean(form.get(SCAN_SUB_DIRECTORIES)));
            if (ValidationUtil.isMandatoryValue(form.get(ARCHIVE_DIR))) {
                inbound.addNewArchiveDir().setValue(form.get(ARCHIVE_DIR));
            }
            // Stage and error directories are always written, with whatever value the field holds.
            inbound.addNewStageDir().setValue(form.get(STAGE_DIR));
            inbound.addNewErrorDir().setValue(form.get(ERROR_DIR));
        } else {
            FileOutBoundProperties outbound = config.addNewOutboundProperties();
            if (ValidationUtil.isMandatoryValue(form.get(PREFIX))) {
                outbound.setPrefix(form.get(PREFIX));
            }
            if (ValidationUtil.isMandatoryValue(form.get(SUFFIX))) {
                outbound.setSuffix(form.get(SUFFIX));
            }
        }
        // The request encoding is optional for both kinds of service.
        if (ValidationUtil.isMandatoryValue(form.get(REQUEST_ENCODING))) {
            config.setRequestEncoding(form.get(REQUEST_ENCODING));
        }
        return config;
    }
}

/*
 * Tests the file transport's UI binding, which the provider returned by TestHost.start hands out
 * for a proxy or a business service context. A form is built as TransportEditField pairs, and
 * proxyForm starts from a valid inbound form and replaces only the named fields. Each
 * TransportUIError list is turned into "name: message" strings, so one assertEquals checks which
 * errors appear, their text and their order. The tests cover URI validation of the main form,
 * validation of the provider-specific form, and conversion of that form into a
 * FileEndPointConfiguration.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class UIBindingTest {
    /**
     * Expected texts are looked up in the same locale that the binding context gets, so they equal
     * the messages the binding produces.
     */
    private static final Locale LOCALE = Locale.US;

    /**
     * With proxy true the binding applies the inbound (proxy) rules; with false it applies the
     * outbound (business service) ones. The tests at the end show the false case ignores inbound
     * fields and builds outbound properties.
     */
    private static TransportUIBinding binding(boolean proxy) throws Exception {
        return TestHost.start().getUIBinding(new TransportUIContext(proxy, LOCALE));
    }

    /**
     * Arguments alternate name and value. The length is halved with integer division, so a
     * trailing unpaired name is dropped: five strings give two fields.
     */
    private static TransportEditField[] fields(String... namesAndValues) {
        TransportEditField[] fields = new TransportEditField[namesAndValues.length / 2];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new TransportEditField(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
        }
        return fields;
    }

    /** A valid proxy form, with the given fields replaced. */
    private static TransportEditField[] proxyForm(String... changes) {
        // A LinkedHashMap keeps the base order. A replaced field keeps its place with the new
        // value, and a name that is not in the base is added at the end.
        Map<String, String> form = new LinkedHashMap<String, String>();
        // This form passes validation, as the first assertion of proxyFormChecksEachInboundField
        // shows. With postAction "delete" and passByReference "false", the empty archiveDir is
        // allowed. The empty pollerTargetManagedServer and archiveDir end up unset in the built
        // configuration.
        String[] base = {"fileMask", "*.xml", "pollingInterval", "30", "sortByArrival", "true", "postAction", "delete",
                "readLimit", "5", "passByReference", "false", "pollerTargetManagedServer", "", "scanSubDirectories",
                "true", "archiveDir", "", "stageDir", "/s", "errorDir", "/e", "request-encoding", "iso-8859-1"};
        // The base pairs go in first and the changes second, so a change overwrites the base
        // value. For example, proxyForm("readLimit", "-1") gives the same form with readLimit "-1"
        // still in fifth place.
        for (String[] pairs : new String[][] {base, changes}) {
            for (int i = 0; i < pairs.length; i += 2) {
                form.put(pairs[i], pairs[i + 1]);
            }
        }
        // The map is flattened back to alternating name and value, the input format that fields()
        // expects.
        List<String> flat = new ArrayList<String>();
        form.forEach((k, v) -> { flat.add(k); flat.add(v); });
        return fields(flat.toArray(new String[0]));
    }

    /**
     * Keeps the order the binding reports, so expected lists must list errors in that same order.
     */
    private static List<String> errors(List<TransportUIError> errors) {
        List<String> list = new ArrayList<String>();
        for (TransportUIError e : errors) {
            list.add(e.getName() + ": " + e.getMessage());
        }
        return list;
    }

    @Test
    public void mainFormNeedsAParsableUri() throws Exception {
        TransportUIBinding ui = binding(true);
        // Every failing URI gives this one message under the field name "URI".
        String error = "URI: " + FileTransportLogger.invalidURILoggable().getMessage(LOCALE);
        assertEquals(List.of(), errors(ui.validateMainForm(fields("URI", "file:///tmp/in"))));
        assertEquals(List.of(error), errors(ui.validateMainForm(fields("URI", " "))));
        // An unescaped space makes the URI unparsable. A blank value fails the same way, and both
        // give exactly one error.
        assertEquals(List.of(error), errors(ui.validateMainForm(fields("URI", "file:///bad dir"))));
    }

    @Test
    public void proxyFormChecksEachInboundField() throws Exception {
        assertEquals(List.of(), errors(binding(true).validateProviderSpecificForm(proxyForm())));
        // Five fields are broken directly. Switching postAction to "archive" while archiveDir
        // stays empty adds a sixth error, on a field this call never changed.
        TransportEditField[] bad = proxyForm("fileMask", "", "pollingInterval", "0", "readLimit", "-1",
                "stageDir", "", "errorDir", "", "postAction", "archive");
        // One error per field, with archiveDir last, after the five fields that were changed
        // directly.
        assertEquals(List.of("fileMask: " + FileTransportText.ERROR_MANDATORY_FILE_MASK.get(LOCALE),
                "pollingInterval: " + FileTransportText.ERROR_POLLING_INTERVAL.get(LOCALE),
                "readLimit: " + FileTransportText.ERROR_READ_LIMIT.get(LOCALE),
                "stageDir: " + FileTransportText.ERROR_MANDATORY_STAGE_DIRECTORY.get(LOCALE),
                "errorDir: " + FileTransportText.ERROR_MANDATORY_ERROR_DIRECTORY.get(LOCALE),
                "archiveDir: " + FileTransportText.ERROR_MANDATORY_ARCHIVE_DIRECTORY.get(LOCALE)),
                errors(binding(true).validateProviderSpecificForm(bad)));
        // The business-service binding does not check inbound fields, so the same bad form gives
        // no error there.
        assertEquals(List.of(), errors(binding(false).validateProviderSpecificForm(bad)));
    }

    @Test
    public void passByReferenceNeedsAnArchiveDirectory() throws Exception {
        // passByReference alone needs an archive directory, even though postAction is still
        // "delete".
        assertEquals(List.of("archiveDir: " + FileTransportText.ERROR_MANDATORY_ARCHIVE_DIRECTORY.get(LOCALE)),
                errors(binding(true).validateProviderSpecificForm(proxyForm("passByReference", "true"))));
        assertEquals(List.of(), errors(binding(true).validateProviderSpecificForm(
                proxyForm("passByReference", "true", "archiveDir", "/a"))));
    }

    @Test
    public void proxyFormBuildsInboundProperties() throws Exception {
        FileEndPointConfiguration config = (FileEndPointConfiguration) binding(true).getProviderSpecificConfiguration(
                proxyForm("pollerTargetManagedServer", "ms1", "archiveDir", "/a", "postAction", "archive"));
        FileInBoundProperties in = config.getInboundProperties();
        // All eleven inbound values are joined with "|" so that one assertion checks them all. The
        // interval, limit and flags are read back as typed values that print as the form strings.
        // The directories are elements whose value is read with getValue.
        assertEquals("*.xml|30|true|archive|5|false|ms1|true|/a|/s|/e",
                in.getFileMask() + "|" + in.getPollingInterval() + "|" + in.getSortByArrival() + "|"
                        + in.getPostAction() + "|" + in.getReadLimit() + "|" + in.getPassByReference() + "|"
                        + in.getPollerTargetManagedServer() + "|" + in.getScanSubDirectories() + "|"
                        + in.getArchiveDir().getValue() + "|" + in.getStageDir().getValue() + "|"
                        + in.getErrorDir().getValue());
        // The request encoding is stored on the configuration itself, not on its inbound
        // properties.
        assertEquals("iso-8859-1", config.getRequestEncoding());
        // A proxy form builds inbound properties only.
        assertFalse(config.isSetOutboundProperties());

        in = ((FileEndPointConfiguration) binding(true).getProviderSpecificConfiguration(proxyForm()))
                .getInboundProperties();
        // The base form's empty strings leave these optional elements unset instead of setting
        // them to "".
        assertFalse(in.isSetPollerTargetManagedServer());
        assertFalse(in.isSetArchiveDir());
    }

    /**
     * An empty pollingInterval makes the conversion throw NumberFormatException. The test expects
     * that exact type, so the binding must not wrap it.
     */
    @Test(expected = NumberFormatException.class)
    public void bindingExceptionReachesTheCallerUnwrapped() throws Exception {
        binding(true).getProviderSpecificConfiguration(proxyForm("pollingInterval", ""));
    }

    @Test
    public void businessServiceFormBuildsOutboundProperties() throws Exception {
        FileEndPointConfiguration config = (FileEndPointConfiguration) binding(false).getProviderSpecificConfiguration(
                fields("prefix", "p-", "suffix", "", "request-encoding", "utf-16"));
        assertEquals("p-", config.getOutboundProperties().getPrefix());
        assertFalse(config.getOutboundProperties().isSetSuffix());
        assertEquals("utf-16", config.getRequestEncoding());
        // A business service form builds outbound properties only.
        assertNull(config.getInboundProperties());
    }
}

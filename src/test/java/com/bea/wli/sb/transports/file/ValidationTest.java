/*
 * Tests provider.validateEndPointConfiguration. Each case builds a ServiceInfo for a proxy ref
 * under "validation/", and the endpoint URI is a fresh temporary folder. The diagnostics the call
 * leaves in the TransportValidationContext are read back as "severity: message" strings.
 * TestHost.inbound(tmp.getRoot()) gives a configuration with no diagnostic, as the first test
 * shows. Each later test breaks one or more rules and compares the result with the expected
 * cannot-commit messages in their exact order. clusterNeedsAKnownPollingServer changes the static
 * server settings of ConfigService and puts them back in a finally block.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.BindingTypeInfo.BindingTypeEnum;
import com.bea.wli.sb.services.BindingTypeInfo.MessageTypeEnum;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.PollerSDKLogger;
import com.bea.wli.sb.transports.TransportValidationContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidationTest {
    private static final Locale LOCALE = Locale.US;

    /**
     * JUnit makes a new temporary folder for every test and deletes it afterwards, so dir and the
     * archive directories never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileTransportProvider provider;
    private File dir;

    @Before
    public void setUp() throws Exception {
        provider = TestHost.start();
        // The polled directory "in" sits under the temporary root that TestHost.inbound is given,
        // so the archive directories made from that root differ from it.
        dir = tmp.newFolder("in");
    }

    private static Ref proxy(String name) {
        // Each case uses its own name. In anotherProxyWithTheSameUriAndMaskConflicts this matters:
        // a proxy validated under the deployed ref's own name finds no conflict.
        return new Ref("ProxyService", "validation/" + name);
    }

    /**
     * The provider reports only by adding diagnostics to the context, so they are read back after
     * the call.
     */
    private List<String> validate(ServiceInfo info) {
        TransportValidationContext context = new TransportValidationContext(info, LOCALE);
        // The call returns nothing.
        provider.validateEndPointConfiguration(context);
        List<String> messages = new ArrayList<String>();
        for (Diagnostic d : context.getDiagnostics()) {
            messages.add(d.getSeverity() + ": " + d.getMessage());
        }
        return messages;
    }

    private List<String> validate(String name, FileEndPointConfiguration file) {
        // Uses dir's URI and whatever binding TestHost.service gives. Cases that depend on the
        // binding use the overload below.
        return validate(TestHost.service(proxy(name), TestHost.uri(dir), true, file));
    }

    private List<String> validate(String name, FileEndPointConfiguration file, BindingTypeEnum type,
                                  MessageTypeEnum request, MessageTypeEnum response) {
        // Null request or response types stand for an absent message type, as bindingRules passes
        // them.
        return validate(new ServiceInfo(proxy(name), TestHost.endPointConfiguration(TestHost.uri(dir), true, file),
                new BindingTypeInfo(type, request, response)));
    }

    /**
     * Expected strings in the same "severity: message" form that validate builds, all at
     * CANNOT_COMMIT severity.
     */
    private static List<String> cannotCommit(String... messages) {
        List<String> list = new ArrayList<String>();
        for (String m : messages) {
            list.add(Diagnostic.CANNOT_COMMIT + ": " + m);
        }
        return list;
    }

    @Test
    public void validInboundConfigurationGivesNoDiagnostic() {
        assertEquals(List.of(), validate("valid", TestHost.inbound(tmp.getRoot())));
    }

    @Test
    public void configurationWithoutFilePartCannotBeParsed() {
        // A service whose file part is null can only be reported as unparsable, and no other check
        // runs.
        assertEquals(cannotCommit(FileTransportLogger.couldNotParseEndpointConfigLoggable().getMessage(LOCALE)),
                validate("unparsable", null));
    }

    @Test
    public void eachBadInboundPropertyGivesItsText() {
        FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
        FileInBoundProperties in = file.getInboundProperties();
        // An unset mask is refused like the empty mask of the UI form.
        in.unsetFileMask();
        in.setPollingInterval(0);
        in.setReadLimit(-1);
        in.getStageDir().setValue("");
        in.getErrorDir().setValue("");

        // The five messages come in this order, one for each broken property.
        assertEquals(cannotCommit(FileTransportText.ERROR_MANDATORY_FILE_MASK.get(LOCALE),
                FileTransportText.ERROR_POLLING_INTERVAL.get(LOCALE),
                FileTransportText.ERROR_READ_LIMIT.get(LOCALE),
                FileTransportText.ERROR_MANDATORY_STAGE_DIRECTORY.get(LOCALE),
                FileTransportText.ERROR_MANDATORY_ERROR_DIRECTORY.get(LOCALE)), validate("bad", file));
    }

    @Test
    public void bindingRules() {
        FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
        file.getInboundProperties().setPassByReference(true);
        // Setting an archive directory meets passByReference's own need for one, so only the
        // binding rule below can fail.
        file.getInboundProperties().addNewArchiveDir().setValue(new File(tmp.getRoot(), "archive").getPath());
        List<String> badReference =
                cannotCommit(FileTransportLogger.invalidPassByReferenceLoggable().getMessage(LOCALE));

        // Pass by reference is refused for an XML binding, and for a MIXED binding whose request
        // is text.
        assertEquals(badReference, validate("xml", file, BindingTypeEnum.XML, null, null));
        assertEquals(badReference, validate("mixedText", file, BindingTypeEnum.MIXED, MessageTypeEnum.TEXT, null));
        // A MIXED binding with an XML request and no response type is accepted.
        assertEquals(List.of(), validate("mixedXml", file, BindingTypeEnum.MIXED, MessageTypeEnum.XML, null));
        // Adding a response type to the accepted MIXED binding gives the poller's
        // unexpected-response-type message, and no pass-by-reference message.
        assertEquals(cannotCommit(PollerSDKLogger.unexpectedResponseTypeLoggable().getMessage(LOCALE)),
                validate("mixedResponse", file, BindingTypeEnum.MIXED, MessageTypeEnum.XML, MessageTypeEnum.XML));
    }

    @Test
    public void archiveDirectoryMustBeSetAndDifferFromPolledOneAndUrisMustParse() {
        FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
        file.getInboundProperties().setPostAction(FilePostActionType.ARCHIVE);
        // The archive post action with no archive directory gives only the mandatory-archive
        // message.
        assertEquals(cannotCommit(FileTransportText.ERROR_MANDATORY_ARCHIVE_DIRECTORY.get(LOCALE)), validate("noArchive", file));
        // The archive directory is set to the polled directory's absolute path.
        file.getInboundProperties().addNewArchiveDir().setValue(dir.getAbsolutePath());
        List<String> conflict = cannotCommit(FileTransportLogger.archiveDirConflictLoggable().getMessage(LOCALE));
        assertEquals(conflict, validate("samePath", file));

        // The same directory given as a URI still conflicts, so the comparison is made between
        // locations and not between the raw strings.
        file.getInboundProperties().getArchiveDir().setValue(TestHost.uri(dir));
        assertEquals(conflict, validate("sameUri", file));

        // The endpoint URI now contains an unescaped space. Only the invalid-URI message is
        // reported, with no archive conflict, because the archive URI no longer matches the
        // endpoint URI.
        assertEquals(cannotCommit(FileTransportLogger.invalidURILoggable().getMessage(LOCALE)),
                validate(TestHost.service(proxy("badUri"), "file:///bad dir", true, file)));
    }

    @Test
    public void clusterNeedsAKnownPollingServer() {
        // This server is a managed server named "ms1", not the admin server, in a cluster of "ms1"
        // and "ms2". That makes a poller target server necessary.
        ConfigService.setServer("ms1", false, "ms1", "ms2");
        try {
            FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
            // With no target server set, two messages are reported: the file transport's and the
            // poller's.
            assertEquals(cannotCommit(FileTransportLogger.pollerTargetServerDoesNotExistLoggable().getMessage(LOCALE),
                    PollerSDKLogger.pollerTargetServerMissingLoggable().getMessage(LOCALE)),
                    validate("noServer", file));

            file.getInboundProperties().setPollerTargetManagedServer("ms9");
            // A server outside the cluster gives the poller's does-not-exist message only.
            assertEquals(cannotCommit(PollerSDKLogger.pollerTargetServerDoesNotExistLoggable().getMessage(LOCALE)),
                    validate("unknownServer", file));

            file.getInboundProperties().setPollerTargetManagedServer("ms2");
            assertEquals(List.of(), validate("knownServer", file));
        } finally {
            // ConfigService keeps these settings in static fields. Resetting them to a
            // non-clustered "AdminServer" keeps the cluster rules out of the other tests, whatever
            // the outcome.
            ConfigService.setServer("AdminServer", false);
        }
    }

    @Test
    public void anotherProxyWithTheSameUriAndMaskConflicts() throws Exception {
        String uri = TestHost.uri(dir);
        FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
        file.getInboundProperties().setFileMask("*.xml");
        Ref deployed = proxy("deployed");
        // The deployed proxy shares both the URI and the "*.xml" mask with the configuration
        // validated below.
        TestHost.deploy(deployed, uri, true, file, false);

        // Validating under the deployed proxy's own ref does not count its own deployment as a
        // conflict.
        assertEquals(List.of(), validate("deployed", file));
        // The message names both the URI and the ref that already uses it, written as its type and
        // path.
        String used = FileTransportLogger.uriAlreadyUsedLoggable(uri, deployed.toString()).getMessage(LOCALE);
        assertEquals(cannotCommit(used), validate("sameMask", file));
        // The same URI with a different mask no longer conflicts, so a conflict needs both the URI
        // and the mask to match.
        file.getInboundProperties().setFileMask("*.txt");
        assertEquals(List.of(), validate("otherMask", file));
    }

    @Test
    public void unsupportedRequestEncodingIsRefused() {
        // Builds a business service configuration with only outbound properties, so only the
        // encoding check has something to refuse.
        FileEndPointConfiguration file = FileEndPointConfiguration.Factory.newInstance();
        file.addNewOutboundProperties();
        file.setRequestEncoding("no-such-charset");
        Ref business = new Ref("BusinessService", "validation/encoding");
        assertEquals(cannotCommit(FileTransportText.ERROR_INVALID_ENCODING.get(LOCALE)),
                validate(TestHost.service(business, TestHost.uri(dir), false, file)));
    }
}

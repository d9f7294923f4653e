/*
 * Checks how the file transport provider reports and accepts environment values for an inbound
 * endpoint. getEnvValues lists the archive, stage and error directories and the polling server.
 * setEnvValues writes them back, whether they come as generic file paths keyed by location or as
 * typed values, and it leaves an outbound configuration as it was. Each test wraps a
 * FileEndPointConfiguration in a fresh EndPointConfiguration through TestHost and reads the result
 * back with dirs. The last test ties each directory type to its name and description texts in one
 * locale.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.transports.EndPointConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnvValuesTest {
    /**
     * One fixed locale, so the bundle texts and the metadata texts are looked up in the same
     * language and can be compared.
     */
    private static final Locale LOCALE = Locale.US;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileTransportProvider provider;
    private String uri;

    @Before
    public void setUp() throws Exception {
        // start loads the plug-in only once per JVM; every call returns the provider registered
        // under "file".
        provider = TestHost.start();
        // A fresh "in" folder under the per-test temporary root, so no two tests share an endpoint
        // directory.
        uri = TestHost.uri(tmp.newFolder("in"));
    }

    private static NonQualifiedEnvValue env(String type, String location, String value) {
        return new NonQualifiedEnvValue(type, location, value);
    }

    /**
     * Joins the archive, stage and error directory values and the polling server with "|", so one
     * assertEquals checks all four, for example "/a1|/s1|/e1|ms1". TestHost.inbound sets no
     * archive directory, so any archive value read here was added by the test or by setEnvValues.
     */
    private static String dirs(EndPointConfiguration config) throws Exception {
        FileInBoundProperties in = FileUtil.getFileConfig(config).getInboundProperties();
        return in.getArchiveDir().getValue() + "|" + in.getStageDir().getValue() + "|" + in.getErrorDir().getValue()
                + "|" + in.getPollerTargetManagedServer();
    }

    @Test
    public void getEnvValuesListsTheDirectoriesAndThePollingServer() {
        FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
        FileInBoundProperties in = file.getInboundProperties();
        // The archive directory is absent from TestHost.inbound and has to be added; stage and
        // error already exist and only get new values.
        in.addNewArchiveDir().setValue("/a");
        in.getStageDir().setValue("/s");
        in.getErrorDir().setValue("/e");
        in.setPollerTargetManagedServer("ms1");

        // The expected list reports each directory twice: once as "File Path" with a location
        // naming the directory, and once as its typed value with no location. The polling server
        // appears only once, as a typed value. List equality is order-sensitive, so the provider's
        // order is part of what is checked.
        List<String> values = new ArrayList<String>();
        for (NonQualifiedEnvValue v : provider.getEnvValues(new Ref("ProxyService", "env/get"),
                TestHost.endPointConfiguration(uri, true, file))) {
            values.add(v.getEnvValueType() + "|" + v.getLocation() + "|" + v.getValue());
        }
        // A null location prints as "null" because it is joined into the string by concatenation.
        assertEquals(List.of("File Path|file-archive-dir|/a", "File Archive Directory|null|/a",
                "File Path|file-stage-dir|/s", "File Stage Directory|null|/s",
                "File Path|file-error-dir|/e", "File Error Directory|null|/e",
                "Managed Server for Polling|null|ms1"), values);
    }

    @Test
    public void setEnvValuesWritesFilePathsAndTypedValuesBack() throws Exception {
        Ref ref = new Ref("ProxyService", "env/set");
        EndPointConfiguration byPath = TestHost.endPointConfiguration(uri, true, TestHost.inbound(tmp.getRoot()));
        // This first round uses only the generic "File Path" type, with each directory told apart
        // by its location. The polling server has no path form, so it is always sent typed.
        provider.setEnvValues(ref, byPath, List.of(env("File Path", "file-archive-dir", "/a1"),
                env("File Path", "file-stage-dir", "/s1"), env("File Path", "file-error-dir", "/e1"),
                env("Managed Server for Polling", null, "ms1")));
        assertEquals("/a1|/s1|/e1|ms1", dirs(byPath));

        // The second round starts again from a new configuration, so values left by the first
        // round cannot hide a failure of the typed form.
        EndPointConfiguration byType = TestHost.endPointConfiguration(uri, true, TestHost.inbound(tmp.getRoot()));
        provider.setEnvValues(ref, byType, List.of(env("File Archive Directory", null, "/a2"),
                env("File Stage Directory", null, "/s2"), env("File Error Directory", null, "/e2"),
                env("Managed Server for Polling", null, "ms2")));
        assertEquals("/a2|/s2|/e2|ms2", dirs(byType));
    }

    @Test
    public void valuesForAnOutboundEndpointAreIgnored() {
        FileEndPointConfiguration file = FileEndPointConfiguration.Factory.newInstance();
        file.addNewOutboundProperties().setPrefix("p-");
        // false marks the endpoint outbound. The XML text taken before the call lets the test show
        // that nothing was added or changed.
        EndPointConfiguration config = TestHost.endPointConfiguration(uri, false, file);
        String before = config.xmlText();

        // Both a typed value and a "File Path" value are offered, and neither may add inbound
        // settings to an outbound configuration.
        provider.setEnvValues(new Ref("BusinessService", "env/outbound"), config,
                List.of(env("File Stage Directory", null, "/s"), env("File Path", "file-error-dir", "/e")));
        assertEquals(before, config.xmlText());
    }

    @Test
    public void envValueTypesTakeTheirTextsFromTheBundle() {
        // The three arrays run in parallel: index i pairs a metadata constant with its name and
        // description texts and its expected type string.
        EnvValueMetadata[] types = {FileEnvValueMetadata.FILE_ARCHIVE_DIR, FileEnvValueMetadata.FILE_STAGE_DIR,
                FileEnvValueMetadata.FILE_ERROR_DIR};
        FileTransportText[][] texts = {
                {FileTransportText.FILE_ARCHIVE_DIR_NAME, FileTransportText.FILE_ARCHIVE_DIR_DESC},
                {FileTransportText.FILE_STAGE_DIR_NAME, FileTransportText.FILE_STAGE_DIR_DESC},
                {FileTransportText.FILE_ERROR_DIR_NAME, FileTransportText.FILE_ERROR_DIR_DESC}};
        String[] names = {"File Archive Directory", "File Stage Directory", "File Error Directory"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(names[i], types[i].getEnvValueType());
            // The display name and description must equal what the text bundle returns for the
            // same locale, not merely some non-empty text.
            assertEquals(texts[i][0].get(LOCALE), types[i].getDisplayName(LOCALE));
            assertEquals(texts[i][1].get(LOCALE), types[i].getDescription(LOCALE));
        }
    }
}

/*
 * Checks what the file provider reports about itself and its endpoints: the provider configuration
 * flags, the XML schema types, a provider-specific configuration built from a property map, the
 * properties of a deployed business service, endpoint lookup by URI and direction, and response
 * metadata read from XML. deployProxy and deployBusiness deploy disabled endpoints on one shared
 * URI per test, so endpoint lookup can tell them apart only by direction.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportProviderConfiguration;

import java.net.URI;
import java.util.Map;

import org.apache.xmlbeans.XmlObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProviderDescriptionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileTransportProvider provider;
    private String uri;

    @Before
    public void setUp() throws Exception {
        provider = TestHost.start();
        // One directory URI per test, shared by every proxy and business service that test
        // deploys.
        uri = TestHost.uri(tmp.newFolder("dir"));
    }

    private TransportEndPoint deployProxy(String name, String encoding) throws Exception {
        FileEndPointConfiguration file = TestHost.inbound(tmp.getRoot());
        file.setRequestEncoding(encoding);
        // Deployed disabled, so no poller runs while the description methods are called.
        return TestHost.deploy(new Ref("ProxyService", name), uri, true, file, false);
    }

    private TransportEndPoint deployBusiness(String name) throws Exception {
        FileEndPointConfiguration file = FileEndPointConfiguration.Factory.newInstance();
        file.setRequestEncoding("iso-8859-1");
        // The "old-" prefix lets the properties test show that the deployed configuration is not
        // changed.
        file.addNewOutboundProperties().setPrefix("old-");
        return TestHost.deploy(new Ref("BusinessService", name), uri, false, file, false);
    }

    @Test
    public void providerConfigurationComesFromFileConfigXml() throws Exception {
        TransportProviderConfiguration config = provider.getProviderConfiguration();
        assertTrue(config.getInboundDirectionSupported());
        assertTrue(config.getOutboundDirectionSupported());
        assertTrue(config.getSelfDescribed());
    }

    @Test
    public void schemaTypesAreTheFileTransportTypes() throws Exception {
        assertSame(FileEndPointConfiguration.type, provider.getEndPointConfigurationSchemaType());
        assertSame(FileRequestMetaData.type, provider.getRequestMetaDataSchemaType());
        assertSame(FileResponseMetaData.type, provider.getResponseMetaDataSchemaType());
        assertSame(FileRequestHeaders.type, provider.getRequestHeadersSchemaType());
        // No schema type for response headers.
        assertNull(provider.getResponseHeadersSchemaType());
    }

    @Test
    public void providerSpecificConfigurationFromPropertiesWithAndWithoutRef() throws Exception {
        Map<String, String> props = Map.of("request-encoding", "utf-16", "prefix", "p-", "suffix", ".s");
        TransportEndPoint business = deployBusiness("describe/business");
        // Once with the deployed ref and once with null: in both cases every value comes from the
        // map, such as "utf-16" over the deployed "iso-8859-1".
        for (Ref ref : new Ref[] {business.getServiceRef(), null}) {
            FileEndPointConfiguration config =
                    (FileEndPointConfiguration) provider.getProviderSpecificConfiguration(ref, props);
            assertEquals("utf-16", config.getRequestEncoding());
            assertEquals("p-", config.getOutboundProperties().getPrefix());
            assertEquals(".s", config.getOutboundProperties().getSuffix());
        }
        // Building a configuration from properties left the deployed endpoint's prefix unchanged.
        assertEquals("old-", ((FileEndPoint) business).getFileConfig().getOutboundProperties().getPrefix());
    }

    @Test
    public void businessServicePropertiesForADeployedBusinessService() throws Exception {
        TransportEndPoint business = deployBusiness("describe/forProxy");
        // URI and request encoding come from the deployed business service.
        assertEquals(Map.of("URI", uri, "request-encoding", "iso-8859-1", "prefix", "", "suffix", ""),
                provider.getBusinessServicePropertiesForProxy(business.getServiceRef()));
    }

    @Test
    public void unknownOrInboundRefsHaveNoBusinessServiceProperties() throws Exception {
        Ref proxy = deployProxy("describe/notABusinessService", null).getServiceRef();
        // An unknown ref and a proxy ref must both throw, with a message naming the ref.
        for (Ref ref : new Ref[] {new Ref("BusinessService", "describe/unknown"), proxy}) {
            try {
                provider.getBusinessServicePropertiesForProxy(ref);
                fail("no error for " + ref);
            } catch (TransportException expected) {
                assertTrue(expected.getMessage().contains(ref.toString()));
            }
        }
    }

    @Test
    public void endPointIsFoundByUriAndDirection() throws Exception {
        TransportEndPoint proxy = deployProxy("describe/byUri", null);
        TransportEndPoint business = deployBusiness("describe/byUriOut");
        // Proxy and business service share the URI; the direction flag decides which one comes
        // back.
        assertSame(proxy, provider.getEndPoint(new URI(uri), true));
        assertSame(business, provider.getEndPoint(new URI(uri), false));
        // An unknown URI gives null rather than an exception.
        assertNull(provider.getEndPoint(new URI(uri + "-other"), true));
    }

    @Test
    public void responseMetaDataReadsTheEncodingFromXml() throws Exception {
        TransportEndPoint proxy = deployProxy("describe/response", null);
        // The fragment's character-encoding element is in the file transport namespace.
        XmlObject xml = XmlObject.Factory.parse("<xml-fragment xmlns:f=\"http://www.bea.com/wli/sb/transports/file\">"
                + "<f:character-encoding>iso-8859-1</f:character-encoding></xml-fragment>");
        // The message context needs only an endpoint and a file; here the file is a fresh empty
        // one.
        FileInboundMessageContext context = new FileInboundMessageContext(proxy, tmp.newFile("msg"), false);
        assertEquals("iso-8859-1", context.createResponseMetaData(xml).getCharacterEncoding());
    }
}

/*
 * Sends to outbound file endpoints the way the host does. business deploys an outbound service on
 * a directory, and metaData and bytes build the request. send hands a TransportSender and a
 * Listener to the provider's sendMessageAsync, and the listener's latch then gives the response
 * context. The tests check how the target file name is chosen and that an existing file is never
 * overwritten. They also check that a failed write reaches the caller and leaves no file, and that
 * a send to a co-located proxy goes straight to its route.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.ALSBTransportManager;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OutboundTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the answer the host's listener gets. */
    static class Listener implements TransportSendListener {
        /**
         * Counted down once by onReceiveResponse; await waits for it at most 5 s.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile because the answering thread writes it and the test thread reads it after
         * await.
         */
        volatile OutboundTransportMessageContext ctx;
        volatile Thread thread;

        public void onReceiveResponse(OutboundTransportMessageContext ctx) {
            this.ctx = ctx;
            thread = Thread.currentThread();
            done.countDown();
        }

        /**
         * Errors leave the latch untouched, so a test waiting on await fails its assertion after 5
         * s.
         */
        public void onError(OutboundTransportMessageContext ctx, String code, String message) {
        }

        Listener await() throws InterruptedException {
            assertTrue("listener answered", done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    static TransportEndPoint business(String name, File dir, String prefix, String suffix) throws Exception {
        // Outbound tests have no @Before, so every deployment first makes sure the plug-in is
        // loaded.
        TestHost.start();
        FileEndPointConfiguration config = FileEndPointConfiguration.Factory.newInstance();
        FileOutBoundProperties outbound = config.addNewOutboundProperties();
        outbound.setPrefix(prefix);
        outbound.setSuffix(suffix);
        // false means outbound; the service is deployed enabled.
        return TestHost.deploy(new Ref("BusinessService", "outbound/" + name), TestHost.uri(dir), false, config, true);
    }

    static RequestMetaData metaData(TransportEndPoint ep, String fileName, boolean isFilePath) throws Exception {
        FileRequestMetaData xml = FileRequestMetaData.Factory.newInstance();
        // A null fileName leaves out the headers element entirely, which the message-id test
        // relies on.
        if (fileName != null) {
            xml.addNewHeaders().setFileName(fileName);
        }
        // The flag element is present only when true; otherwise it stays absent rather than set to
        // false.
        if (isFilePath) {
            xml.setIsFilePath(true);
        }
        return ep.createRequestMetaData(xml);
    }

    static Source bytes(String text) {
        // The Source writes the text's UTF-8 bytes to the stream and ignores the options.
        return (os, options) -> os.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends as the host does: sender, listener, options naming the endpoint's URI. */
    static Listener send(TransportEndPoint ep, TransportSender sender) throws Exception {
        TransportOptions options = new TransportOptions();
        // The endpoint's first URI goes into the options, as the host would put it there.
        options.setURI(ep.getURI()[0]);
        Listener listener = new Listener();
        // Exceptions thrown during sendMessageAsync reach the caller here; the refused-path and
        // failed-write tests rely on that.
        ep.getProvider().sendMessageAsync(sender, listener, options);
        return listener;
    }

    static Listener send(TransportEndPoint ep, String fileName, boolean isFilePath, Source payload) throws Exception {
        RequestMetaData metaData = metaData(ep, fileName, isFilePath);
        return send(ep, new TransportSender() {
            public Source getPayload() {
                return payload;
            }

            public RequestMetaData getMetaData() {
                return metaData;
            }
        });
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    static String pathOf(Listener listener) throws InterruptedException {
        // Waits for the answer first. The cast holds only for sends that wrote a file, because a
        // co-located send answers with a different context type.
        return ((FileOutboundMessageContext) listener.await().ctx).getFilePath();
    }

    @Test
    public void writesLastSegmentWithPrefixAndSuffixNeverOverwritesAndAnswersOnAWorkThread() throws Exception {
        // Neither "missing" nor "out" exists yet, so the send has to create both directories.
        File dir = new File(tmp.getRoot(), "missing/out");
        TransportEndPoint ep = business("Job", dir, "p-", ".out");

        Listener first = send(ep, "in/order.xml", false, bytes("<one/>"));
        // Only the last segment of "in/order.xml" is used, between prefix "p-" and suffix ".out",
        // giving "p-order.xml.out".
        File expected = new File(dir, "p-order.xml.out");
        // Canonical paths are compared, so links in the temporary directory's path do not matter.
        assertEquals(expected.getCanonicalPath(), pathOf(first));
        assertEquals("<one/>", read(expected.getPath()));
        // The answer comes on a thread other than the one that sent.
        assertNotSame(Thread.currentThread(), first.thread);

        // The same name again: that file already exists, so the send picks another name in the
        // same directory and the first file keeps "<one/>".
        String second = pathOf(send(ep, "in/order.xml", false, bytes("<two/>")));
        assertNotEquals(expected.getCanonicalPath(), second);
        assertEquals(dir.getCanonicalPath(), new File(second).getParent());
        assertEquals("<two/>", read(second));
        assertEquals("<one/>", read(expected.getPath()));
        // Exactly two files, so nothing else was written.
        assertEquals(2, dir.list().length);
    }

    @Test
    public void filePathFlagKeepsASubPathInsideTheDirectoryAndRefusesOneLeavingIt() throws Exception {
        File dir = new File(tmp.getRoot(), "out");
        // Null prefix and suffix, so names are used as given.
        TransportEndPoint ep = business("Path", dir, null, null);

        // With the file-path flag the name is a path relative to the directory, and the "sub"
        // directory is created.
        String written = pathOf(send(ep, "sub/x.txt", true, bytes("x")));
        assertEquals(new File(dir, "sub/x.txt").getCanonicalPath(), written);
        assertEquals("x", read(written));

        try {
            // "../x" would resolve to x directly under the temporary root, outside the endpoint
            // directory; the send must throw TransportException.
            send(ep, "../x", true, bytes("y"));
            fail("a path leaving the directory was written");
        } catch (TransportException expected) {
            // refused
        }
        assertFalse(new File(tmp.getRoot(), "x").exists());
        // Only "sub" remains, so the refused send left no file behind.
        assertArrayEquals(new String[] {"sub"}, dir.list());
    }

    @Test
    public void withoutFileNameTheMessageIdNamesTheFileAndABackslashNameKeepsItsLastSegment() throws Exception {
        File dir = tmp.newFolder("names");
        TransportEndPoint ep = business("Names", dir, null, null);

        Listener byId = send(ep, null, false, bytes("id"));
        // With no fileName header, the file is named after the context's message id.
        File expected = new File(dir, byId.await().ctx.getMessageId());
        assertEquals(expected.getCanonicalPath(), pathOf(byId));
        assertEquals("id", read(expected.getPath()));

        // Backslashes also count as separators: "a\\b\\c.txt" keeps only "c.txt".
        String written = pathOf(send(ep, "a\\b\\c.txt", false, bytes("c")));
        assertEquals(new File(dir, "c.txt").getCanonicalPath(), written);
    }

    @Test
    public void aFailedWriteReachesTheCallerAsTransportExceptionAndLeavesNoFile() throws Exception {
        File dir = tmp.newFolder("failing");
        TransportEndPoint ep = business("Failing", dir, null, null);
        // Writes one byte and then fails, so a partial file exists unless the provider removes it.
        Source broken = (os, options) -> {
            os.write('x');
            throw new IOException("disk gone");
        };
        try {
            send(ep, "f.txt", false, broken);
            fail("the failed write did not reach the caller");
        } catch (TransportException expected) {
            // reported
        }
        // No file is left, not even the partial one.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void coLocatedSendGoesStraightToTheProxyRouteAndWritesNoFile() throws Exception {
        TestHost.start();
        File base = tmp.newFolder("proxy");
        File dir = new File(base, "in");
        Ref proxyRef = new Ref("ProxyService", "outbound/CoLocated");
        // The proxy is deployed disabled, so no poller runs; its route can only be reached by the
        // co-located send.
        TransportEndPoint proxy = TestHost.deploy(proxyRef, TestHost.uri(dir), true, TestHost.inbound(base), false);

        // Filled in by the route and read only after routed.await, which makes the writes visible
        // to the test thread.
        String[] received = new String[2];
        CountDownLatch routed = new CountDownLatch(1);
        ALSBTransportManager.getInstance().setRoute(proxyRef, (ctx, payload, metaData) -> {
            received[0] = new String(payload, StandardCharsets.UTF_8);
            received[1] = (String) metaData.getHeaders().getHeader("fileName");
            routed.countDown();
        });

        RequestMetaData metaData = metaData(proxy, "co.xml", false);
        // A ServiceTransportSender aimed at the proxy's own endpoint is what makes this send
        // co-located.
        Listener listener = send(proxy, new ServiceTransportSender(proxy, bytes("<co/>"), metaData));

        assertTrue("routed", routed.await(5, TimeUnit.SECONDS));
        assertEquals("<co/>", received[0]);
        assertEquals("co.xml", received[1]);
        assertTrue(listener.await().ctx instanceof FileCoLocatedMessageContext);
        String[] files = dir.list();
        // Nothing created in, so a null listing and an empty one both mean no file was written.
        assertTrue(files == null || files.length == 0);
    }
}

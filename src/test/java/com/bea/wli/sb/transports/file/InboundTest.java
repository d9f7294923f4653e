/*
 * Runs inbound file endpoints end to end. deploy sets up a proxy polling base/in whose route
 * records every delivery, and each test writes files there. TestHost.waitFor then waits until the
 * file has been polled, routed and given its post action: deleted, archived or moved to the error
 * directory. The tests cover redelivery after route failure, subdirectory scanning, pass by
 * reference, suspend and resume, update and delete, and files left over in the stage directory. A
 * context factory installed once per class makes the first task-queue lookup fail, so whichever
 * test sends first also exercises a second lookup. tearDown deletes every deployed ref before the
 * temporary folders go away.
 */
package com.bea.wli.sb.transports.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.ALSBTransportManager;
import com.bea.wli.sb.transports.EndPointOperations.Delete;
import com.bea.wli.sb.transports.EndPointOperations.Resume;
import com.bea.wli.sb.transports.EndPointOperations.Suspend;
import com.bea.wli.sb.transports.EndPointOperations.Update;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.xmlbeans.XmlObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Inbound polling, failure, pass by reference, lifecycle and stage recovery through the provider,
 * the poll timer, the JMS queue and the MDB.
 */
public class InboundTest {
    /**
     * Upper bound in milliseconds for each waitFor; with a 1 s polling interval the normal cases
     * finish far sooner.
     */
    private static final long WAIT = 15000;
    /** Long enough for two polls of a 1 s endpoint (timer plus settle check). */
    private static final long NO_POLL = 4500;

    /**
     * One routed message: the payload decoded as UTF-8, the fileName header and the request's
     * character encoding. Record equality lets a whole delivery be compared in one assertion.
     */
    private record Delivery(String text, String fileName, String encoding) {
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileTransportProvider provider;
    /**
     * Routes may be called off the test thread, so a copy-on-write list lets waitFor read the list
     * while deliveries are added.
     */
    private final List<Delivery> received = new CopyOnWriteArrayList<>();
    /**
     * Refs deployed by the current test; tearDown deletes each of them.
     */
    private final List<Ref> deployed = new ArrayList<>();
    private File base;
    private File in;

    /** Hands out the contexts of jndi.properties; the next lookup of a task queue fails if failNext is set. */
    public static class FailOnceContextFactory extends ActiveMQInitialContextFactory {
        /**
         * volatile because the test thread sets it and the thread doing the lookup reads it.
         */
        static volatile boolean failNext;

        public Context getInitialContext(Hashtable environment) throws NamingException {
            Context context = super.getInitialContext(environment);
            // A dynamic proxy around the real context forwards every call, except that one lookup
            // of a name starting with "wlsb.internal" fails while failNext is set.
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class}, (p, m, a) -> {
                if (m.getName().equals("lookup") && String.valueOf(a[0]).startsWith("wlsb.internal") && failNext) {
                    // Cleared before throwing, so exactly one lookup fails and every later one
                    // reaches the real context.
                    failNext = false;
                    throw new NamingException("queue not yet deployed");
                }
                try {
                    return m.invoke(context, a);
                } catch (InvocationTargetException e) {
                    // Rethrows the real cause, so callers see the context's own NamingException or
                    // runtime exception rather than InvocationTargetException.
                    throw e.getCause();
                }
            });
        }
    }

    /** The first send of the class finds no queue once: the poller must look it up again. */
    @BeforeClass
    public static void queueLookupFailsOnce() throws Exception {
        // Set before the first start, so any initial context created from here on comes from
        // FailOnceContextFactory.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, FailOnceContextFactory.class.getName());
        TestHost.start();
        // Armed only after start returns, so the lookup that fails is one made after loading,
        // during a send.
        FailOnceContextFactory.failNext = true;
    }

    @Before
    public void setUp() throws Exception {
        // After queueLookupFailsOnce has run, this only returns the provider.
        provider = TestHost.start();
        base = tmp.newFolder();
        in = new File(base, "in");
        // The endpoint polls base/in; stage, error and archive sit beside it under base, where dir
        // finds them.
        assertTrue(in.mkdir());
    }

    @After
    public void tearDown() throws Exception {
        // Deleting each endpoint stops its polling before the TemporaryFolder rule removes the
        // directories, since rules wrap @After.
        for (Ref ref : deployed) {
            provider.deleteEndPoint(new Delete(ref));
        }
    }

    /** Deploys a proxy polling base/in whose route records each delivery. */
    private Ref deploy(String name, FileEndPointConfiguration config, boolean enabled) throws Exception {
        Ref ref = new Ref("ProxyService", "inbound/" + name);
        // Tests that need a failing route call setRoute again after deploy, with the same ref.
        ALSBTransportManager.getInstance().setRoute(ref, (ctx, payload, md) -> received.add(new Delivery(
                new String(payload, StandardCharsets.UTF_8), (String) md.getHeaders().getHeader("fileName"),
                md.getCharacterEncoding())));
        // true means inbound; enabled decides whether polling starts at deployment.
        TestHost.deploy(ref, TestHost.uri(in), true, config, enabled);
        deployed.add(ref);
        return ref;
    }

    private static File write(File dir, String name, String text) throws Exception {
        // Writes the text as UTF-8 and returns the file, so tests can compare its absolute path
        // with the fileName header.
        return Files.writeString(new File(dir, name).toPath(), text).toFile();
    }

    private static String[] list(File dir) {
        String[] names = dir.list();
        // File.list returns null for a directory that does not exist. Returning an empty array
        // lets wait conditions treat "not yet created" like "empty".
        return names == null ? new String[0] : names;
    }

    private File dir(String name) {
        return new File(base, name);
    }

    @Test
    public void polledFileReachesTheBusAndIsDeletedAfterCommit() throws Exception {
        deploy("delete", TestHost.inbound(base), true);
        // Deployment creates the stage and error directories before any file is polled.
        assertTrue(dir("stage").isDirectory());
        assertTrue(dir("error").isDirectory());

        File file = write(in, "a.txt", "hello");
        assertTrue(TestHost.waitFor(() -> received.size() == 1, WAIT));
        // The fileName header carries the absolute path of the polled file. With no request
        // encoding configured, the delivery reports "utf-8".
        assertEquals(new Delivery("hello", file.getAbsolutePath(), "utf-8"), received.get(0));
        // Both in and stage must end up empty: the file leaves in when polled, and its staged copy
        // goes only after the route has run.
        assertTrue(TestHost.waitFor(() -> list(in).length == 0 && list(dir("stage")).length == 0, WAIT));
    }

    @Test
    public void archivePostActionMovesTheFileAndRequestEncodingIsPassedOn() throws Exception {
        FileEndPointConfiguration config = TestHost.inbound(base);
        config.setRequestEncoding("iso-8859-1");
        config.getInboundProperties().setPostAction(FilePostActionType.ARCHIVE);
        config.getInboundProperties().addNewArchiveDir().setValue(dir("archive").getAbsolutePath());
        deploy("archive", config, true);
        assertTrue(dir("archive").isDirectory());

        File file = write(in, "b.txt", "kept");
        // Waits on the archive directory rather than on received, because the archive move is
        // expected only after delivery.
        assertTrue(TestHost.waitFor(() -> list(dir("archive")).length == 1, WAIT));
        assertEquals(List.of(new Delivery("kept", file.getAbsolutePath(), "iso-8859-1")), received);
        File archived = dir("archive").listFiles()[0];
        // The archived name is the original name with a prefix ending in "_"; only that ending is
        // asserted.
        assertTrue(archived.getName().endsWith("_b.txt"));
        assertEquals("kept", Files.readString(archived.toPath()));
        // Archiving leaves nothing in either in or stage.
        assertEquals(0, list(in).length + list(dir("stage")).length);
    }

    @Test
    public void failingDeliveryIsRedeliveredThenMovedToTheErrorDirectory() throws Exception {
        Ref ref = deploy("failure", TestHost.inbound(base), true);
        // Replaces the recording route with one that records and then throws on every call.
        ALSBTransportManager.getInstance().setRoute(ref, (ctx, payload, md) -> {
            received.add(new Delivery(new String(payload, StandardCharsets.UTF_8), null, null));
            throw new IllegalStateException("route fails");
        });

        write(in, "c.txt", "bad");
        assertTrue(TestHost.waitFor(() -> list(dir("error")).length == 1, WAIT));
        // Three deliveries of one file: the first try plus two redeliveries before the file goes
        // to error with its content unchanged.
        assertEquals(3, received.size());
        assertEquals("bad", Files.readString(dir("error").listFiles()[0].toPath()));
        assertEquals(0, list(in).length + list(dir("stage")).length);
    }

    @Test
    public void deliveryThatSucceedsOnTheLastTryIsNotMovedToTheErrorDirectory() throws Exception {
        Ref ref = deploy("lastTry", TestHost.inbound(base), true);
        ALSBTransportManager.getInstance().setRoute(ref, (ctx, payload, md) -> {
            received.add(new Delivery(new String(payload, StandardCharsets.UTF_8), null, null));
            // Fails the first two tries and succeeds on the third, the same count after which the
            // previous test's file went to error.
            if (received.size() < 3) {
                throw new IllegalStateException("route fails");
            }
        });

        write(in, "g.txt", "late");
        // Success on the last try ends as a normal delete: stage is emptied and error stays empty.
        assertTrue(TestHost.waitFor(() -> received.size() == 3 && list(dir("stage")).length == 0, WAIT));
        assertEquals(0, list(in).length + list(dir("error")).length);
    }

    @Test
    public void sameNamesInSubDirectoriesAreAllDelivered() throws Exception {
        Set<String> texts = new HashSet<>();
        // The same file name in four subdirectories, each with different content, so every
        // delivery can be told apart.
        for (String sub : new String[] {"s1", "s2", "s3", "s4"}) {
            assertTrue(new File(in, sub).mkdir());
            write(new File(in, sub), "same.txt", sub);
            texts.add(sub);
        }
        // The files exist before deployment, so polling must find all four once subdirectory
        // scanning is on.
        FileEndPointConfiguration config = TestHost.inbound(base);
        config.getInboundProperties().setScanSubDirectories(true);
        deploy("subdirs", config, true);

        // Compared as sets because the order of deliveries across subdirectories is not fixed.
        assertTrue(TestHost.waitFor(() -> received.size() == 4, WAIT));
        Set<String> delivered = new HashSet<>();
        received.forEach(d -> delivered.add(d.text()));
        assertEquals(texts, delivered);
    }

    @Test
    public void passByReferenceArchivesFirstAndSendsAReference() throws Exception {
        FileEndPointConfiguration config = TestHost.inbound(base);
        // With pass by reference the file is archived and the route gets a reference to it, so an
        // archive directory is configured.
        config.getInboundProperties().setPassByReference(true);
        config.getInboundProperties().addNewArchiveDir().setValue(dir("archive").getAbsolutePath());
        deploy("reference", config, true);

        write(in, "d.xml", "<d/>");
        assertTrue(TestHost.waitFor(() -> received.size() == 1, WAIT));
        // The payload text is parsed as XML, and its first child is the reference element.
        Element payload = (Element) XmlObject.Factory.parse(received.get(0).text()).getDomNode().getFirstChild();
        assertEquals("binary-content", payload.getLocalName());
        assertEquals("http://www.bea.com/wli/sb/context", payload.getNamespaceURI());
        File archived = dir("archive").listFiles()[0];
        // The ref attribute is a file URI built from the archived copy's absolute path, in the
        // same form as TestHost.uri.
        assertEquals("file://" + archived.getAbsolutePath(), payload.getAttribute("ref"));
        assertEquals("<d/>", Files.readString(archived.toPath()));
    }

    @Test
    public void disabledEndpointWaitsForResumeAndSuspendStopsPolling() throws Exception {
        // Deployed disabled, so the file written next must not be picked up.
        Ref ref = deploy("disabled", TestHost.inbound(base), false);
        write(in, "e.txt", "e");
        // NO_POLL spans two polls of a 1 s endpoint, so an empty list afterwards shows the
        // endpoint is not polling.
        Thread.sleep(NO_POLL);
        assertTrue(received.isEmpty());

        Resume resume = new Resume(ref);
        provider.resumeEndPoint(resume);
        // The operation is followed by activationComplete, in the order the host uses.
        provider.activationComplete(resume);
        assertTrue(TestHost.waitFor(() -> received.size() == 1, WAIT));

        Suspend suspend = new Suspend(ref);
        provider.suspendEndPoint(suspend);
        provider.activationComplete(suspend);
        write(in, "f.txt", "f");
        Thread.sleep(NO_POLL);
        assertEquals(1, received.size());
        // f.txt is still in in, which shows polling stopped rather than the file being taken and
        // lost.
        assertTrue(new File(in, "f.txt").exists());
    }

    @Test
    public void updateReplacesTheEndpointAndDeleteStopsPolling() throws Exception {
        FileEndPointConfiguration config = TestHost.inbound(base);
        config.getInboundProperties().setFileMask("*.a");
        Ref ref = deploy("update", config, true);
        write(in, "x.a", "x");
        assertTrue(TestHost.waitFor(() -> received.size() == 1, WAIT));

        // The same config object, now with mask "*.b", goes into a new EndPointConfiguration under
        // the same ref.
        config.getInboundProperties().setFileMask("*.b");
        Update update = new Update(ref, TestHost.endPointConfiguration(TestHost.uri(in), true, config), true);
        provider.updateEndPoint(update);
        provider.activationComplete(update);
        write(in, "y.a", "y");
        write(in, "y.b", "y");
        // The second delivery must be y.b: y.a no longer matches the mask, and the fileName check
        // shows which file came.
        assertTrue(TestHost.waitFor(() -> received.size() == 2, WAIT));
        assertEquals(new File(in, "y.b").getAbsolutePath(), received.get(1).fileName());

        // After delete, nothing more is delivered during NO_POLL, and both new files stay in in.
        provider.deleteEndPoint(new Delete(ref));
        write(in, "z.b", "z");
        Thread.sleep(NO_POLL);
        assertEquals(2, received.size());
        assertTrue(new File(in, "y.a").exists() && new File(in, "z.b").exists());
    }

    @Test
    public void stagedFileIsQueuedAgainOnTheFirstPoll() throws Exception {
        assertTrue(dir("stage").mkdir());
        // A file left in stage as if a run had stopped before finishing it. Its name is a leading
        // segment, "_", and then the original name.
        write(dir("stage"), "1700000000000_order_1.txt", "left over");
        deploy("stage", TestHost.inbound(base), true);

        assertTrue(TestHost.waitFor(() -> received.size() == 1, WAIT));
        // The staged file is delivered with its original name under in: the segment up to the
        // first "_" is dropped, so "1700000000000_order_1.txt" becomes "order_1.txt", keeping its
        // own underscore.
        assertEquals(new Delivery("left over", new File(in, "order_1.txt").getAbsolutePath(), "utf-8"),
                received.get(0));
        // The stage copy is removed once the delivery has completed.
        assertTrue(TestHost.waitFor(() -> list(dir("stage")).length == 0, WAIT));
    }
}

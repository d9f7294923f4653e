/*
 * Tests FileResource, the poller's view of one directory. Each resource polls a temporary folder
 * with mask "*" and a given read limit. A poll is two calls: getFileVsSizeMap records every file's
 * size, then getUnmodifiedFiles returns the files whose size has not changed since, capped by the
 * read limit and sorted if a sort type is set. Mask rules are checked on FileNameFilterImpl
 * directly. handlePostRead is tested for both post actions, delete and archive, including a name
 * clash in the archive directory.
 */
package com.bea.wli.sb.transports.file.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the poll rests on: which files a poll picks up, how many, in what order, and what
 * happens to a file once it is read.
 */
public class FileResourceTest {
    /**
     * A new folder for every test, so files from one test never show up in another test's poll.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Files.writeString creates the file or replaces its content, and the File is returned for
     * assertions.
     */
    private static File write(File dir, String name, String text) throws Exception {
        return Files.writeString(new File(dir, name).toPath(), text).toFile();
    }

    /**
     * Mask "*" lets every file through, so only the read limit, sort type and subdirectory setting
     * decide what a poll returns.
     */
    private static FileResource resource(File dir, int readLimit) {
        FileResource resource = new FileResource();
        resource.setDirectoryName(dir.getAbsolutePath());
        resource.setFileMask("*");
        resource.setReadLimit(readLimit);
        return resource;
    }

    /** One poll: sizes first, then the files whose size has settled. */
    private static List<File> poll(FileResource resource, File dir) {
        // The two calls run back to back with no writes between them, so every file here counts as
        // settled. fileStillGrowingIsSkippedUntilItsSizeSettles splits the calls to change a file
        // between them.
        return resource.getUnmodifiedFiles(resource.getFileVsSizeMap(dir));
    }

    private static boolean accepts(String mask, String name) {
        FileNameFilterImpl filter = new FileNameFilterImpl();
        filter.setFileMask(mask);
        // A null directory is passed because the filter decides from the name alone here.
        return filter.accept(null, name);
    }

    @Test
    public void masksMatchWildcardsAndTakeOtherCharactersLiterally() {
        assertTrue(accepts("*.xml", "order.xml"));
        // "*" also matches an empty run, so the bare ".xml" passes.
        assertTrue(accepts("*.xml", ".xml"));
        assertFalse(accepts("*.xml", "orderxml"));
        // The mask must match the whole name, so a longer name that only starts with a match
        // fails.
        assertFalse(accepts("*.xml", "order.xml.bak"));
        assertTrue(accepts("a?.txt", "ab.txt"));
        // "?" stands for exactly one character, neither zero nor two.
        assertFalse(accepts("a?.txt", "a.txt"));
        assertFalse(accepts("a?.txt", "abc.txt"));
        // "+", "(" and ")" are matched as themselves, not as pattern operators, so "aa1.txt" does
        // not match.
        assertTrue(accepts("a+(1).txt", "a+(1).txt"));
        assertFalse(accepts("a+(1).txt", "aa1.txt"));
        assertTrue(accepts("*", "anything.at.all"));
        // A null mask accepts every name.
        assertTrue(accepts(null, "anything"));
    }

    @Test
    public void readLimitCapsThePollAndZeroMeansNoLimit() throws Exception {
        File dir = tmp.newFolder();
        for (int i = 0; i < 5; i++) {
            write(dir, "f" + i, "x");
        }
        // Five settled files with a limit of 2 give two files; a limit of 0 gives all five.
        assertEquals(2, poll(resource(dir, 2), dir).size());
        assertEquals(5, poll(resource(dir, 0), dir).size());
    }

    @Test
    public void sortByArrivalTakesTheOldestFilesFirst() throws Exception {
        File dir = tmp.newFolder();
        long now = System.currentTimeMillis();
        String[] byAge = {"c", "a", "d", "b"};
        for (int i = 0; i < byAge.length; i++) {
            // Each file is 10000 ms newer than the one before: c is the oldest at now-100000, then
            // a, then d, with b newest at now-70000. setLastModified must succeed, or the order
            // would not be tested.
            assertTrue(write(dir, byAge[i], "x").setLastModified(now - 100000 + i * 10000));
        }
        FileResource resource = resource(dir, 2);
        resource.setSortType(FileResource.SORT_TYPE_MODIFIED_TIME);
        // With a limit of 2 the two oldest files come first, c before a. Name order would have
        // given a and b instead.
        assertEquals(List.of(new File(dir, "c"), new File(dir, "a")), poll(resource, dir));
    }

    @Test
    public void subDirectoriesAreScannedOnlyWhenSet() throws Exception {
        File dir = tmp.newFolder();
        File top = write(dir, "top.txt", "x");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        File inner = write(sub, "inner.txt", "x");

        FileResource resource = resource(dir, 0);
        // Without scanSubDirs only top-level files are returned, and the "sub" directory itself is
        // not returned either.
        assertEquals(List.of(top), poll(resource, dir));
        resource.setScanSubDirs(true);
        // Compared as a set because the order of files across directories is not asserted.
        assertEquals(Set.of(top, inner), new HashSet<>(poll(resource, dir)));
    }

    @Test
    public void fileStillGrowingIsSkippedUntilItsSizeSettles() throws Exception {
        File dir = tmp.newFolder();
        File settled = write(dir, "settled.txt", "done");
        File growing = write(dir, "growing.txt", "part");
        FileResource resource = resource(dir, 0);

        Map<File, Long> sizes = resource.getFileVsSizeMap(dir);
        // The file grows from 4 to 13 bytes after the sizes were recorded, so its size no longer
        // matches and it is left for a later poll.
        Files.writeString(growing.toPath(), "part and more");
        assertEquals(List.of(settled), resource.getUnmodifiedFiles(sizes));
    }

    @Test
    public void postReadDeletesOrArchives() throws Exception {
        File dir = tmp.newFolder();
        File archive = new File(dir, "archive");
        FileResource resource = resource(dir, 0);
        // The archive directory is never created here, so handlePostRead must create it before
        // moving a file into it.
        resource.setArchiveDirectoryName(archive.getAbsolutePath());

        File deleted = write(dir, "deleted.txt", "x");
        resource.setPostRead("delete");
        // Delete returns null because the file has no new location.
        assertNull(resource.handlePostRead(deleted));
        assertFalse(deleted.exists());

        File archived = write(dir, "archived.txt", "kept");
        resource.setPostRead("archive");
        File moved = new File(archive, "archived.txt");
        // Archiving moves the file under its own name and returns the new absolute path.
        assertEquals(moved.getAbsolutePath(), resource.handlePostRead(archived));
        assertFalse(archived.exists());
        assertEquals("kept", Files.readString(moved.toPath()));

        File again = write(dir, "archived.txt", "kept too");
        // A file of the same name already sits in the archive, so this one gets a new name. The
        // name starts with "archived_" and keeps the ".txt" extension.
        String movedAgain = resource.handlePostRead(again);
        assertTrue(movedAgain.startsWith(new File(archive, "archived_").getAbsolutePath()) && movedAgain.endsWith(".txt"));
        // The file archived first is not overwritten.
        assertEquals("kept", Files.readString(moved.toPath()));
        assertEquals("kept too", Files.readString(new File(movedAgain).toPath()));
    }
}

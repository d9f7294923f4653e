/*
 * Builds the task list for one poll of a file endpoint. Each execute call looks up the endpoint
 * for the service ref and lazily builds a FileResource from the endpoint's inbound properties. The
 * first time a call gets that far, it also turns files left in the stage directory into tasks. It
 * then takes a size snapshot of the polled directory, sleeps, and asks the resource which files
 * stayed unchanged against that snapshot. Each of those is renamed into the stage directory and
 * wrapped in a new FileTask, and _resource, _fileInboundProps and cleanStageFiles persist between
 * calls.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.file.resource.FileResource;
import com.bea.wli.sb.transports.poller.PublishedTask;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Polls one endpoint's directory and moves each settled file into the stage directory, producing
 * one task per moved file. Stage file names carry a millisecond prefix, the task's number in the
 * poll and an underscore ahead of the original name.
 */
public class FileWorkPartitioningAgent implements WorkPartitioningAgent {
    private static final String FILETRANSPORT_DIR = "FileTransport";

    /**
     * Replaced by the constructor's stageDir, so the initial relative path is held only until
     * construction finishes; stage files are both listed from and renamed into this directory.
     */
    private File _processingdir = new File(FILETRANSPORT_DIR);

    /**
     * Both stay null until the first execute that finds an endpoint; once initFileResource fills
     * them they are never rebuilt, so later endpoint configuration changes are not read again by
     * this agent.
     */
    private FileResource _resource = null;
    private FileInboundPropertiesPojo _fileInboundProps = null;

    private Ref _serviceref;

    /**
     * False until the stage directory has been scanned once; an exception before the flag is set
     * leaves it false, so the scan is retried on the next execute.
     */
    private boolean cleanStageFiles;

    public FileWorkPartitioningAgent(Ref serviceref, File stageDir) {
        _serviceref = serviceref;
        _processingdir = stageDir;
    }

    /**
     * Synchronized so overlapping calls on one agent cannot interleave over the shared fields or
     * rename the same polled file twice.
     */
    public synchronized List<PublishedTask> execute() throws TransportException {
        try {
            FileTransportProvider.debug("+FileWorkPartitioningAgent.execute()");
            FileEndPoint endPoint = (FileEndPoint) FileTransportProvider.getInstance().getEndPoint(_serviceref);

            // With no endpoint registered nothing is initialized, and the stage scan waits for a
            // later call.
            if (endPoint == null) {
                return Collections.emptyList();
            }

            initFileResource(endPoint);

            LinkedList<PublishedTask> taskList = new LinkedList<PublishedTask>();

            if (!cleanStageFiles) {
                String publishedDir = _resource.getDirectoryPath();

                // Files found here were moved in by an earlier run but never returned as tasks, so
                // they are reissued with their polled-directory path rebuilt for logging.
                List<File> stageFiles = _resource.listFiles(_processingdir);
                for (File file : stageFiles) {
                    FileTask fileTask = new FileTask(_serviceref, file.getAbsolutePath());
                    String name = file.getName();
                    // Drops everything through the first underscore, e.g. 12345-3_order.xml
                    // becomes order.xml; the prefix holds only digits and a dash, so underscores
                    // in the original name survive, and a name with no underscore is kept whole
                    // because indexOf gives -1.
                    name = name.substring(name.indexOf('_') + 1);
                    // The directory path and file name are joined as a path, as for a polled file.
                    fileTask.setOriginalFileName(new File(publishedDir, name).getAbsolutePath());
                    taskList.add(fileTask);
                }
                cleanStageFiles = true;
                FileTransportProvider.debug("Cleaned the stage files.");
            }


            File dir = new File(_resource.getDirectoryPath());

            // The snapshot is taken before the sleep, so the later getUnmodifiedFiles call
            // compares the directory against its state from before the pause.
            Map<File, Long> prevpollFileMap = _resource.getFileVsSizeMap(dir);
            //Thread.sleep to sleep for the smaller of configured time and 5 seconds
            try {
                // Waits the smaller of the polling interval and 5 seconds: an interval of 60 gives
                // 5000 ms, and an interval of 2 gives 2000 ms. An interrupt only cuts the wait
                // short; the poll continues.
                Thread.sleep(Math.min(5, _fileInboundProps.getPollingInterval()) * 1000);
            } catch (InterruptedException e) {/*ignore*/ }

            List<File> fileList = _resource.getUnmodifiedFiles(prevpollFileMap);

            for (File eachFile : fileList) {
                String fileName = eachFile.getName();
                // taskList.size() already counts recovered stage tasks, so numbering continues
                // after them; with time 1000 and two earlier tasks, a.txt becomes 1000-2_a.txt,
                // which keeps names distinct when several files move within the same millisecond.
                String newFileName = System.currentTimeMillis() + "-" + taskList.size() + "_" + fileName;

                File dest = new File(_processingdir, newFileName);
                // When the rename fails the error is logged, no task is created and the file
                // remains in the polled directory.
                if (eachFile.renameTo(dest)) {
                    // create a task and set the file as publish artifact
                    FileTask fileTask = new FileTask(_serviceref, dest.getAbsolutePath());
                    // set the original file name to be used while generating the log message
                    fileTask.setOriginalFileName(eachFile.getAbsolutePath());
                    if (FileTransportProvider.isDebugEnabled()) {
                        FileTransportProvider.debug("Created a task for the file polled:" + eachFile.getAbsolutePath());
                    }
                    taskList.add(fileTask);
                } else {
                    FileTransportLogger.renameError(eachFile.getAbsolutePath());
                }

            }
            FileTransportProvider.debug("Returning " + taskList.size() + " tasks.");
            return taskList;
        } catch (Exception e) {
            throw new TransportException(e.getMessage(), e);
        } finally {
            FileTransportProvider.debug("-FileWorkPartitioningAgent.execute()");
        }
    }

    /**
     * Configures the shared resource only on the first call; execute ignores the return value and
     * reads _resource directly.
     */
    private FileResource initFileResource(FileEndPoint endPoint) throws URISyntaxException {
        if (_resource == null) {

            FileEndPointConfigPojo config = endPoint.getConfigPojo();
            _fileInboundProps = config.getInboundProperties();

            _resource = new FileResource();
            // Uses the raw path of the endpoint's first URI, so percent-escapes stay encoded.
            _resource.setDirectoryName(endPoint.getURI()[0].getRawPath());
            _resource.setFileMask(_fileInboundProps.getFileMask());

            // Without sort-by-arrival the resource keeps its default sort type.
            if (_fileInboundProps.isSortByArrival())
                _resource.setSortType(FileResource.SORT_TYPE_MODIFIED_TIME);
            _resource.setReadLimit(_fileInboundProps.getReadLimit());

            String archiveDir = null;
            FilePathType archiveFilePath = _fileInboundProps.getArchiveDir();
            if (archiveFilePath != null)
                archiveDir = archiveFilePath.getValue();

            if (archiveDir != null && !archiveDir.equalsIgnoreCase("")) {
                if (archiveDir.startsWith("file:///")) {

                    URI uri = new URI(archiveDir);
                    archiveDir = uri.getRawPath();
                }
                _resource.setArchiveDirectoryName(archiveDir);

            }
            String errorDir = null;
            FilePathType errorFilePath = _fileInboundProps.getErrorDir();
            if (errorFilePath != null)
                errorDir = errorFilePath.getValue();

            if (errorDir != null && !errorDir.equalsIgnoreCase("")) {
                if (errorDir.startsWith("file:///")) {
                    URI uri = new URI(errorDir);
                    errorDir = uri.getRawPath();
                }
                _resource.setErrorDirectoryName(errorDir);
            }
            _resource.setScanSubDirs(_fileInboundProps.isScanSubDirectories());
        }
        return _resource;
    }


    public Ref getServiceRef() {
        return _serviceref;
    }

    public String getScheme() {
        return "file";
    }
}

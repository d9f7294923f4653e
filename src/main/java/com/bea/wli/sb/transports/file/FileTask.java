/*
 * Publishes one polled file to the transport manager and then disposes of it. process looks up the
 * endpoint for serviceRef and builds an inbound message context for the file. In pass-by-reference
 * mode it first archives the file, and the message carries the archived path. handleError moves
 * the file, or its archived copy, to the configured error directory. close runs from
 * afterCompletion once the transaction commits and, outside pass-by-reference mode, applies the
 * configured post-read action through the FileResource that process created on the same instance.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.file.resource.FileResource;
import com.bea.wli.sb.transports.poller.PublishedTask;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class FileTask extends PublishedTask {

  private String _fileName = null; // to be passed in constructor
  /**
   * Transient, so it is lost on serialization; only process sets it, and close reports a failure
   * when it is still null.
   */
  private transient FileResource _fileResource = null;
  /**
   * Sent as the fileName header, while _fileName is the path actually opened; it stays null unless
   * setOriginalFileName is called.
   */
  private String _originalFileName = null;

  static final long serialVersionUID = 1L;

  FileTask(Ref serviceref, String fileName) {
    // serviceRef is inherited; every method uses it to look up the current endpoint.
    serviceRef = serviceref;
    _fileName = fileName;
  }
  
  public void setOriginalFileName(String fileName) {
	  _originalFileName = fileName;
  }

  /**
   * Publishes the polled file to the transport manager.
   */
  public void process(boolean isRedelivered)
      throws Exception
  {
    super.process(isRedelivered);

    FileEndPoint ep = null;
    FileInboundMessageContext ctx = null;
    File fileToPublish = new File(_fileName);

    ep = (FileEndPoint)FileTransportProvider.getInstance().getEndPoint(serviceRef);
    // If the endpoint is no longer registered, nothing is published and no error is raised.
    if (ep==null) {
      return;
    }
    FileEndPointConfigPojo fileConfig = ep.getConfigPojo();
    FileInboundPropertiesPojo inboundProperties = fileConfig.getInboundProperties();
    boolean passByref = inboundProperties.isPassByReference();

    // A fresh resource on each call, replacing any earlier one; close later acts on whichever was
    // created last.
    _fileResource = new FileResource();

    ctx = new FileInboundMessageContext(ep,fileToPublish,passByref);

    FileRequestMetaDataPojo req = (FileRequestMetaDataPojo)ctx.getRequestMetaData();


    FilePathType archiveFilePath = inboundProperties.getArchiveDir();
    String archiveDirName = null;
    if (archiveFilePath !=null)
    {
      archiveDirName = archiveFilePath.getValue();
      if (archiveDirName.startsWith("file:///")) {
        URI uri = new URI(archiveDirName);
        archiveDirName = uri.getRawPath();
      }
    }

    _fileResource.setArchiveDirectoryName(archiveDirName); 

    if (passByref)  {

      // Forces an archive move here so that handlePostRead returns the new location, which becomes
      // the reference path in the message.
      _fileResource.setPostRead("Archive") ; 
      String refPath = null;
      
      // A redelivered task must not archive again, because the file was moved on the first
      // delivery; the path is rebuilt from the archive directory and the file name.
      if (!isRedelivered)
      {
        refPath = _fileResource.handlePostRead(fileToPublish);
        fileToPublish = new File(refPath);
      }
      else
      {
        // already archived on the first delivery
        fileToPublish = new File(archiveDirName, fileToPublish.getName());
        refPath = fileToPublish.getAbsolutePath();
      }

      ctx.setFileRefPath(refPath);
    }

    req.getHeaders().setHeader("fileName",_originalFileName) ;
    req.setCharacterEncoding(getRequestEncoding(fileConfig));
    // Resets the action to the configured one after archiving; close applies it later, but only
    // when not passing by reference.
    _fileResource.setPostRead(inboundProperties.getPostAction().toString());

    // A missing file, for example one already moved, is only logged; process then returns
    // normally.
    if (fileToPublish.exists())
    {
      TransportOptions options = new TransportOptions();
      options.setThrowOnError();

      TransportManagerHelper.getTransportManager().receiveMessage(ctx,options);
    }
    else
    {
      FileTransportLogger.filePathError(fileToPublish.getAbsolutePath());
    }
  }

  /**
   * To process a failed task.
   */
  public void handleError()
  {
    try
    {
    	FileTransportProvider.debug("+FileTask.handleError()::file: "+_fileName);
        FileEndPoint ep = (FileEndPoint)FileTransportProvider.getInstance().getEndPoint(serviceRef);
        if (ep==null) {
          return;
        }
        FileEndPointConfigPojo fileConfig = ep.getConfigPojo();
        FileInboundPropertiesPojo inboundProperties = fileConfig.getInboundProperties();
        boolean passByref = inboundProperties.isPassByReference();

        // If archiveDirName is null, new File(null, name) falls back to the bare name.
        File fileToPublish = new File(_fileName);

        if (passByref)
        {
          FilePathType archiveFilePath = inboundProperties.getArchiveDir();
          String archiveDirName = null;
          if (archiveFilePath !=null)
          {
            archiveDirName = archiveFilePath.getValue();
            if (archiveDirName.startsWith("file:///")) {
              URI uri = new URI(archiveDirName);
              archiveDirName = uri.getRawPath();
            }
          }
          File fileInArchive = new File(archiveDirName, fileToPublish.getName());
          // Prefers the archived copy, since pass-by-reference processing may already have moved
          // the original.
          if(fileInArchive.exists())
            fileToPublish = fileInArchive;
        }		

        FileResource fileRes = new FileResource();
        FilePathType errorFilePath = inboundProperties.getErrorDir();
        String errorDirectoryName = null;
        if (errorFilePath !=null)
        {
          errorDirectoryName = errorFilePath.getValue();
          if (errorDirectoryName.startsWith("file:///")) {
            URI uri = new URI(errorDirectoryName);
            errorDirectoryName = uri.getRawPath();
          }
        }
        fileRes.renameTo(fileToPublish,errorDirectoryName);
    } catch(Exception ex) {
        // Every failure is logged and swallowed, so handleError never throws.
        FileTransportLogger.processingError(serviceRef.toString(), ex);
    } finally {
    	FileTransportProvider.debug("-FileTask.handleError()");
    }
  }

  private String getRequestEncoding(FileEndPointConfigPojo fileConfig) {
    String requestEncoding = fileConfig.getRequestEncoding();
    if (requestEncoding==null) {
      // Defaults to utf-8 when the endpoint sets no request encoding.
      return "utf-8";
    }
    return requestEncoding;
  }
  
  /**
   * Called when a transaction completes.
   */
  public void afterCompletion(int status)
  {
    // Only do clean up when Tx was committed
	  if (status == javax.transaction.Status.STATUS_COMMITTED) {
		  // Other statuses leave the file untouched by this task.
		  close();
	  }
  }
  public void close() 
  {
	    ClassLoader originalCL = null;
	    try {
		    originalCL =  Thread.currentThread().getContextClassLoader();
		    // Runs the cleanup under the provider's class loader; finally restores the caller's
		    // loader whenever one was captured.
		    Thread.currentThread().setContextClassLoader(FileTransportProvider.class.getClassLoader());
		    File fileToPublish = new File(_fileName);

		    if (_fileResource == null)
		    {
		      // Reached when process never ran on this instance, such as after deserialization;
		      // the outer catch logs it as a transport error.
		      throw new IOException();// file resource should not be null
		    }

	        FileEndPoint ep = (FileEndPoint)FileTransportProvider.getInstance().getEndPoint(serviceRef);
	        if (ep==null) {
	          return;
	        }
	        FileEndPointConfigPojo fileConfig = ep.getConfigPojo();
		    boolean passByref = fileConfig.getInboundProperties().isPassByReference();
		    // Pass-by-reference files were already archived in process, so only the other mode
		    // needs a post-read action here.
		    if (!passByref)
		    {
		      try
		      {
				// A failure here is logged and the file is moved to the error directory
		        _fileResource.handlePostRead(fileToPublish);
		      } 
		      catch (TransportException e) {
				FileTransportLogger.processingError(fileToPublish.getAbsolutePath(), e);
				try
			    {
			        FilePathType errorFilePath = fileConfig.getInboundProperties().getErrorDir();
			        String errorDirectoryName = null;
			        if (errorFilePath !=null)
			        {
			          errorDirectoryName = errorFilePath.getValue();
			          if (errorDirectoryName.startsWith("file:///")) {
			            URI uri = new URI(errorDirectoryName);
			            errorDirectoryName = uri.getRawPath();
			          }
			        }
			      // When the post-read action fails, the file goes to the error directory; a
			      // failure of that move is only logged.
			      _fileResource.renameTo(fileToPublish,errorDirectoryName);
                 
			    } catch (Exception err) {
				  FileTransportLogger.processingError(fileToPublish.getAbsolutePath(),err);
			    }
			  }
		    }

		  } catch(Exception ex) {
			  FileTransportLogger.transportError(serviceRef.toString(),ex);
		  } finally {
		    if (originalCL!=null) {
		      Thread.currentThread().setContextClassLoader(originalCL);
		    }
		  }

  }

  
}

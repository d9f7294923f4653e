/*
 * Carries one polled file into the service bus as an inbound message. The request payload is
 * either a source over the file itself or, in pass-by-reference mode, a binary-content XML element
 * whose ref is a file URL built from the path given to setFileRefPath. Request metadata is built
 * lazily from the endpoint's request encoding and then cached. The response side stores nothing,
 * and response metadata is made either with utf-8 or from XML.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.XmlObjectSource;
import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.poller.connector.XInboundMessageContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.xmlbeans.XmlObject;

/*
 *  FileTransport Inbound context
 */
public class FileInboundMessageContext extends XInboundMessageContext
{
    private File _file = null;
    /**
     * Fixed at construction; chooses which payload form getRequestPayload returns.
     */
    private boolean _passByReference = false;
    /**
     * Must be set before getRequestPayload when pass-by-reference is on; a null or empty path
     * makes readFileRefStream fail with TransportException.
     */
    private String _refFilePath = null;

    private RequestMetaData requestMetadata;
    FileInboundMessageContext(TransportEndPoint ep, File message, boolean passByReference)
    {
        super(ep);
        _file = message;
        _passByReference = passByReference;
    }

    public RequestMetaData getRequestMetaData() throws TransportException {
	    // Built on the first call and reused afterwards; the endpoint must be a FileEndPoint or
	    // the cast fails.
	    if(requestMetadata == null){
                String reqEncoding = ((FileEndPoint)super._ep).getRequestEncoding();
                requestMetadata = new FileRequestMetaDataPojo(reqEncoding);
	    }
	    return requestMetadata;
    }
    
    public File getFile()
    {
        return _file;
    }
    
    public void setFileRefPath(String filePath)
    {
        _refFilePath = filePath;
    }

    public Source getRequestPayload() throws TransportException
    {
        try
        {
            if (_passByReference) {
                return readFileRefStream();
            }

            return new FileSource(_file);
        }
        catch(TransportException ex)
        {
        	// Both handlers build the error loggable for this service before throwing; any other
        	// exception is wrapped, so callers only ever see TransportException.
        	FileTransportLogger.transportErrorLoggable(this.getServiceRef().toString(), ex).getMessage();
            throw ex;
        }
        catch(Exception ex)
        {
        	FileTransportLogger.transportErrorLoggable(this.getServiceRef().toString(), ex).getMessage();
            throw new TransportException(ex.getMessage(), ex);
        }
    }
    
    public void setResponseMetaData(ResponseMetaData rmd) throws TransportException
    {        
    }

    public void close(TransportOptions options)
    {
    }

    private InputStream readStream(File file) throws TransportException
    {
        FileInputStream iStream = null;
        try
        {
            iStream = new FileInputStream(file);
            return iStream;
        }
        catch(IOException ex)
        {
            String msg = FileTransportLogger.transportErrorLoggable(this.getServiceRef().toString(), ex).getMessage();
            throw new TransportException(msg, ex);
        }
    }
    
    private Source readFileRefStream() throws TransportException
    {
        try
        {
            com.bea.wli.sb.context.BinaryContentType locationType = 
                com.bea.wli.sb.context.BinaryContentDocument.Factory.newInstance().addNewBinaryContent();
            
            String path = _refFilePath.replace('\\', '/');
            if (path.charAt(0) != '/') path = '/' + path;
            locationType.setRef("file://" + path);
            return new XmlObjectSource(locationType);
        }
        catch(Exception ex)
        {
            String msg = FileTransportLogger.transportErrorLoggable(this.getServiceRef().toString(), ex).getMessage();
            throw new TransportException(msg, ex);
        }
    }
    
    public void setResponsePayload(Source src) throws TransportException
    {
    }
    
    public ResponseMetaData createResponseMetaData() throws TransportException { 
    	// Default response metadata always uses utf-8 encoding.
    	return new FileResponseMetaDataPojo("utf-8");
    }

    public ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException
    {
    	FileResponseMetaData responseMetadata = FileUtil.getResponseMetadata(rmdXML);
        return new FileResponseMetaDataPojo(responseMetadata);
    }
}

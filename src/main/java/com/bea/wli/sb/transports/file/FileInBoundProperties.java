package com.bea.wli.sb.transports.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Represents the File transport inbound properties.
 * This is an XMLObject
 * Generated type for: fileInBoundProperties
 */
public interface FileInBoundProperties extends XmlObject {
    /**
     * Looked up once, when the interface initializes, from the same type system as
     * FileEndPointConfiguration. Each Factory method passes it so that results are built as this
     * type and the casts hold. fileMask, pollerTargetManagedServer and archiveDir have isSet and
     * unset accessors and may be absent. pollingInterval, sortByArrival, postAction, readLimit,
     * passByReference, scanSubDirectories, stageDir and errorDir offer only get and set, so this
     * interface gives no way to leave them out. postAction accepts only the constants of
     * FilePostActionType.Enum.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(FileInBoundProperties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s50CCDE51641D702264F19DFD0ED2ECA9").resolveHandle("fileinboundproperties23eatype");
    
    /**
     * Gets the "fileMask" element
     */
    java.lang.String getFileMask();
    
    /**
     * Gets (as xml) the "fileMask" element
     */
    org.apache.xmlbeans.XmlString xgetFileMask();
    
    /**
     * True if has "fileMask" element
     */
    boolean isSetFileMask();
    
    /**
     * Sets the "fileMask" element
     */
    void setFileMask(java.lang.String fileMask);
    
    /**
     * Sets (as xml) the "fileMask" element
     */
    void xsetFileMask(org.apache.xmlbeans.XmlString fileMask);
    
    /**
     * Unsets the "fileMask" element
     */
    void unsetFileMask();
    
    /**
     * Gets the "pollingInterval" element
     */
    int getPollingInterval();
    
    /**
     * Gets (as xml) the "pollingInterval" element
     */
    org.apache.xmlbeans.XmlInt xgetPollingInterval();
    
    /**
     * Sets the "pollingInterval" element
     */
    void setPollingInterval(int pollingInterval);
    
    /**
     * Sets (as xml) the "pollingInterval" element
     */
    void xsetPollingInterval(org.apache.xmlbeans.XmlInt pollingInterval);
    
    /**
     * Gets the "sortByArrival" element
     */
    boolean getSortByArrival();
    
    /**
     * Gets (as xml) the "sortByArrival" element
     */
    org.apache.xmlbeans.XmlBoolean xgetSortByArrival();
    
    /**
     * Sets the "sortByArrival" element
     */
    void setSortByArrival(boolean sortByArrival);
    
    /**
     * Sets (as xml) the "sortByArrival" element
     */
    void xsetSortByArrival(org.apache.xmlbeans.XmlBoolean sortByArrival);
    
    /**
     * Gets the "postAction" element
     */
    com.bea.wli.sb.transports.file.FilePostActionType.Enum getPostAction();
    
    /**
     * Gets (as xml) the "postAction" element
     */
    com.bea.wli.sb.transports.file.FilePostActionType xgetPostAction();
    
    /**
     * Sets the "postAction" element
     */
    void setPostAction(com.bea.wli.sb.transports.file.FilePostActionType.Enum postAction);
    
    /**
     * Sets (as xml) the "postAction" element
     */
    void xsetPostAction(com.bea.wli.sb.transports.file.FilePostActionType postAction);
    
    /**
     * Gets the "readLimit" element
     */
    int getReadLimit();
    
    /**
     * Gets (as xml) the "readLimit" element
     */
    org.apache.xmlbeans.XmlInt xgetReadLimit();
    
    /**
     * Sets the "readLimit" element
     */
    void setReadLimit(int readLimit);
    
    /**
     * Sets (as xml) the "readLimit" element
     */
    void xsetReadLimit(org.apache.xmlbeans.XmlInt readLimit);
    
    /**
     * Gets the "passByReference" element
     */
    boolean getPassByReference();
    
    /**
     * Gets (as xml) the "passByReference" element
     */
    org.apache.xmlbeans.XmlBoolean xgetPassByReference();
    
    /**
     * Sets the "passByReference" element
     */
    void setPassByReference(boolean passByReference);
    
    /**
     * Sets (as xml) the "passByReference" element
     */
    void xsetPassByReference(org.apache.xmlbeans.XmlBoolean passByReference);
    
    /**
     * Gets the "pollerTargetManagedServer" element
     */
    java.lang.String getPollerTargetManagedServer();
    
    /**
     * Gets (as xml) the "pollerTargetManagedServer" element
     */
    org.apache.xmlbeans.XmlString xgetPollerTargetManagedServer();
    
    /**
     * True if has "pollerTargetManagedServer" element
     */
    boolean isSetPollerTargetManagedServer();
    
    /**
     * Sets the "pollerTargetManagedServer" element
     */
    void setPollerTargetManagedServer(java.lang.String pollerTargetManagedServer);
    
    /**
     * Sets (as xml) the "pollerTargetManagedServer" element
     */
    void xsetPollerTargetManagedServer(org.apache.xmlbeans.XmlString pollerTargetManagedServer);
    
    /**
     * Unsets the "pollerTargetManagedServer" element
     */
    void unsetPollerTargetManagedServer();
    
    /**
     * Gets the "scanSubDirectories" element
     */
    boolean getScanSubDirectories();
    
    /**
     * Gets (as xml) the "scanSubDirectories" element
     */
    org.apache.xmlbeans.XmlBoolean xgetScanSubDirectories();
    
    /**
     * Sets the "scanSubDirectories" element
     */
    void setScanSubDirectories(boolean scanSubDirectories);
    
    /**
     * Sets (as xml) the "scanSubDirectories" element
     */
    void xsetScanSubDirectories(org.apache.xmlbeans.XmlBoolean scanSubDirectories);
    
    /**
     * Gets the "archiveDir" element
     */
    com.bea.wli.sb.transports.FilePathType getArchiveDir();
    
    /**
     * True if has "archiveDir" element
     */
    boolean isSetArchiveDir();
    
    /**
     * Sets the "archiveDir" element
     */
    void setArchiveDir(com.bea.wli.sb.transports.FilePathType archiveDir);
    
    /**
     * Appends and returns a new empty "archiveDir" element
     */
    com.bea.wli.sb.transports.FilePathType addNewArchiveDir();
    
    /**
     * Unsets the "archiveDir" element
     */
    void unsetArchiveDir();
    
    /**
     * Gets the "stageDir" element
     */
    com.bea.wli.sb.transports.FilePathType getStageDir();
    
    /**
     * Sets the "stageDir" element
     */
    void setStageDir(com.bea.wli.sb.transports.FilePathType stageDir);
    
    /**
     * Appends and returns a new empty "stageDir" element
     */
    com.bea.wli.sb.transports.FilePathType addNewStageDir();
    
    /**
     * Gets the "errorDir" element
     */
    com.bea.wli.sb.transports.FilePathType getErrorDir();
    
    /**
     * Sets the "errorDir" element
     */
    void setErrorDir(com.bea.wli.sb.transports.FilePathType errorDir);
    
    /**
     * Appends and returns a new empty "errorDir" element
     */
    com.bea.wli.sb.transports.FilePathType addNewErrorDir();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {
        /**
         * Returns an instance with no elements present, including the ones this interface offers
         * no unset for. Set those before the object is used.
         */
        public static com.bea.wli.sb.transports.file.FileInBoundProperties newInstance() {
          return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * These options replace the library defaults that the null argument in newInstance()
         * selects.
         */
        public static com.bea.wli.sb.transports.file.FileInBoundProperties newInstance(XmlOptions options) {
          return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( String xmlAsString ) throws XmlException {
            // Malformed text, or text that cannot be read as this type, raises XmlException. No
            // partial object is returned.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( String xmlAsString, XmlOptions options ) throws XmlException {
            // The options given here govern this parse only.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( File file ) throws XmlException, IOException {
            // A missing or unreadable file gives IOException, and bad content gives XmlException.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( File file, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * The library opens the URL, so network or lookup failures arrive as IOException.
         */
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( java.net.URL u ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( java.net.URL u, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( InputStream is ) throws XmlException, IOException {
            // Bytes are decoded using the encoding declared in the XML, or the XML default when
            // none is declared.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( java.io.Reader r ) throws XmlException, IOException {
            // Characters come already decoded, so an encoding declaration in the document does not
            // change how they are read.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( java.io.Reader r, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( XMLStreamReader sr ) throws XmlException {
            // StAX source. Only XmlException is declared, so call sites need no IOException
            // handling.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Legacy XMLInputStream source. XMLStreamException reports failures while reading its
          // events.
          return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so that each event is checked against this type as it is pulled. No
          // object is built.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Same as above, with the options governing validation.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( Node node ) throws XmlException {
            // Uses a DOM node as the XML source instead of text or bytes.
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.bea.wli.sb.transports.file.FileInBoundProperties parse( Node node, XmlOptions options ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileInBoundProperties) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        private Factory() {
        } // No instance of this class allowed
    }
}

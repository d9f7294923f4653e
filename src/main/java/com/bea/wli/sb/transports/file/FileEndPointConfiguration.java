/*
 * Typed XmlBeans view of a file endpoint configuration element, which holds optional outbound and
 * inbound property elements and an optional request encoding string. Each of these elements has a
 * getter, an isSet test, a setter and an unset, and the two complex ones also have an addNew that
 * creates an empty child in place. The Factory makes new instances or parses XML from strings,
 * files, URLs, streams, readers and DOM nodes. It always goes through the context type loader
 * against the shared type constant, so every result can be cast to this interface.
 */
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
 * Represents the file transport endpoint configuration's inbound and outbound 
 * properties.
 * This is an XMLObject
 * Generated type for: fileEndPointConfiguration
 */
public interface FileEndPointConfiguration extends XmlObject {
    /**
     * Resolved once when the interface is initialized: the compiled type system is looked up
     * through this interface's own class loader, and the handle string picks this type within it;
     * every Factory method passes this constant as the expected type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(FileEndPointConfiguration.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s50CCDE51641D702264F19DFD0ED2ECA9").resolveHandle("fileendpointconfiguration683ftype");
    
    /**
     * Gets the "outboundProperties" element
     */
    com.bea.wli.sb.transports.file.FileOutBoundProperties getOutboundProperties();
    
    /**
     * True if has "outboundProperties" element
     */
    boolean isSetOutboundProperties();
    
    /**
     * Sets the "outboundProperties" element
     */
    void setOutboundProperties(com.bea.wli.sb.transports.file.FileOutBoundProperties outboundProperties);
    
    /**
     * Appends and returns a new empty "outboundProperties" element
     */
    com.bea.wli.sb.transports.file.FileOutBoundProperties addNewOutboundProperties();
    
    /**
     * Unsets the "outboundProperties" element
     */
    void unsetOutboundProperties();
    
    /**
     * Gets the "inboundProperties" element
     */
    com.bea.wli.sb.transports.file.FileInBoundProperties getInboundProperties();
    
    /**
     * True if has "inboundProperties" element
     */
    boolean isSetInboundProperties();
    
    /**
     * Sets the "inboundProperties" element
     */
    void setInboundProperties(com.bea.wli.sb.transports.file.FileInBoundProperties inboundProperties);
    
    /**
     * Appends and returns a new empty "inboundProperties" element
     */
    com.bea.wli.sb.transports.file.FileInBoundProperties addNewInboundProperties();
    
    /**
     * Unsets the "inboundProperties" element
     */
    void unsetInboundProperties();
    
    /**
     * Gets the "requestEncoding" element
     */
    java.lang.String getRequestEncoding();
    
    /**
     * Gets (as xml) the "requestEncoding" element
     */
    org.apache.xmlbeans.XmlString xgetRequestEncoding();
    
    /**
     * True if has "requestEncoding" element
     */
    boolean isSetRequestEncoding();
    
    /**
     * Sets the "requestEncoding" element
     */
    void setRequestEncoding(java.lang.String requestEncoding);
    
    /**
     * Sets (as xml) the "requestEncoding" element
     */
    void xsetRequestEncoding(org.apache.xmlbeans.XmlString requestEncoding);
    
    /**
     * Unsets the "requestEncoding" element
     */
    void unsetRequestEncoding();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {
        /**
         * Creates a new empty instance of this type with default options (null options); content
         * is then added through the setters or addNew methods.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration newInstance() {
          return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, but passes the caller's XmlOptions to the context type
         * loader instead of null.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration newInstance(XmlOptions options) {
          return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( String xmlAsString ) throws XmlException {
            // Parses the whole string as XML with default options; malformed input surfaces as
            // XmlException.
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Option-taking form; each no-options overload in this Factory is the same loader call
         * with null in place of options.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( String xmlAsString, XmlOptions options ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( File file ) throws XmlException, IOException {
            // Reads and parses the file; read failures propagate as IOException and parse failures
            // as XmlException.
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File variant that forwards the caller's options unchanged to the loader.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( File file, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Fetches the document from the URL and parses it, so it can do file or network I/O
         * depending on the URL scheme.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( java.net.URL u ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL variant with caller options; failures split the same way as for files.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( java.net.URL u, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Parses raw bytes from the stream, so character decoding is left to the XML parser.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( InputStream is ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * InputStream variant with caller options passed straight through.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Parses characters the Reader has already decoded, so the Reader's charset decides how
         * the text was read.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( java.io.Reader r ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader variant with caller options.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( java.io.Reader r, XmlOptions options ) throws XmlException, IOException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Parses the events of a StAX XMLStreamReader; unlike the stream overloads it declares no
         * IOException.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( XMLStreamReader sr ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX variant with caller options.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * XMLInputStream is XmlBeans' own event stream type, separate from StAX, hence the extra
         * XMLStreamException.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream variant with caller options.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Does not build an object: asks the context loader for a validating wrapper around xis
         * bound to this type, with default options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating-wrapper variant that forwards the caller's options.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Parses from a DOM node and its subtree with default options.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( Node node ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM variant with caller options.
         */
        public static com.bea.wli.sb.transports.file.FileEndPointConfiguration parse( Node node, XmlOptions options ) throws XmlException {
            return (com.bea.wli.sb.transports.file.FileEndPointConfiguration) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        private Factory() {
        } // No instance of this class allowed
    }
}

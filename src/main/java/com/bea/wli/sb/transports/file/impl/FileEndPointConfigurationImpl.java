/*
 * XMLBeans-backed implementation of the file endpoint configuration type, giving typed access to
 * three child elements: outbound-properties, inbound-properties and request-encoding. Each
 * accessor locks monitor(), calls check_orphaned, then works on the underlying store by element
 * QName, at index 0 for reads, sets and removals. Getters return null when the element is absent,
 * setters create the element on demand, and addNew methods append unconditionally.
 * request-encoding is a simple string, so it has both plain String accessors and XmlString ones.
 */
package com.bea.wli.sb.transports.file.impl;

import com.bea.wli.sb.transports.file.FileEndPointConfiguration;
import com.bea.wli.sb.transports.file.FileInBoundProperties;
import com.bea.wli.sb.transports.file.FileOutBoundProperties;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XML Type: FileEndPointConfiguration
 *
 * This is a complex type
 */
public class FileEndPointConfigurationImpl
    extends XmlComplexContentImpl
    implements FileEndPointConfiguration
{
    /**
     * Instances are bound to the given schema type through the XmlComplexContentImpl constructor.
     */
    public FileEndPointConfigurationImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Store lookups match namespace and local name together, so each QName must equal the schema
     * element name exactly.
     */
    private static final QName OUTBOUNDPROPERTIES$0 =
        new QName("http://www.bea.com/wli/sb/transports/file", "outbound-properties");

    private static final QName INBOUNDPROPERTIES$2 =
        new QName("http://www.bea.com/wli/sb/transports/file", "inbound-properties");
    
    private static final QName REQUESTENCODING$4 = new QName(
        "http://www.bea.com/wli/sb/transports/file", "request-encoding");
        
    /**
     * Gets the "outbound-properties" element
     */
    public FileOutBoundProperties getOutboundProperties()
    {
        // monitor() supplies the XMLBeans lock for the underlying store, so access to the same
        // tree is serialized; check_orphaned raises an error if this object has been detached from
        // its document.
        synchronized (monitor())
        {
            check_orphaned();
            FileOutBoundProperties target = null;
            // Index 0 selects the first outbound-properties child; find_element_user yields null
            // when there is none, and that null is returned as is.
            target = (FileOutBoundProperties)get_store().find_element_user(OUTBOUNDPROPERTIES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "outbound-properties" element
     */
    public boolean isSetOutboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Any count above zero counts as set, so duplicates created by
            // addNewOutboundProperties also give true.
            return get_store().count_elements(OUTBOUNDPROPERTIES$0) != 0;
        }
    }

    /**
     * Sets the "outbound-properties" element
     */
    public void setOutboundProperties(FileOutBoundProperties outboundProperties)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FileOutBoundProperties target = null;
            // Reusing the first existing element means repeated calls overwrite it instead of
            // adding siblings; one is appended only when none exists.
            target = (FileOutBoundProperties)get_store().find_element_user(OUTBOUNDPROPERTIES$0, 0);
            if (target == null)
            {
                target = (FileOutBoundProperties)get_store().add_element_user(OUTBOUNDPROPERTIES$0);
            }
            // set copies the argument's content into the stored element, so the argument object
            // itself is not attached to this document.
            target.set(outboundProperties);
        }
    }

    /**
     * Appends and returns a new empty "outbound-properties" element
     */
    public FileOutBoundProperties addNewOutboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FileOutBoundProperties target = null;
            // Appends even if an element already exists, so a second call creates a sibling while
            // getOutboundProperties still returns the first.
            target = (FileOutBoundProperties)get_store().add_element_user(OUTBOUNDPROPERTIES$0);
            return target;
        }
    }

    /**
     * Unsets the "outbound-properties" element
     */
    public void unsetOutboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first occurrence.
            get_store().remove_element(OUTBOUNDPROPERTIES$0, 0);
        }
    }

    /**
     * Gets the "inbound-properties" element
     */
    public FileInBoundProperties getInboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FileInBoundProperties target = null;
            // Same lookup as the outbound getter: the first inbound-properties child, or null.
            target = (FileInBoundProperties)get_store().find_element_user(INBOUNDPROPERTIES$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "inbound-properties" element
     */
    public boolean isSetInboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(INBOUNDPROPERTIES$2) != 0;
        }
    }

    /**
     * Sets the "inbound-properties" element
     */
    public void setInboundProperties(FileInBoundProperties inboundProperties)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FileInBoundProperties target = null;
            // Find-or-append as in setOutboundProperties, then the content is copied in.
            target = (FileInBoundProperties)get_store().find_element_user(INBOUNDPROPERTIES$2, 0);
            if (target == null)
            {
                target = (FileInBoundProperties)get_store().add_element_user(INBOUNDPROPERTIES$2);
            }
            target.set(inboundProperties);
        }
    }

    /**
     * Appends and returns a new empty "inbound-properties" element
     */
    public FileInBoundProperties addNewInboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FileInBoundProperties target = null;
            // Appends unconditionally, like addNewOutboundProperties.
            target = (FileInBoundProperties)get_store().add_element_user(INBOUNDPROPERTIES$2);
            return target;
        }
    }

    /**
     * Unsets the "inbound-properties" element
     */
    public void unsetInboundProperties()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first inbound-properties child.
            get_store().remove_element(INBOUNDPROPERTIES$2, 0);
        }
    }
    
    /**
     * Gets the "request-encoding" element
     */
    public java.lang.String getRequestEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Read through SimpleValue to get the element's text; an absent element yields null,
            // not an empty string.
            target = (SimpleValue)get_store().find_element_user(REQUESTENCODING$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "request-encoding" element
     */
    public XmlString xgetRequestEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the stored XmlString itself, or null when absent, so changes made through it
            // affect this document.
            target = (XmlString)get_store().find_element_user(REQUESTENCODING$4, 0);
            return target;
        }
    }

    /**
     * True if has "request-encoding" element
     */
    public boolean isSetRequestEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(REQUESTENCODING$4) != 0;
        }
    }

    /**
     * Sets the "request-encoding" element
     */
    public void setRequestEncoding(java.lang.String requestEncoding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-append, then setStringValue replaces the text of the first request-encoding
            // element.
            target = (SimpleValue)get_store().find_element_user(REQUESTENCODING$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(REQUESTENCODING$4);
            }
            target.setStringValue(requestEncoding);
        }
    }

    /**
     * Sets (as xml) the "request-encoding" element
     */
    public void xsetRequestEncoding(XmlString requestEncoding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Same find-or-append, but the value is copied from an XmlString with set.
            target = (XmlString)get_store().find_element_user(REQUESTENCODING$4, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(REQUESTENCODING$4);
            }
            target.set(requestEncoding);
        }
    }

    /**
     * Unsets the "request-encoding" element
     */
    public void unsetRequestEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first request-encoding child.
            get_store().remove_element(REQUESTENCODING$4, 0);
        }
    }
}

// Stands in for the host: a producer that can send under a unit of order.
package weblogic.jms.extensions;

import javax.jms.JMSException;

public interface WLMessageProducer {
    void setUnitOfOrder(String name) throws JMSException;
}

// Stands in for the host: the server's pooled JMS connection factory. It looks up the factory
// named "JNDIName"; the senders it hands out are also WLMessageProducers (a unit of order is sent
// as the message group) and stamp JMS_BEA_RedeliveryLimit with the consumers' redelivery limit.
package weblogic.deployment.jms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;

import weblogic.jms.extensions.WLMessageProducer;

public class PooledConnectionFactory {
    private final QueueConnectionFactory _factory;
    private final int _redeliveryLimit;

    public PooledConnectionFactory(String poolName, int flags, boolean xa, Hashtable props) throws NamingException {
        InitialContext context = new InitialContext();
        try {
            _factory = (QueueConnectionFactory) context.lookup((String) props.get("JNDIName"));
        } finally {
            context.close();
        }
        _redeliveryLimit = ((ActiveMQConnectionFactory) _factory).getRedeliveryPolicy().getMaximumRedeliveries();
    }

    public QueueConnection createQueueConnection() throws JMSException {
        final QueueConnection connection = _factory.createQueueConnection();
        return proxy(QueueConnection.class, (m, args) -> {
            Object result = m.invoke(connection, args);
            return result instanceof QueueSession ? session((QueueSession) result) : result;
        });
    }

    private QueueSession session(final QueueSession session) {
        return proxy(QueueSession.class, (m, args) -> {
            Object result = m.invoke(session, args);
            return result instanceof QueueSender ? sender((QueueSender) result) : result;
        });
    }

    private QueueSender sender(final QueueSender sender) {
        final String[] unitOfOrder = new String[1];
        return proxy(QueueSender.class, (m, args) -> {
            if (m.getName().equals("setUnitOfOrder")) {
                unitOfOrder[0] = (String) args[0];
                return null;
            }
            if (m.getName().equals("send") && args != null && args[0] instanceof Message) {
                Message message = (Message) args[0];
                message.setIntProperty("JMS_BEA_RedeliveryLimit", _redeliveryLimit);
                if (unitOfOrder[0] != null) {
                    message.setStringProperty("JMSXGroupID", unitOfOrder[0]);
                }
            }
            return m.invoke(sender, args);
        }, WLMessageProducer.class);
    }

    private interface Call {
        Object invoke(Method m, Object[] args) throws Exception;
    }

    private static <T> T proxy(Class<T> type, Call call, Class<?>... extra) {
        InvocationHandler handler = (p, m, args) -> {
            try {
                return call.invoke(m, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        Class<?>[] types = Arrays.copyOf(extra, extra.length + 1);
        types[extra.length] = type;
        return type.cast(Proxy.newProxyInstance(PooledConnectionFactory.class.getClassLoader(), types, handler));
    }
}

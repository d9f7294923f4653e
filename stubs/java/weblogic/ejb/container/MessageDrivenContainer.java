// Stands in for the host: the EJB container of a message-driven bean. It consumes a queue in a
// transacted session and calls the bean inside a TxHelper transaction: both commit when the bean
// returns and both roll back when it throws, so the broker redelivers the message.
package weblogic.ejb.container;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

import weblogic.transaction.TxHelper;

public class MessageDrivenContainer {
    private final Connection _connection;

    public MessageDrivenContainer(String connectionFactoryName, String queueName, final MessageListener bean)
            throws NamingException, JMSException {
        InitialContext context = new InitialContext();
        try {
            _connection = ((ConnectionFactory) context.lookup(connectionFactoryName)).createConnection();
            final Session session = _connection.createSession(true, Session.SESSION_TRANSACTED);
            MessageConsumer consumer = session.createConsumer((Queue) context.lookup(queueName));
            final TransactionManager tm = TxHelper.getTransactionManager();
            consumer.setMessageListener(message -> {
                try {
                    tm.begin();
                    try {
                        bean.onMessage(message);
                    } catch (RuntimeException e) {
                        tm.rollback();
                        session.rollback();
                        return;
                    }
                    tm.commit();
                    session.commit();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } finally {
            context.close();
        }
    }

    public void start() throws JMSException {
        _connection.start();
    }
}

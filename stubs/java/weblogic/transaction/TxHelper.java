// Stands in for the host: the server's transaction manager. A transaction is bound to the thread
// that begins it; its commit and rollback call the registered Synchronizations.
package weblogic.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public class TxHelper {
    private static final ThreadTransactionManager MANAGER = new ThreadTransactionManager();

    public static TransactionManager getTransactionManager() {
        return MANAGER;
    }

    static class ThreadTransaction implements Transaction {
        private final List<Synchronization> _syncs = new ArrayList<Synchronization>();
        private int _status = Status.STATUS_ACTIVE;

        public void registerSynchronization(Synchronization sync) throws RollbackException {
            if (_status == Status.STATUS_MARKED_ROLLBACK) {
                throw new RollbackException("marked for rollback");
            }
            _syncs.add(sync);
        }

        void complete(boolean commit) throws RollbackException {
            boolean committed = commit && _status == Status.STATUS_ACTIVE;
            if (committed) {
                for (Synchronization sync : _syncs) {
                    sync.beforeCompletion();
                }
            }
            _status = committed ? Status.STATUS_COMMITTED : Status.STATUS_ROLLEDBACK;
            for (Synchronization sync : _syncs) {
                sync.afterCompletion(_status);
            }
            if (commit && !committed) {
                throw new RollbackException("marked for rollback");
            }
        }

        public void commit() throws RollbackException {
            complete(true);
        }

        public void rollback() {
            try {
                complete(false);
            } catch (RollbackException cannotHappen) {
                throw new IllegalStateException(cannotHappen);
            }
        }

        public void setRollbackOnly() {
            _status = Status.STATUS_MARKED_ROLLBACK;
        }

        public int getStatus() {
            return _status;
        }

        public boolean enlistResource(XAResource res) {
            // Enlists nothing and returns false, where a JTA transaction enlists the resource so
            // it takes part in commit.
            return false;
        }

        public boolean delistResource(XAResource res, int flag) {
            return false;
        }
    }

    static class ThreadTransactionManager implements TransactionManager {
        private final ThreadLocal<ThreadTransaction> _current = new ThreadLocal<ThreadTransaction>();

        public void begin() {
            // Silently replaces any transaction already bound to the thread, where JTA's begin
            // throws NotSupportedException for a nested transaction.
            _current.set(new ThreadTransaction());
        }

        public Transaction getTransaction() {
            return _current.get();
        }

        private ThreadTransaction end() throws SystemException {
            ThreadTransaction tx = _current.get();
            _current.remove();
            if (tx == null) {
                throw new SystemException("no transaction on this thread");
            }
            return tx;
        }

        public void commit() throws RollbackException, SystemException {
            end().commit();
        }

        public void rollback() throws SystemException {
            end().rollback();
        }

        public void setRollbackOnly() {
            // With no transaction on the thread this throws NullPointerException, where JTA throws
            // IllegalStateException.
            _current.get().setRollbackOnly();
        }

        public int getStatus() {
            ThreadTransaction tx = _current.get();
            return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
        }

        public Transaction suspend() {
            Transaction tx = _current.get();
            _current.remove();
            return tx;
        }

        public void resume(Transaction tx) {
            _current.set((ThreadTransaction) tx);
        }

        /**
         * Ignores the timeout, so no transaction here ever times out, unlike JTA.
         */
        public void setTransactionTimeout(int seconds) {
        }
    }
}

// Stands in for the host: gives the server's default timer manager.
package weblogic.timers;

import java.util.concurrent.Executors;

public class TimerManagerFactory {
    private static final TimerManagerFactory INSTANCE = new TimerManagerFactory();
    private final TimerManager _default = new TimerManager(Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "timer");
        t.setDaemon(true);
        return t;
    }));

    public static TimerManagerFactory getTimerManagerFactory() {
        return INSTANCE;
    }

    public TimerManager getDefaultTimerManager() {
        return _default;
    }
}

// Stands in for the host: one-shot timers on a scheduled thread pool.
package weblogic.timers;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerManager {
    private final ScheduledExecutorService _executor;

    TimerManager(ScheduledExecutorService executor) {
        _executor = executor;
    }

    /** Calls the listener's timerExpired once, delay milliseconds from now. */
    public Timer schedule(final TimerListener listener, long delay) {
        final ScheduledFuture<?>[] future = new ScheduledFuture<?>[1];
        final Timer timer = () -> future[0].cancel(false);
        future[0] = _executor.schedule(() -> listener.timerExpired(timer), delay, TimeUnit.MILLISECONDS);
        return timer;
    }
}

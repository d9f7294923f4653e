// Stands in for the host: what a timer calls when it expires.
package weblogic.timers;

public interface TimerListener {
    void timerExpired(Timer timer);
}

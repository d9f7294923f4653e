// Stands in for the host: a scheduled timer.
package weblogic.timers;

public interface Timer {
    boolean cancel();
}

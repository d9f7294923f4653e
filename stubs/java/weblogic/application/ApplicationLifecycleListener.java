// Stands in for the host: the listener the server calls as an application starts and stops.
package weblogic.application;

public abstract class ApplicationLifecycleListener {
    public void preStart(ApplicationLifecycleEvent evt) {
    }

    public void postStart(ApplicationLifecycleEvent evt) {
    }

    public void preStop(ApplicationLifecycleEvent evt) {
    }

    public void postStop(ApplicationLifecycleEvent evt) {
    }
}

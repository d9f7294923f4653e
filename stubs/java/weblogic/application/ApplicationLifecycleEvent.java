// Stands in for the host: an application lifecycle event.
package weblogic.application;

public class ApplicationLifecycleEvent {
    private final ApplicationContext _context;

    public ApplicationLifecycleEvent(ApplicationContext context) {
        _context = context;
    }

    public ApplicationContext getApplicationContext() {
        return _context;
    }
}

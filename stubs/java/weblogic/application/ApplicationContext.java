// Stands in for the host: the deployed application that lifecycle events are about.
package weblogic.application;

public class ApplicationContext {
    private final String _applicationId;

    public ApplicationContext(String applicationId) {
        _applicationId = applicationId;
    }

    public String getApplicationId() {
        return _applicationId;
    }
}

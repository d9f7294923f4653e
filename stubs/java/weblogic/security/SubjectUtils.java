// Stands in for the host: security subjects.
package weblogic.security;

import javax.security.auth.Subject;

public class SubjectUtils {
    public static Subject getAnonymousUser() {
        return new Subject();
    }
}

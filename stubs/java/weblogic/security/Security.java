// Stands in for the host: runs an action as a subject (here: simply runs it).
package weblogic.security;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

public class Security {
    public static Object runAs(Subject subject, PrivilegedAction action) {
        // Ignores the subject and runs the action on the caller's identity, unlike WebLogic, which
        // runs it as that subject.
        return action.run();
    }
}

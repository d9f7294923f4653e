/*
 * Hooks into application startup for the file transport. The constructor hands the provider class
 * name to the shared poller listener base. preStart runs the base startup first, then registers
 * the archive, error and stage directory metadata with ConfigService as the anonymous user.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.config.ConfigService;
import com.bea.wli.sb.transports.poller.AbstractAppListener;

import java.security.PrivilegedAction;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.security.Security;
import weblogic.security.SubjectUtils;

public class ApplicationListener extends AbstractAppListener {
    public ApplicationListener() {
        super("com.bea.wli.sb.transports.file.FileTransportProvider");
    }

    @Override
    public void preStart(ApplicationLifecycleEvent evt)
    {
        super.preStart(evt);

        // runAs executes the three registrations under the anonymous subject; run returns null
        // because no result is needed.
        Security.runAs(SubjectUtils.getAnonymousUser(), new PrivilegedAction() {
                public Object run() {
                    ConfigService.registerEnvValueMetadata(FileEnvValueMetadata.FILE_ARCHIVE_DIR);
                    ConfigService.registerEnvValueMetadata(FileEnvValueMetadata.FILE_ERROR_DIR);
                    ConfigService.registerEnvValueMetadata(FileEnvValueMetadata.FILE_STAGE_DIR);

                    return null;
                }
            });
    }
}

// Stands in for the host: the description of an environment value type.
package com.bea.wli.config.importexport;

import java.util.Locale;

public interface EnvValueMetadata {
    String getEnvValueType();

    String getDescription();

    boolean isSimpleEnvValue();

    String getDescription(Locale locale);

    String getDisplayName(Locale locale);
}

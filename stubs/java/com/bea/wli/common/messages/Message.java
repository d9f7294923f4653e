// Stands in for the host: a localized text bundle looked up by id.
package com.bea.wli.common.messages;

import java.util.Locale;
import java.util.ResourceBundle;

public class Message {
    private final String _bundleName;

    public Message(String bundleName) {
        _bundleName = bundleName;
    }

    public String get(String id, Locale locale) {
        return ResourceBundle.getBundle(_bundleName, locale == null ? Locale.getDefault() : locale,
                getClass().getClassLoader()).getString(id);
    }
}

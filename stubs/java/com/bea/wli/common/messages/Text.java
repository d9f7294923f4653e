// Stands in for the host: one text of a bundle, named by its id.
package com.bea.wli.common.messages;

import java.util.Locale;

public abstract class Text {
    private final String _id;

    protected Text(String id) {
        _id = id;
    }

    protected abstract Message getMessage();

    public String get(Locale locale) {
        return getMessage().get(_id, locale);
    }
}

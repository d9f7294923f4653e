/*
 * Base for localized transport texts: each subclass is built from a message id and returns one
 * shared Message, created once for the class.
 */
package com.bea.wli.sb.transports.poller;

import com.bea.wli.common.messages.Message;
import com.bea.wli.common.messages.Text;

abstract public class TransportText extends Text {
    public TransportText(String id) {
        super(id);
    }

    /**
     * Localization support.
     */
    private static final Message MESSAGE = new Message("com.bea.wli.sb.transports.TransportTextLocalizer");
    protected Message getMessage() {
        return MESSAGE;
    }

}

// Stand-in for the Hyphenate (Easemob) chat SDK (chat server, not available here): a text message body.
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

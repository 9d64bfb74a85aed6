// Stand-in for the Xiaomi push SDK's message.
package com.xiaomi.mipush.sdk;

/**
 * Holds only a title and content; the Xiaomi SDK's MiPushMessage also carries a message id,
 * description and extras.
 */
public class MiPushMessage {

    private final String title;
    private final String content;

    MiPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + "}";
    }
}

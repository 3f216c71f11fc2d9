package com.xiaomi.mipush.sdk;

import java.util.Map;

/**
 * Stand-in for Mi Push's incoming message (com.xiaomi.mipush.sdk), which no registry here serves.
 * Only the members the SDK reads; the extras map is the caller's own and stays mutable.
 */
public class MiPushMessage {
    private final String messageId;
    private final String topic;
    private final String title;
    private final String content;
    private final int passThrough;
    private final boolean arrivedMessage;
    private final Map<String, String> extra;

    public MiPushMessage(String messageId, String topic, String title, String content, int passThrough,
                         boolean arrivedMessage, Map<String, String> extra) {
        this.messageId = messageId;
        this.topic = topic;
        this.title = title;
        this.content = content;
        this.passThrough = passThrough;
        this.arrivedMessage = arrivedMessage;
        this.extra = extra;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public boolean isArrivedMessage() {
        return arrivedMessage;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}

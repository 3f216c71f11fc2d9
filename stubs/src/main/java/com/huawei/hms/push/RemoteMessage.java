package com.huawei.hms.push;

import java.util.Map;

/**
 * Stand-in for Huawei push's incoming message (com.huawei.hms:push), which no registry here serves.
 * Only the members the SDK and the app read: the sender, the message id, the time to live, the data
 * map and the notification part (null for a data-only message).
 */
public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final int ttl;
    private final Map<String, String> dataOfMap;
    private Notification notification;

    /** The notification part of a message: what the device shows. */
    public static class Notification {
        private final String title;
        private final String body;
        private final String tag;

        public Notification(String title, String body, String tag) {
            this.title = title;
            this.body = body;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTag() {
            return tag;
        }
    }

    public RemoteMessage(String from, String messageId, int ttl, Map<String, String> dataOfMap) {
        this.from = from;
        this.messageId = messageId;
        this.ttl = ttl;
        this.dataOfMap = dataOfMap;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getTtl() {
        return ttl;
    }

    public Map<String, String> getDataOfMap() {
        return dataOfMap;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}

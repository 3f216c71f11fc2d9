package com.huawei.hms.push;

import java.util.Map;

/**
 * Stand-in for Huawei push's incoming message (com.huawei.hms:push), which no registry here serves.
 * Only the members the SDK reads: the sender, the message id, the time to live and the data map.
 */
public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final int ttl;
    private final Map<String, String> dataOfMap;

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
}

/*
 * Holds a create orders reply: the needInstallOptions and relocation flags and a list of
 * MessageObject entries. The flags are primitives and read false until set. The list stays null,
 * not empty, if it is never set, so check it before iterating.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.MessageObject;

import java.util.List;

public class CreateOrdersResponse extends BaseResponse<Void> {

    private boolean needInstallOptions;
    private boolean relocation;
    private List<MessageObject> messages;

    public List<MessageObject> getMessages() {
        return messages;
    }

    public boolean isNeedInstallOptions() {
        return needInstallOptions;
    }

    public boolean isRelocation() {
        return relocation;
    }

    public void setMessages(List<MessageObject> messages) {
        this.messages = messages;
    }

    public void setNeedInstallOptions(boolean needInstallOptions) {
        this.needInstallOptions = needInstallOptions;
    }

    public void setRelocation(boolean relocation) {
        this.relocation = relocation;
    }
}

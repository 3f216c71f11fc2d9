/*
 * Carries a reply split into informational messages, error messages and a list of Long client ids.
 * The three lists are independent and each is null until set, so check each one before iterating.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.MessageObject;

import java.util.List;

public class GetInfMessagesResponse extends BaseResponse<Void> {

    private List<MessageObject> messages;
    private List<MessageObject> errors;
    private List<Long> clients;

    public List<Long> getClients() {
        return clients;
    }

    public List<MessageObject> getErrors() {
        return errors;
    }

    public List<MessageObject> getMessages() {
        return messages;
    }

    public void setClients(List<Long> clients) {
        this.clients = clients;
    }

    public void setErrors(List<MessageObject> errors) {
        this.errors = errors;
    }

    public void setMessages(List<MessageObject> messages) {
        this.messages = messages;
    }
}

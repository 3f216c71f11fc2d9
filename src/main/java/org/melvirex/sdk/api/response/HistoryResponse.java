package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.model.content.HistoryMessage;

/**
 * One page of the message history: the messages and whether more are left on the server.
 */
@Keep
public class HistoryResponse {
    public Boolean moreMessagesForSent;
    public List<HistoryMessage> messages = new ArrayList<>();

    public HistoryResponse(Boolean moreMessagesForSent, List<HistoryMessage> messages) {
        this.moreMessagesForSent = moreMessagesForSent;
        if (messages != null) {
            this.messages = messages;
        }
    }
}

/*
 * Value object pairing a message id with one status record: a numeric status code, the date of
 * that status and a sent flag. InsertStatusWorker builds one and passes it to the cache DAO for
 * insertion.
 */
package org.melvirex.sdk.model.status;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class MessageStatus {

    private final String messageId;
    private final boolean isSentInternal;
    private final Date statusDateInternal;
    private final int statusNameInternal;

    /**
     * Keeps the Date reference it is given, so mutating it afterwards changes
     * getStatusDateInternal's result.
     */
    public MessageStatus(final String messageId, final boolean isSentInternal, final Date statusDateInternal, final int statusNameInternal) {
        this.messageId = messageId;
        this.isSentInternal = isSentInternal;
        this.statusDateInternal = statusDateInternal;
        this.statusNameInternal = statusNameInternal;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public Date getStatusDateInternal() {
        return this.statusDateInternal;
    }

    public int getStatusNameInternal() {
        return this.statusNameInternal;
    }

    public boolean isSentInternal() {
        return this.isSentInternal;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageStatus{messageId='");
        sb.append(this.messageId);
        sb.append("', statusNameInternal=");
        sb.append(this.statusNameInternal);
        sb.append(", statusDateInternal=");
        sb.append(this.statusDateInternal);
        sb.append(", isSentInternal=");
        sb.append(this.isSentInternal);
        sb.append('}');
        return sb.toString();
    }
}

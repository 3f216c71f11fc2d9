/*
 * Immutable, serializable holder for one push message as the SDK shows and tracks it: texts,
 * payloads, dates, classification and a delivery status snapshot. All values arrive through the
 * one constructor. Only the notification id and the type can change afterwards, through their
 * setters. Because every field is a String, a Date or a primitive, standard Java serialization can
 * write the whole object.
 */
package org.melvirex.sdk.model.push;


import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

@Keep
public class MessageData implements Serializable {

    private final String body;
    private final int channel;
    private final String classifierId;
    private final String classifierName;
    private final String content;
    private final String customData;
    private final boolean contentAvailable;
    private final int isImportant;
    private final Date messageDate;
    private final Date messageSentDate;
    private final Date statusDateInternal;
    private final int statusNameInternal;
    private final String messageId;
    /**
     * Volatile, so a value written by setNotificationId on one thread is seen by getNotificationId
     * on any other thread without extra locking.
     */
    private volatile int notificationId;
    private final String subtitle;
    private final String title;
    /**
     * Mutable through setType but not volatile, unlike notificationId, so no cross-thread
     * visibility is guaranteed for it.
     */
    private int type;

    /**
     * Stores every argument as given with no null checks. The Date arguments are kept as the same
     * references, so changing a Date passed in later also changes what this object's getters
     * return.
     */
    public MessageData(final int notificationId, final String messageId, final String title, final String subtitle, final String body, final String content, final String customData, final Date messageDate, final boolean contentAvailable, final int type, final int channel, final String classifierId, final String classifierName, final int isImportant, final Date messageSentDate, final Date statusDateInternal, final int statusNameInternal) {
        this.notificationId = notificationId;
        this.messageId = messageId;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.content = content;
        this.customData = customData;
        this.messageDate = messageDate;
        this.contentAvailable = contentAvailable;
        this.type = type;
        this.channel = channel;
        this.classifierId = classifierId;
        this.classifierName = classifierName;
        this.isImportant = isImportant;
        this.messageSentDate = messageSentDate;
        this.statusDateInternal = statusDateInternal;
        this.statusNameInternal = statusNameInternal;
    }

    public String getBody() {
        return this.body;
    }

    public int getChannel() {
        return this.channel;
    }

    public String getClassifierId() {
        return this.classifierId;
    }

    public String getClassifierName() {
        return this.classifierName;
    }

    public String getContent() {
        return this.content;
    }

    public String getCustomData() {
        return this.customData;
    }

    public int getIsImportant() {
        return this.isImportant;
    }

    public Date getMessageDate() {
        return this.messageDate;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public Date getMessageSentDate() {
        return this.messageSentDate;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public Date getStatusDateInternal() {
        return this.statusDateInternal;
    }

    public int getStatusNameInternal() {
        return this.statusNameInternal;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isContentAvailable() {
        return this.contentAvailable;
    }

    public void setNotificationId(final int notificationId) {
        this.notificationId = notificationId;
    }

    public void setType(final int type) {
        this.type = type;
    }

    /**
     * Quotes String fields and leaves numbers, booleans and dates bare. A null String prints
     * inside the quotes, as title='null', and each Date prints through Date.toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageData{notificationId=");
        sb.append(this.notificationId);
        sb.append(", messageId='");
        sb.append(this.messageId);
        sb.append("', title='");
        sb.append(this.title);
        sb.append("', subtitle='");
        sb.append(this.subtitle);
        sb.append("', body='");
        sb.append(this.body);
        sb.append("', messageDate=");
        sb.append(this.messageDate);
        sb.append(", contentAvailable=");
        sb.append(this.contentAvailable);
        sb.append(", content='");
        sb.append(this.content);
        sb.append("', customData='");
        sb.append(this.customData);
        sb.append("', type=");
        sb.append(this.type);
        sb.append(", channel=");
        sb.append(this.channel);
        sb.append(", classifierId='");
        sb.append(this.classifierId);
        sb.append("', classifierName='");
        sb.append(this.classifierName);
        sb.append("', isImportant=");
        sb.append(this.isImportant);
        sb.append(", messageSentDate=");
        sb.append(this.messageSentDate);
        sb.append(", statusDateInternal=");
        sb.append(this.statusDateInternal);
        sb.append(", statusNameInternal=");
        return sb.append(this.statusNameInternal).append('}').toString();
    }
}

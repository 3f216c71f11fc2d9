package org.melvirex.sdk.storage.entities;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents a push message.
 *
 * <p>This entity contains fields such as the title, body, content,
 * notification ID, and metadata to distinguish push, silent, or duplicate messages.</p>
 *
 * <p>Message types:</p>
 * <ul>
 *     <li>{@link #TYPE_PUSH} – standard push message</li>
 *     <li>{@link #TYPE_SEND_LOGS} – log-delivery push</li>
 *     <li>{@link #TYPE_SILENT} – silent push</li>
 *     <li>{@link #TYPE_DUPLICATE} – duplicate or repeated message</li>
 * </ul>
 */
@Keep
public class Message implements Serializable {
    /** Standard push message type */
    public static final int TYPE_PUSH = 0;
    /** Push message for sending logs */
    public static final int TYPE_SEND_LOGS = 1;
    /** Silent push message type */
    public static final int TYPE_SILENT = 2;
    /** Duplicate message type */
    public static final int TYPE_DUPLICATE = 3;

    /**
     * Volatile so a notification ID set on one thread is visible to readers on another. The other
     * mutable fields (messageDate, status, type) carry no such guarantee.
     */
    private volatile int notificationId;
    private final String messageId;
    private final String title;
    private final String subtitle;
    private final String body;
    private final String content;
    private final String customData;
    /**
     * Not final, because setDate can replace the date after construction.
     */
    private Date messageDate;
    private final int channel;
    /**
     * The constructor never sets this, so status stays null until setStatus is called.
     */
    private String status;
    private final boolean contentAvailable;
    /**
     * setType accepts any int, not only the TYPE_* constants.
     */
    private int type;

    /**
     * Constructs a new Message object with all required fields.
     *
     * @param messageId        unique identifier of the message
     * @param title            push message title
     * @param subtitle         push message subtitle
     * @param body             push message body
     * @param content          full content of the message
     * @param customData       additional custom data
     * @param messageDate      date/time of the message
     * @param channel          channel of the message
     * @param contentAvailable content-available flag
     */
    public Message(
            String messageId,
            String title,
            String subtitle,
            String body,
            String content,
            String customData,
            Date messageDate,
            int channel,
            boolean contentAvailable
    ) {
        this.messageId = messageId;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.content = content;
        this.customData = customData;
        this.messageDate = messageDate;
        this.channel = channel;
        this.contentAvailable = contentAvailable;
        // Every new message starts as a standard push. A caller reclassifies it through setType
        // afterwards, for example to TYPE_SILENT or TYPE_DUPLICATE.
        this.type = TYPE_PUSH;
    }

    /**
     * @return message body text
     */
    public String getBody() {
        return body;
    }

    /**
     * @return channel associated with the message
     */
    public int getChannel() {
        return channel;
    }

    /**
     * @return full content of the message
     */
    public String getContent() {
        return content;
    }

    /**
     * @return custom data
     */
    public String getCustomData() {
        return customData;
    }

    /**
     * @return message date/time
     */
    public Date getMessageDate() {
        // Returns the stored Date itself, and Date is mutable, so a caller that changes it changes
        // this message.
        return messageDate;
    }

    /**
     * @return unique message identifier
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * @return Android notification ID
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * @return current status of the message
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return message subtitle text
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @return message title text
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return message type (see TYPE_* constants)
     */
    public int getType() {
        return type;
    }

    /**
     * @return the content-available flag
     */
    public boolean isContentAvailable() {
        return contentAvailable;
    }

    /**
     * Sets the message date/time.
     *
     * @param date new date to assign
     */
    public void setDate(Date date) {
        this.messageDate = date;
    }

    /**
     * Assigns an Android notification ID.
     *
     * @param id notification ID
     */
    public void setNotificationId(int id) {
        this.notificationId = id;
    }

    /**
     * Updates message status.
     *
     * @param status new status value
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets the message type.
     *
     * @param type new type (see TYPE_* constants)
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a string containing key fields of the message.
     *
     * @return string representation of the message
     */
    @Override
    public String toString() {
        // status is left out of this string, while every other field appears.
        return "Message{" +
                "notificationId=" + notificationId +
                ", messageId='" + messageId + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", body='" + body + '\'' +
                ", content='" + content + '\'' +
                ", customData='" + customData + '\'' +
                ", messageDate=" + messageDate +
                ", contentAvailable=" + contentAvailable +
                ", type=" + type +
                '}';
    }
}

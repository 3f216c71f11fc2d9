package org.melvirex.sdk.storage.entities;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * Represents metadata associated with a push message.
 *
 * <p>This entity stores message classification, importance flag, and the date
 * when the message was sent.</p>
 */
@Keep
public class MessageAttributes {
    private final String messageId;
    private final String classifierId;
    private final String classifierName;
    private final Date messageSentDate;
    /**
     * Stored as an int rather than a boolean. Nothing here limits its range, so any value given to
     * the constructor is kept.
     */
    private final int isImportant;

    /**
     * Constructs a new MessageAttributes instance.
     *
     * @param messageId      unique ID of the message
     * @param classifierId   classifier ID (category identifier)
     * @param classifierName the classifier name
     * @param isImportant    importance flag
     * @param messageSentDate the date when the message was sent
     */
    public MessageAttributes(
            String messageId,
            String classifierId,
            String classifierName,
            int isImportant,
            Date messageSentDate
    ) {
        // The constructor takes isImportant before messageSentDate, the reverse of the field
        // order.
        this.messageId = messageId;
        this.classifierId = classifierId;
        this.classifierName = classifierName;
        this.isImportant = isImportant;
        this.messageSentDate = messageSentDate;
    }

    /**
     * @return classifier ID of the message
     */
    public String getClassifierId() {
        return classifierId;
    }

    /**
     * @return classifier name of the message
     */
    public String getClassifierName() {
        return classifierName;
    }

    /**
     * @return the ID of the message
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * @return the send date of the message
     */
    public Date getMessageSentDate() {
        // Returns the stored Date itself, and Date is mutable, so changes made by a caller show up
        // here.
        return messageSentDate;
    }

    /**
     * @return importance flag
     */
    public int isImportant() {
        // Returns the raw int despite the is- prefix, so callers compare the value themselves.
        return isImportant;
    }

    @Override
    public String toString() {
        return "MessageAttributes{" +
                "messageId='" + messageId + '\'' +
                ", classifierId='" + classifierId + '\'' +
                ", classifierName='" + classifierName + '\'' +
                ", messageSentDate=" + messageSentDate +
                ", isImportant=" + isImportant +
                '}';
    }
}

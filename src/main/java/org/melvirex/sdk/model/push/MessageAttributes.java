/*
 * Carries extra attributes of a message, linked to it by messageId: a classifier id and name, a
 * sent date, and an importance flag stored as an int. Every field is final and is set only in the
 * constructor, so an instance never changes once built.
 */
package org.melvirex.sdk.model.push;

import androidx.annotation.Keep;

import java.util.Date;

/**
 * Дополнительные атрибуты для сообщений
 */
@Keep
public class MessageAttributes {

    /**
     * Уникальный идентификатор сообщения
     */
    private final String messageId;

    /**
     * Идентификатор классификации
     */
    private final String classifierId;
    /**
     * Наименование классификации
     */
    private final String classifierName;

    /**
     * Дата отправки сообщения
     */
    private final Date messageSentDate;

    /**
     * Признак важности сообщения
     */
    private final int isImportant;

    /**
     * isImportant comes before messageSentDate in this parameter list, which is the reverse of the
     * field order; the int is stored as given, with no range check.
     */
    public MessageAttributes(
            String messageId,
            String classifierId,
            String classifierName,
            int isImportant,
            Date messageSentDate
    ) {
        this.messageId = messageId;
        this.classifierId = classifierId;
        this.classifierName = classifierName;
        this.isImportant = isImportant;
        this.messageSentDate = messageSentDate;
    }

    public String getClassifierId() {
        return classifierId;
    }

    public String getClassifierName() {
        return classifierName;
    }

    public String getMessageId() {
        return messageId;
    }

    public Date getMessageSentDate() {
        return messageSentDate;
    }

    /**
     * Returns the raw int rather than a boolean, so each caller has to decide which values mean
     * important.
     */
    public int isImportant() {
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

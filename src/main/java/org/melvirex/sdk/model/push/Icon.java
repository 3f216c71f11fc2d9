package org.melvirex.sdk.model.push;

import androidx.annotation.Keep;

/**
 * Holds one icon linked to a message through messageId. All three fields are fixed at construction
 * and are not checked, so any of them may be null.
 */
@Keep
public class Icon {

    /**
     * Идентификатор сообщения
     */
    private final String messageId;

    /**
     * Ссылка на изображение
     */
    private final String url;

    /**
     * Значение иконки
     */
    private final String value;

    /**
     * Конструктор для иконки
     * @param messageId (String) идентификатор сообщения, к которому относится иконка
     * @param url (String) ссылка на изображение
     * @param value (String) значение иконки
     */
    public Icon(
            String messageId,
            String url,
            String value
    ) {
        // A null argument is stored as is and shows up as "null" in toString.
        this.messageId = messageId;
        this.url = url;
        this.value = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Icon{" +
                "messageId='" + messageId + '\'' +
                ", url='" + url + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}

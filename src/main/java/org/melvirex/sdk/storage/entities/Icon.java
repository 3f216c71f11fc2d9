package org.melvirex.sdk.storage.entities;

import androidx.annotation.Keep;

/**
 * Represents an icon associated with a message.
 *
 * <p>This entity stores the icon's message identifier, URL and value.</p>
 */
@Keep
public class Icon {
    /**
     * All three fields are final and there are no setters, so an Icon never changes after
     * construction. Null arguments are stored as given and print as "null" in toString.
     */
    private final String messageId;
    private final String url;
    private final String value;

    /**
     * Constructs a new Icon instance with the specified parameters.
     *
     * @param messageId the ID of the message this icon is associated with
     * @param url       the URL of the icon
     * @param value     the icon value
     */
    public Icon(String messageId, String url, String value) {
        this.messageId = messageId;
        this.url = url;
        this.value = value;
    }

    /**
     * Gets the ID of the message this icon is linked to.
     *
     * @return the message ID
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Gets the URL of the icon.
     *
     * @return the icon URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Gets the value of the icon.
     *
     * @return the icon value
     */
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

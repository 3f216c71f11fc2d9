/*
 * Holds one received push message: the text fields, the custom data string, the channel and the
 * content-available flag are fixed at construction, while the date, notification id, status and
 * type can still be changed afterwards. The constructor always sets type to TYPE_PUSH, so any
 * other type only appears after a call to setType. Every field is a String, Date, int or boolean,
 * so an instance can go through Java serialization.
 */
package org.melvirex.sdk.model.push;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

@Keep
public class Message implements Serializable {
    /**
     * Типы push сообщения
     */
    public static final int TYPE_PUSH = 0;
    /**
     * The types are plain ints rather than an enum, so setType accepts any int; these constants
     * cover 0 to 4, and getType returns whatever value was set last.
     */
    public static final int TYPE_SEND_LOGS = 1;
    public static final int TYPE_SILENT = 2;
    public static final int TYPE_DUPLICATE = 3;
    public static final int TYPE_DEFER_DATE = 4;

    /**
     * Идентификатор сообщения
     * messageId используется для привязки сообщения к иконкам
     * */
    private final String messageId;
    /**
     * Заголовок push сообщения
     */
    private final String title;
    /**
     * Подзаголовок push сообщения
     */
    private final String subtitle;
    /**
     * Содержимое push сообщения - короткое описание
     */
    private final String body;
    /**
     * Содержимое push сообщения - длинное описание
     */
    private final String content;
    /**
     * Дополнительные параметры
     */
    private final String customData;

    /**
     * Дата сообщения
     */
    private Date messageDate;

    /**
     * Идентификатор канала уведомлений
     */
    private final int channel;

    /**
     * Идентификатор уведомления
     */
    private volatile int notificationId;

    /**
     * Статус сообщения
     */
    private String status;

    /**
     * Set once in the constructor, read through isContentAvailable, and included in toString.
     */
    private final boolean contentAvailable;

    /**
     * Тип сообщения, см константы класса
     */
    private int type;

    /**
     * Several String parameters sit side by side, so swapping two of them (title and subtitle, for
     * example) still compiles but stores each value in the wrong field. status stays null and
     * notificationId stays 0 until their setters are called.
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
        // Every new message starts as TYPE_PUSH (0); a silent or duplicate message must be marked
        // with setType afterwards.
        this.type = TYPE_PUSH;
    }

    public String getBody() {
        return body;
    }

    public int getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getCustomData() {
        return customData;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Because the field is volatile, a value stored by setNotificationId on one thread is seen by
     * a later read on another thread.
     */
    public int getNotificationId() {
        return notificationId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    /**
     * This is the only way to replace messageDate after construction; note that its name does not
     * match the getter getMessageDate.
     */
    public void setDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // channel and status are left out of this text.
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

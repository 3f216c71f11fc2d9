package org.melvirex.sdk.model.messaging;

import notification.NotificationChannels;

import android.content.Context;

import androidx.annotation.Keep;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.melvirex.sdk.model.push.MiMessage;

/**
 * Приемник, позволяющий получать Push уведомления через Xiaomi XCM
 * Использование: создать в своем приложении класс-наследник с переопределением метода messageReceived
 */
public abstract class PushXcmReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

    private static final String TAG = PushXcmReceiver.class.toString();

    /**
     * Public no-arg constructor, kept from shrinking so the platform can instantiate subclasses.
     */
    @Keep
    public PushXcmReceiver() {
        // For Keeping
    }

    /**
     * Преобразует полученное от сервера сообщение
     *
     * @param data полученное сообщение
     * @return преобразованное сообщение
     */
    @Keep
    public abstract MiPushMessage modifyMessage(MiPushMessage data);

    /**
     * Возвращает значение адреса клиента, использующего Push
     *
     * @return адрес клиента
     */
    @Keep
    public abstract String getDefaultAddress();

    /**
     * Перегрузка метода обработки события получения регистрационного токена Xiaomi
     *
     * @param context        текущий контекст
     * @param commandMessage сообщение о получении нового токена
     */
    @Keep
    @Override
    public void onReceiveRegisterResult(final Context context, final MiPushCommandMessage commandMessage) {
        // For keeping
    }

    /**
     * Перегрузка метода обработки события клика на уведомлении
     *
     * @param context текущий контекст
     * @param message сообщение, клик по которому был произведен
     */
    @Keep
    @Override
    public void onNotificationMessageClicked(final Context context, final MiPushMessage message) {
        // For keeping
    }

    /**
     * Перегрузка метода обработки результата команды
     *
     * @param context текущий контекст
     * @param message сообщение с результатом команды
     */
    @Keep
    @Override
    public void onCommandResult(final Context context, final MiPushCommandMessage message) {

        // The instance is discarded. Only the NotificationChannels constructor's side effects
        // matter, and they run on every command result.
        new NotificationChannels(context);
    }

    /**
     * Получить контекст.
     *
     * @return всегда null
     */
    @Keep
    public Context getBaseContext() {
        // Always null. Callers must not dereference the result.
        return null;
    }

    /**
     * Метод получения сообщений
     *
     * @param message       полученное адрессату сообщение
     * @param notificationId  идентификатор созданной нотификации
     * @param nc_tid        ид канала
     */
    @Keep
    public abstract void messageReceived(MiMessage message, final int notificationId, final String nc_tid);
}

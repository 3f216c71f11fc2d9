package org.melvirex.sdk.model.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.utils.SdkUtils;

import pushsdk.core.ServiceLocator;

/**
 * Приемник, позволяющий получать Push уведомления.
 * Использование: создать в своем приложении класс-наследник с переопределением метода messageReceived
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Created lazily on the first broadcast and kept only as long as this receiver object.
     */
    public ServiceLocator messageHandler;

    /**
     * Public no-arg constructor, kept from shrinking so the platform can instantiate subclasses.
     */
    @Keep
    public PushMessageReceiver() {
        // For keeping
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // The intent is not read here. Only the locator is set up, and only once per instance.
        if (messageHandler == null) {
            messageHandler = new ServiceLocator(context, SdkUtils.loadServerData(context));
        }
    }

    /**
     * Метод получения сообщений
     *
     * @param context       текущий контекст
     * @param pushMessage   полученное адрессату сообщение
     * @param notificationId  идентификатор созданной нотификации
     * @param nc_tid        ид канала
     */
    @Keep
    public abstract void messageReceived(final Context context, final PushMessage pushMessage, final int notificationId, final String nc_tid);
}

package delivery;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.melvirex.sdk.model.messaging.PushFcmService;
import org.melvirex.sdk.storage.entities.Message;

/**
 * The delayed delivery of an FCM push on Xiaomi / Redmi devices: when the delay has run out,
 * the service delivers the message as it does at once on other devices.
 */
public final class DelayedDelivery implements SingleOnSubscribe<Message> {
    private final PushFcmService service;
    private final RemoteMessage remoteMessage;
    private final Message message;

    public DelayedDelivery(PushFcmService service, RemoteMessage remoteMessage, Message message) {
        this.service = service;
        this.remoteMessage = remoteMessage;
        this.message = message;
    }

    @Override
    public void subscribe(SingleEmitter<Message> emitter) {
        service.deliverMessage(remoteMessage, message);
        emitter.onSuccess(message);
    }
}

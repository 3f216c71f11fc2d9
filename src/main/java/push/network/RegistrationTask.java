package push.network;

import app.transport.UdpConnection;

import client.RetryPolicy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.melvirex.sdk.model.messaging.PushCmService;
import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Source of the direct-push messages that PushCmService observes: connects to the direct-push
 * server set by PushSDK.Builder.directPushOptions ("udp_url", "udp_port") with the stored token
 * and emits "register" and then each forwarded message's payload (see UdpConnection). address is
 * the subscriber's address the service read with the token.
 */
public final class RegistrationTask implements ObservableOnSubscribe<String> {
    public final PushServiceController controller;
    public final PushCmService service;
    public final String token;
    public final String address;

    public RegistrationTask(PushServiceController controller, PushCmService service, String token, String address) {
        this.controller = controller;
        this.service = service;
        this.token = token;
        this.address = address;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        SharedPrefs prefs = SharedPrefs.getInstance(service);
        String host = prefs.getString("udp_url");
        String port = prefs.getString("udp_port");
        if (host == null || port == null) {
            emitter.onError(new IllegalStateException("direct push server is not set"));
            return;
        }
        // Receives wait 10 s; a registration is refreshed with a ping after 60 s of silence and
        // given up after 3 unanswered register requests.
        UdpConnection connection = new UdpConnection(token, host, Integer.parseInt(port.trim()),
                new RetryPolicy(10000, 60000L, 3), emitter);
        emitter.setCancellable(connection::close);
        connection.start(service);
        emitter.onComplete();
    }
}

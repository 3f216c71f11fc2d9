/*
 * Runs as an Android started service that reads connection parameters from the start intent's
 * extras and opens an MQTT channel, a UDP channel, or both. start builds that intent under the
 * extra keys that startClouds reads, and onStartCommand passes the intent to startClouds, which
 * writes FileLogger entries and calls startMqtt and startUdp. Each channel delivers String
 * payloads; any payload other than "register" is parsed by PushMessageFactory with a transport
 * label and handed to messageReceived, which does nothing here and can be overridden by a
 * subclass.
 */
package org.melvirex.sdk.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Keep;

import ck.t_2;

import app.logs.LogEntry;

import ii.g_2;
import ii.k_2;
import ii.m_2;
import ii.o_2;

import ki.c_2;

import mqtt.MqttConnector;

import source.MqttSubscribeSource;
import source.UdpEmitter;

import app.logging2.FileLogger;

import udp.UdpConnector;

import ui.b_2;

import java.util.Objects;

import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.utils.PushMessageFactory;

@Keep
public class PushService extends Service {

    /**
     * Written into the source field of every LogEntry this service records.
     */
    private static final String LOGGER_NAME = "push-service";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startClouds(intent);
        // With START_REDELIVER_INTENT, if the system kills the process it restarts the service
        // with the last intent, so startClouds runs again with the same extras and opens the
        // channels again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any Exception thrown while the channels are being set up is caught here and logged as an
     * error entry built from e.toString(), so it does not propagate out of onStartCommand.
     */
    private void startClouds(Intent intent) {
        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // "client" holds the value that start received as mqttToken, and "SdkToken"
                    // holds mqttPassword; they become the client and token arguments of startMqtt.
                    final String client = bundle.getString("client");

                    final String address = bundle.getString("address");

                    String token = bundle.getString("SdkToken");

                    String udp = bundle.getString("udpToken");

                    final FileLogger eventTracker = FileLogger.getInstance(getApplicationContext());
                    LogEntry event = new LogEntry();
                    event.event = "mqttService";
                    event.level = "info";
                    event.status = "success";
                    // the token itself is not written to the log
                    event.detail = "sdk token: " + (udp != null ? "***" : null);
                    event.attemptNumber = 1;
                    event.source = LOGGER_NAME;

                    eventTracker.log(event);

                    // MQTT starts only when SdkToken is present, and UDP only when udpToken is
                    // present; one intent can start both, and if neither is present only the log
                    // entries are written.
                    if (token != null) {
                        startMqtt(client, token);
                    }
                    if (udp != null) {
                        startUdp(udp, address);
                    }
                }
            }
            // This entry is also reached when the intent or its extras are null, so "cloud
            // started" is logged even when no channel was opened.
            final FileLogger eventTracker = FileLogger.getInstance(getApplicationContext());

            LogEntry event = new LogEntry();
            event.event = "wingsService";
            event.level = "info";
            event.status = "success";
            event.detail = "cloud started";
            event.attemptNumber = 1;
            event.source = LOGGER_NAME;

            eventTracker.log(event);
        } catch (Exception e) {
            final FileLogger eventTracker = FileLogger.getInstance(getApplicationContext());

            LogEntry event = new LogEntry();
            event.event = "wingsService";
            event.level = "error";
            event.status = "error";
            event.errorDescription = e.toString();
            event.attemptNumber = 1;
            event.source = LOGGER_NAME;

            eventTracker.log(event);
        }
    }

    private void startMqtt(String client, String token) {
        final FileLogger eventTracker = FileLogger.getInstance(getApplicationContext());

        LogEntry event = new LogEntry();
        event.event = "mqttService";
        event.level = "info";
        event.status = "success";
        event.detail = "start";
        event.attemptNumber = 1;
        event.source = LOGGER_NAME;

        eventTracker.log(event);
        // A null client skips the connection, but the "start" entry above has already been logged.
        if (client != null && token != null) {
            MqttConnector mqttConnector = MqttConnector.getInstance();
            Context applicationContext = getApplicationContext();
            // The callback below casts the value it receives to MqttAsyncClient, so this chain
            // must deliver that client or the cast throws ClassCastException.
            m_2.b(emitter ->
                    mqttConnector.connect(applicationContext, client, token, emitter))
                    .d(dj.a_2.c)
                    .h(ji.a_2.a())
                    .f(new o_2() {
                        @Override
                        public void e(c_2 disposable) {

                        }

                        @Override
                        public void b(Object o) {
                            // A new MqttSubscribeSource is built for each connected client, using
                            // the MqttConnector singleton and the application context.
                            MqttAsyncClient mqttAsyncClient = (MqttAsyncClient) o;
                            MqttConnector mqttConnector = MqttConnector.getInstance();
                            MqttSubscribeSource mqttSubscribeSource = new MqttSubscribeSource(mqttConnector, mqttAsyncClient,
                                    getApplicationContext());
                            k_2 observer = new k_2() {
                                @Override
                                public void e(c_2 disposable) {

                                }

                                @Override
                                public void a() {

                                }

                                @Override
                                public void c(Throwable e) {

                                }

                                @Override
                                public void g(Object o) {
                                    String result = ((String) o);
                                    // Each payload must be a String or the cast fails; "register"
                                    // is dropped, and every other string goes to the parser tagged
                                    // "mqtt".
                                    if (!result.equals("register")) {
                                        PushMessage pushMessage = PushMessageFactory.parsePushMessage(result, "mqtt");
                                        messageReceived(pushMessage);
                                    }
                                }
                            };
                            // subscribes the observer to the MQTT source through a create-emitter
                            Objects.requireNonNull(observer, "observer is null");
                            try {
                                b_2.a_2 emitter = new b_2.a_2<>(observer);
                                try {
                                    // If subscribing throws, the error is first offered to the
                                    // emitter through c; when that returns false, the error is
                                    // passed on to bj.a_2.b instead.
                                    mqttSubscribeSource.a(emitter);
                                } catch (Throwable e) {
                                    t_2.e0(e);
                                    if (!emitter.c(e)) {
                                        bj.a_2.b(e);
                                    }
                                }
                            } catch (NullPointerException e) {
                                // A NullPointerException is rethrown unchanged; any other
                                // Throwable is passed to bj.a_2.b and then rethrown as the cause
                                // of a new NullPointerException, so NullPointerException is the
                                // only type that leaves this block.
                                throw e;
                            } catch (Throwable e) {
                                t_2.e0(e);
                                bj.a_2.b(e);
                                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                                npe.initCause(e);
                                throw npe;
                            }
                        }

                        @Override
                        public void c(Throwable e) {

                        }
                    });
        }
    }

    private void startUdp(String token, String address) {
        // Below API 26 (Android O) the UDP channel is never started, even when a udpToken was
        // supplied, and nothing is logged for that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UdpConnector udpConnector = UdpConnector.getInstance();
            g_2.d(new UdpEmitter(udpConnector, getApplicationContext(),
                    token, address))
                    .i(dj.a_2.c)
                    .f(ji.a_2.a())
                    .b(new k_2() {
                        @Override
                        public void e(c_2 disposable) {

                        }

                        @Override
                        public void a() {

                        }

                        @Override
                        public void c(Throwable e) {

                        }

                        @Override
                        public void g(Object o) {
                            String result = ((String) o);
                            if (!result.equals("register")) {
                                // Applies the same "register" filter as the MQTT path, but tags
                                // the parsed message "udp".
                                messageReceived(PushMessageFactory.parsePushMessage(result, "udp"));
                            }
                        }
                    });
        }
    }

    public static void start(
            Context context,
            String address,
            String mqttToken,
            String mqttPassword,
            String udpToken
    ) {
        // The intent names only an action and this package, so the service must be declared with
        // an intent filter for this action for startService to reach it.
        Intent intent = new Intent();
        intent.setAction("org.melvirex.sdk.MESSAGING_EVENT");
        intent.setPackage(context.getApplicationContext().getPackageName());
        intent.putExtra("client", mqttToken);
        intent.putExtra("SdkToken", mqttPassword);
        intent.putExtra("udpToken", udpToken);
        intent.putExtra("address", address);
        // Null arguments are stored as null extras, and startClouds then skips the channel that
        // needs them.
        context.getApplicationContext().startService(intent);
    }

    /**
     * Метод вызывается при получении push сообщения
     * @param message (PushMessage) полученное сообщение
     */
    public void messageReceived(PushMessage message) {
    }
}

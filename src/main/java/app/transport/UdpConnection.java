package app.transport;

import app.logging2.FileLogger;
import app.logs.LogEntry;
import app.transportutil.UdpClient;

import client.RetryPolicy;

import io.reactivex.ObservableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.melvirex.sdk.model.messaging.PushCmService;

import pdu.ForwardDataRequest;
import pdu.ForwardDataResponse;
import pdu.Pdu;
import pdu.PingRequest;
import pdu.PingResponse;
import pdu.RegisterRequest;
import pdu.RegisterResponse;

/**
 * The SDK's direct-push client: registers the direct-push token with the server over UDP
 * (RegisterRequest, answered by RegisterResponse with status 0), keeps the registration alive with
 * PingRequests, answers each ForwardDataRequest with a ForwardDataResponse and emits its data as a
 * UTF-8 string. "register" is emitted once the server has accepted the token. The data is passed
 * on as received: nothing provides the private key that app.push.crypto.RsaAesDecryptor needs.
 */
public final class UdpConnection {
    public final String id;
    public final String address;
    public final int port;
    public final RetryPolicy policy;
    public final ObservableEmitter<String> emitter;
    public volatile DatagramSocket socket;

    public UdpConnection(String id, String address, int port, RetryPolicy policy, ObservableEmitter<String> emitter) {
        this.id = id;
        this.address = address;
        this.port = port;
        this.policy = policy;
        this.emitter = emitter;
    }

    /**
     * Resolves the server and runs the connection until it fails or the emitter is disposed.
     * Moved here out of the merged app.tasks2.DispatchTask (case 3).
     */
    public void start(PushCmService service) {
        UdpConnection client = this;
        // Only IOException is caught here; other failures propagate out of start and nothing
        // is logged.
        try {
            String str = client.id;
            String str2 = client.address;
            int i = client.port;
            client.connect(service, str, UdpClient.resolve(str2), i);
        } catch (IOException e) {
            // the failed registration is written to the log
            FileLogger logger = FileLogger.getInstance(service);
            LogEntry entry = new LogEntry();
            entry.event = "wingsService";
            entry.level = "error";
            entry.status = "error";
            entry.detail = null;
            entry.errorDescription = "registration failed: " + e;
            entry.attemptNumber = 1;
            entry.source = "WingsClient";
            logger.log(entry);
            if (!client.emitter.isDisposed()) {
                client.emitter.onError(e);
            }
        }
    }

    /**
     * Registers id with the server at server:port and then serves the exchange. Returns when the
     * emitter is disposed; throws when the server does not answer the registration or the socket
     * fails.
     */
    public void connect(PushCmService service, String id, InetAddress server, int port) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        this.socket = socket;
        try {
            socket.setSoTimeout(policy.receiveTimeoutMs);
            socket.connect(server, port);
            send(new RegisterRequest(id));
            int attempts = 1;
            boolean registered = false;
            long lastSent = System.currentTimeMillis();
            byte[] buffer = new byte[32768];
            while (!emitter.isDisposed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    if (!registered) {
                        if (attempts >= policy.maxRegisterAttempts) {
                            throw new IOException("no answer from " + server + ":" + port);
                        }
                        attempts++;
                        send(new RegisterRequest(id));
                        lastSent = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - lastSent >= policy.pingIntervalMs) {
                        send(new PingRequest(server, Pdu.sequence.getAndIncrement()));
                        lastSent = System.currentTimeMillis();
                    }
                    continue;
                } catch (IOException e) {
                    // close() from a disposed emitter ends the receive with an exception.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    throw e;
                }
                Pdu pdu;
                try {
                    pdu = Pdu.parse(policy, packet.getAddress(), Arrays.copyOf(buffer, packet.getLength()));
                } catch (Exception malformed) {
                    continue;
                }
                if (pdu instanceof RegisterResponse) {
                    if (((RegisterResponse) pdu).value != 0) {
                        throw new IOException("registration refused: " + ((RegisterResponse) pdu).value);
                    }
                    registered = true;
                    emitter.onNext("register");
                } else if (pdu.getType() == 1) {
                    // Nack: the server no longer knows the token, so it is registered again.
                    registered = false;
                    attempts = 1;
                    send(new RegisterRequest(id));
                    lastSent = System.currentTimeMillis();
                } else if (pdu instanceof ForwardDataRequest) {
                    send(new ForwardDataResponse(pdu.seqNum, (byte) 0));
                    emitter.onNext(new String(((ForwardDataRequest) pdu).data, StandardCharsets.UTF_8));
                } else if (pdu instanceof PingRequest) {
                    send(new PingResponse(pdu.seqNum, server, (byte) 0));
                }
            }
        } finally {
            socket.close();
        }
    }

    private void send(Pdu pdu) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdu.writeFrame(out);
        byte[] frame = out.toByteArray();
        socket.send(new DatagramPacket(frame, frame.length));
    }

    /** Closes the socket, which ends a blocked receive. */
    public void close() {
        DatagramSocket current = socket;
        if (current != null) {
            current.close();
        }
    }
}

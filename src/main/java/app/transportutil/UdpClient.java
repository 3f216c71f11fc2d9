package app.transportutil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Address lookup of the direct-push client: the configured server host to an InetAddress. */
public final class UdpClient {
    private UdpClient() {
    }

    public static InetAddress resolve(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}

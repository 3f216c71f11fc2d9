/*
 * Ping request with an empty payload, so its frame is only the 7-byte header. Its internal type 10
 * is sent as wire code 50.
 */
package pdu;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;

public final class PingRequest extends Pdu {
    @Override
    public final int getType() {
        return 10;
    }

    public PingRequest(InetAddress inetAddress, int i) {
        super(inetAddress, i);
    }

    @Override
    public final int writePayload(ByteArrayOutputStream byteArrayOutputStream) {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PingRequest{seqNum=");
        return builder.append(this.seqNum).append("}").toString();
    }
}

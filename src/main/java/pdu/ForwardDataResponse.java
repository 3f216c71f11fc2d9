/*
 * Response to a forward request that carries one byte. One constructor builds it locally; the
 * other takes the first byte of a parsed payload.
 */
package pdu;

import java.net.InetAddress;

public final class ForwardDataResponse extends SingleBytePdu {
    @Override
    public final int getType() {
        return 9;
    }

    public ForwardDataResponse(int i, byte b) {
        super(i, b);
    }

    public ForwardDataResponse(int i, InetAddress inetAddress, byte[] bArr) {
        super(i, inetAddress, bArr);
    }
}

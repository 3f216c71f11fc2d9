/*
 * Reply to a send request that carries one byte. One constructor builds it locally; the other
 * takes the first byte of a parsed payload.
 */
package pdu;

import java.net.InetAddress;

public final class SendDataResponse extends SingleBytePdu {
    @Override
    public final int getType() {
        return 7;
    }

    public SendDataResponse(int i, byte b) {
        super(i, b);
    }

    public SendDataResponse(int i, InetAddress inetAddress, byte[] bArr) {
        super(i, inetAddress, bArr);
    }
}

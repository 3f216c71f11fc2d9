/*
 * Registration reply that carries one byte. One constructor builds it locally; the other takes the
 * first byte of a parsed payload.
 */
package pdu;

import java.net.InetAddress;

public final class RegisterResponse extends SingleBytePdu {
    @Override
    public final int getType() {
        return 3;
    }

    public RegisterResponse(int i, byte b) {
        super(i, b);
    }

    public RegisterResponse(int i, InetAddress inetAddress, byte[] bArr) {
        super(i, inetAddress, bArr);
    }
}

/*
 * Base for PDUs whose payload is exactly one byte, kept in value and written back as that single
 * byte.
 */
package pdu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;

public abstract class SingleBytePdu extends Pdu {
    public final byte value;

    /**
     * Skips the address check, for responses built locally.
     */
    public SingleBytePdu(int i, byte b) {
        super(i);
        this.value = b;
    }

    @Override
    public int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byteArrayOutputStream.write(this.value);
        return 1;
    }

    /**
     * Reads only the first byte. An empty array would throw, which parse avoids by checking the
     * payload length before calling.
     */
    public SingleBytePdu(int i, InetAddress inetAddress, byte[] bArr) {
        super(inetAddress, i);
        this.value = bArr[0];
    }

    public SingleBytePdu(int i, InetAddress inetAddress, byte b) {
        super(inetAddress, i);
        this.value = b;
    }
}

/*
 * Registration request that carries a name as its whole UTF-8 payload, with no length prefix.
 */
package pdu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class RegisterRequest extends Pdu {
    public final String name;

    @Override
    public final int getType() {
        return 2;
    }

    /**
     * Takes its sequence number from the shared counter through the implicit call to the
     * no-argument Pdu constructor, and needs no address.
     */
    public RegisterRequest(String str) {
        this.name = str;
    }

    @Override
    public final int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byte[] bytes = this.name.getBytes(StandardCharsets.UTF_8);
        byteArrayOutputStream.write(bytes);
        return bytes.length;
    }

    /**
     * Used by parse; an empty payload gives an empty name.
     */
    public RegisterRequest(int i, InetAddress inetAddress, byte[] bArr) {
        super(inetAddress, i);
        this.name = new String(bArr, StandardCharsets.UTF_8);
    }
}

/*
 * Request PDU that carries a domain name as its whole payload, encoded as UTF-8 with no length
 * prefix. Its internal type 4 is sent as wire code 20 by Pdu.writeFrame.
 */
package pdu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class AddressQueryRequest extends Pdu {

    public final String domain;

    @Override
    public final int getType() {
        return 4;
    }

    public AddressQueryRequest(int i, InetAddress inetAddress, byte[] bArr) {
        super(inetAddress, i);
        this.domain = new String(bArr, StandardCharsets.UTF_8);
    }

    @Override
    public final int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byte[] bytes = this.domain.getBytes(StandardCharsets.UTF_8);
        byteArrayOutputStream.write(bytes);
        // The returned count is the UTF-8 byte count, which is larger than the character count for
        // non-ASCII names.
        return bytes.length;
    }
}

/*
 * Request PDU that forwards a byte payload tagged with a text token. The payload is a 4-byte token
 * length, the UTF-8 token, then the data, and Pdu.parse reads the same layout back.
 */
package pdu;

import app.converters.DateConverter;


import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class ForwardDataRequest extends Pdu {
    public final byte[] data;
    public final String token;

    @Override
    public final int getType() {
        return 8;
    }

    public ForwardDataRequest(int i, InetAddress inetAddress, String str, byte[] bArr) {
        super(inetAddress, i);
        this.token = str;
        Objects.requireNonNull(bArr);
        this.data = bArr;
    }

    @Override
    public final int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byte[] bytes = this.token.getBytes(StandardCharsets.UTF_8);
        byte[] bArr = new byte[4];
        DateConverter.writeInt(bArr, bytes.length, 0);
        byteArrayOutputStream.write(bArr);
        byteArrayOutputStream.write(bytes);
        int length = bytes.length;
        byte[] bArr2 = this.data;
        int length2 = bArr2.length + length;
        byteArrayOutputStream.write(bArr2);
        // The returned count covers token and data bytes but not the 4-byte prefix. For example, a
        // 2-byte token with 3 data bytes writes 9 bytes and returns 5. writeFrame measures the
        // buffer itself and does not use this value.
        return length2;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ForwardDataRequest{token='");
        builder.append(this.token);
        builder.append("', data='");
        // The data is shown as UTF-8 text whatever its content.
        return builder.append(new String(this.data, StandardCharsets.UTF_8)).append("'}").toString();
    }
}

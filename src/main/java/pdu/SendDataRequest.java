/*
 * Request PDU asking for data to be sent, carrying a reply-to address and port plus the data. The
 * payload is the raw address bytes, a 4-byte port written with DateConverter, then the data; parse
 * reads the address back as 4 bytes.
 */
package pdu;

import app.converters.DateConverter;


import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class SendDataRequest extends Pdu {
    public final byte[] data;
    public final InetAddress replyToAddress;
    public final int replyToPort;

    @Override
    public final int getType() {
        return 6;
    }

    public SendDataRequest(int i, InetAddress inetAddress, InetAddress inetAddress2, int i2, byte[] bArr) {
        super(inetAddress, i);
        // A null reply address or null data is rejected here with NullPointerException.
        Objects.requireNonNull(inetAddress2);
        this.replyToAddress = inetAddress2;
        this.replyToPort = i2;
        Objects.requireNonNull(bArr);
        this.data = bArr;
    }

    @Override
    public final int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byteArrayOutputStream.write(this.replyToAddress.getAddress());
        byte[] bArr = new byte[4];
        DateConverter.writeInt(bArr, this.replyToPort, 0);
        byteArrayOutputStream.write(bArr);
        byte[] bArr2 = this.data;
        byteArrayOutputStream.write(bArr2);
        // The returned count covers the port and data but not the address bytes. An IPv4 address
        // with 5 data bytes writes 13 bytes and returns 9; writeFrame does not use this value.
        return bArr2.length + 4;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SendDataRequest{replyToAddress='");
        builder.append(this.replyToAddress);
        builder.append("', replyToPort=");
        builder.append(this.replyToPort);
        builder.append(", data='");
        return builder.append(new String(this.data, StandardCharsets.UTF_8)).append("'}").toString();
    }
}

/*
 * Response PDU whose 9-byte payload holds an IPv4 address, a port and one trailing byte kept as
 * the SingleBytePdu value. Parsing and writing use the same layout: bytes 0 to 3 are the address,
 * 4 to 7 the port through DateConverter, and byte 8 the value.
 */
package pdu;

import app.converters.DateConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class AddressQueryResponse extends SingleBytePdu {
    public final InetAddress address;
    public final int port;

    @Override
    public final int getType() {
        return 5;
    }

    public AddressQueryResponse(int i, InetAddress inetAddress, byte[] bArr) {
        super(i, inetAddress, bArr[8]);
        try {
            // The catch turns the checked UnknownHostException into an unchecked
            // IllegalArgumentException, so the constructor declares nothing.
            this.address = InetAddress.getByAddress((String) null, Arrays.copyOfRange(bArr, 0, 4));
        } catch (UnknownHostException unused) {
            throw new IllegalArgumentException("Invalid ip address");
        }
        this.port = DateConverter.readInt(bArr, 4);
    }

    @Override
    public final int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byteArrayOutputStream.write(this.address.getAddress());
        // The five bytes hold the port at offsets 0 to 3 and the value at offset 4, the order
        // parse expects after the address.
        byte[] bArr = new byte[5];
        bArr[4] = this.value;
        DateConverter.writeInt(bArr, this.port, 0);
        byteArrayOutputStream.write(bArr);
        return 9;
    }
}

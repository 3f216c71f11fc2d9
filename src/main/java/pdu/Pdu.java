/*
 * Base of all protocol data units. It decodes a received frame into the matching subclass and
 * encodes any instance into a length-prefixed frame whose payload each subclass writes in
 * writePayload. Sequence numbers come from the frame, from the caller, or from a shared counter
 * for locally created requests. Internal types 1 to 11 map to wire codes 1, 10, 11, 20, 21, 30,
 * 31, 40, 41, 50 and 51 in both parse and writeFrame, so the two switches must change together.
 */
package pdu;

import client.RetryPolicy;

import app.converters.DateConverter;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Pdu {
    /**
     * Shared by every Pdu built through the no-argument constructor, across all threads.
     */
    public static final AtomicInteger sequence = new AtomicInteger(0);
    public final int seqNum;

    public abstract int getType();

    public abstract int writePayload(ByteArrayOutputStream byteArrayOutputStream) throws IOException;

    /**
     * The address must not be null, but it is not stored; the given sequence number is kept as is.
     */
    public Pdu(InetAddress inetAddress, int i) {
        this.seqNum = i;
        Objects.requireNonNull(inetAddress);
    }

    public Pdu(int i) {
        this.seqNum = i;
    }

    /**
     * Parsing errors are PduExceptions rethrown unchecked through sneakyThrow, so callers must
     * catch them even though the method declares none. Exceptions from subclass constructors, such
     * as IllegalArgumentException for a bad address, pass through unchanged.
     */
    public static Pdu parse(RetryPolicy retryPolicy, InetAddress inetAddress, byte[] bytes) {
        try {
            // Input shorter than the header fails with error code -1, because no sequence number
            // has been read yet.
            if (bytes == null || bytes.length < 7) {
                throw new PduException("Not enought data", -1);
            }
            // Header: 2-byte total length, 4-byte sequence number, 1-byte type code.
            short totalLength = (short) (((bytes[0] & 255) << 8) | (bytes[1] & 255));
            short seqNumOffset = (short) 2;
            // The length is read as a signed short, so values above 32767 come out negative and
            // fail here; accepted frames are 7 to 32767 bytes long. Bytes past totalLength are
            // ignored, so the buffer may be longer than the frame.
            if (totalLength < 7 || totalLength > bytes.length) {
                throw new PduException("Not enough data, invalid length value: " + totalLength, -1);
            }
            int seqNum = DateConverter.readInt(bytes, seqNumOffset);
            short typeOffset = (short) (seqNumOffset + 4);
            byte typeCode = bytes[typeOffset];
            int type;
            // Maps wire codes to internal types; an unknown code fails with the sequence number as
            // its error code. For example, wire code 40 becomes type 8, a ForwardDataRequest.
            switch (typeCode) {
                case 1:
                    type = 1;
                    break;
                case 10:
                    type = 2;
                    break;
                case 11:
                    type = 3;
                    break;
                case 20:
                    type = 4;
                    break;
                case 21:
                    type = 5;
                    break;
                case 30:
                    type = 6;
                    break;
                case 31:
                    type = 7;
                    break;
                case 40:
                    type = 8;
                    break;
                case 41:
                    type = 9;
                    break;
                case 50:
                    type = 10;
                    break;
                case 51:
                    type = 11;
                    break;
                default:
                    throw new PduException(seqNum, new IllegalArgumentException("Unknown Pdu type: " + typeCode),
                            "Invalid PDU type: " + typeCode);
            }
            // The payload runs from byte 7 up to totalLength, so its size equals length. With
            // totalLength 16, both are 9.
            byte[] payload = Arrays.copyOfRange(bytes, typeOffset + 1, totalLength);
            int length = totalLength - 7;
            switch (type) {
                case 1:
                    // The Nack payload is ignored.
                    return new Nack(seqNum, (byte) -1);
                case 2:
                    // Any payload size is accepted here, including none, which gives an empty
                    // name.
                    return new RegisterRequest(seqNum, inetAddress, payload);
                case 3:
                    if (length < 1) {
                        throw new PduException("Not enough data in RegisterResponse payload: " + length, seqNum);
                    }
                    return new RegisterResponse(seqNum, inetAddress, payload);
                case 4:
                    return new AddressQueryRequest(seqNum, inetAddress, payload);
                case 5:
                    // The address, port and trailing byte need 9 bytes; the constructor ignores
                    // any extra bytes.
                    if (length < 9) {
                        throw new PduException("Not enough data in AddressQueryResponse payload: " + length, seqNum);
                    }
                    return new AddressQueryResponse(seqNum, inetAddress, payload);
                case 6: {
                    // Needs 4 address bytes, a 4-byte port and at least one data byte. The data is
                    // everything from offset 8 to the end.
                    if (length < 9) {
                        throw new PduException("Not enough data in SendDataRequest payload: " + length, seqNum);
                    }
                    InetAddress byAddress;
                    try {
                        byAddress = InetAddress.getByAddress(new byte[]{payload[0], payload[1], payload[2], payload[3]});
                    } catch (UnknownHostException e) {
                        throw new PduException(seqNum, e, "Invalid IP address");
                    }
                    int port = DateConverter.readInt(payload, 4);
                    byte[] data = Arrays.copyOfRange(payload, 8, payload.length);
                    // Throws NullPointerException when retryPolicy is null, but only on this
                    // branch; the other types never touch it.
                    retryPolicy.getClass();
                    return new SendDataRequest(seqNum, inetAddress, byAddress, port, data);
                }
                case 7:
                    if (length < 1) {
                        throw new PduException("Not enough data in SendDataResponse payload: " + length, seqNum);
                    }
                    return new SendDataResponse(seqNum, inetAddress, payload);
                case 8: {
                    if (length < 6) {
                        throw new PduException("Not enough data in ForwardDataRequest payload: " + length, seqNum);
                    }
                    // Payload: 4-byte token length, token bytes, then the data bytes.
                    int tokenLength = DateConverter.readInt(payload, 0);
                    int dataStart = tokenLength + 4;
                    // With length 10 and tokenLength 3, dataStart is 7, the token is payload bytes
                    // 4 to 6 and the data is bytes 7 to 9. A zero or negative token length, or one
                    // that leaves no data byte, is rejected.
                    if (tokenLength <= 0 || dataStart >= length) {
                        throw new PduException("Invalid ForwardDataRequest.token length: " + tokenLength, seqNum);
                    }
                    String token = new String(Arrays.copyOfRange(payload, 4, dataStart), StandardCharsets.UTF_8);
                    int dataLength = length - dataStart;
                    int dataEnd = dataStart + dataLength;
                    if (dataLength <= 0 || dataEnd > length) {
                        throw new PduException("Invalid ForwardDataRequest.data length: " + dataLength, seqNum);
                    }
                    byte[] data = Arrays.copyOfRange(payload, dataStart, dataEnd);
                    return new ForwardDataRequest(seqNum, inetAddress, token, data);
                }
                case 9:
                    if (length < 1) {
                        throw new PduException("Not enough data in ForwardDataResponse payload: " + length, seqNum);
                    }
                    return new ForwardDataResponse(seqNum, inetAddress, payload);
                case 10:
                    // Any payload is ignored.
                    return new PingRequest(inetAddress, seqNum);
                case 11:
                    if (length < 1) {
                        throw new PduException("Not enough data in PingResponse payload: " + length, seqNum);
                    }
                    // Only the first payload byte is kept; extra bytes are dropped.
                    return new PingResponse(seqNum, inetAddress, payload[0]);
                default: {
                    String str;
                    switch (type) {
                        case 1:
                            str = "Nack";
                            break;
                        case 2:
                            str = "RegisterRequest";
                            break;
                        case 3:
                            str = "RegisterResponse";
                            break;
                        case 4:
                            str = "AddressQueryRequest";
                            break;
                        case 5:
                            str = "AddressQueryResponse";
                            break;
                        case 6:
                            str = "SendDataRequest";
                            break;
                        case 7:
                            str = "SendDataResponse";
                            break;
                        case 8:
                            str = "ForwardDataRequest";
                            break;
                        case 9:
                            str = "ForwardDataResponse";
                            break;
                        case 10:
                            str = "PingRequest";
                            break;
                        case 11:
                            str = "PingResponse";
                            break;
                        default:
                            str = null;
                            break;
                    }
                    throw new PduException("Unexpected request type: ".concat(str), seqNum);
                }
            }
        } catch (PduException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Nothing reaches the target stream until the payload has been built in its own buffer, so a
     * failing writePayload leaves the target untouched. The length bytes of the header are filled
     * in last, once the payload size is known.
     */
    public final void writeFrame(ByteArrayOutputStream byteArrayOutputStream) {
        byte b;
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(135);
        byte[] bArr = new byte[7];
        bArr[0] = 0;
        bArr[1] = 0;
        bArr[2] = 0;
        bArr[3] = 0;
        bArr[4] = 0;
        bArr[5] = 0;
        // This is the inverse of the mapping in parse. A type outside 1 to 11 reaches throw null,
        // which throws NullPointerException.
        switch (getType()) {
            case 1:
                b = 1;
                break;
            case 2:
                b = 10;
                break;
            case 3:
                b = 11;
                break;
            case 4:
                b = 20;
                break;
            case 5:
                b = 21;
                break;
            case 6:
                b = 30;
                break;
            case 7:
                b = 31;
                break;
            case 8:
                b = 40;
                break;
            case 9:
                b = 41;
                break;
            case 10:
                b = 50;
                break;
            case 11:
                b = 51;
                break;
            default:
                throw null;
        }
        bArr[6] = b;
        // The sequence number fills bytes 2 to 5, leaving bytes 0, 1 and 6 as they are.
        DateConverter.writeInt(bArr, this.seqNum, 2);
        try {
            writePayload(byteArrayOutputStream2);
            byte[] byteArray = byteArrayOutputStream2.toByteArray();
            // For example, a 9-byte payload gives length 16, written high byte first as 0 and 16.
            short length = (short) (byteArray.length + 7);
            bArr[0] = (byte) ((length >> 8) & 255);
            bArr[1] = (byte) (length & 255);
            byteArrayOutputStream.write(bArr);
            byteArrayOutputStream.write(byteArray);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The counter is reset to 0 once it reaches Integer.MAX_VALUE. With the counter at MAX_VALUE,
     * this call returns 0 and leaves the counter at 1.
     */
    public Pdu() {
        AtomicInteger atomicInteger = sequence;
        atomicInteger.compareAndSet(Integer.MAX_VALUE, 0);
        this.seqNum = atomicInteger.getAndIncrement();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original checked exception propagates unchanged. The return type only lets callers write
        // throw in front of the call.
        throw (T) thrown;
    }
}

/*
 * Ping reply that carries one byte, taken in parse from the first payload byte. Its text form
 * shows only the sequence number, not that byte.
 */
package pdu;

import java.net.InetAddress;

public final class PingResponse extends SingleBytePdu {
    @Override
    public final int getType() {
        return 11;
    }

    public PingResponse(int i, InetAddress inetAddress, byte b) {
        super(i, inetAddress, b);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PingResponse{seqNum=");
        return builder.append(this.seqNum).append("}").toString();
    }
}

/*
 * Negative acknowledgement with one byte; parse always builds it with value -1.
 */
package pdu;

public final class Nack extends SingleBytePdu {
    @Override
    public final int getType() {
        return 1;
    }

    public Nack(int i, byte b) {
        super(i, b);
    }
}

/*
 * Checked parsing error whose errorCode is the sequence number of the failed PDU, or -1 when the
 * header could not be read.
 */
package pdu;

import java.io.IOException;

public final class PduException extends IOException {
    public final int errorCode;

    public PduException(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    public PduException(int i, Exception exc, String str) {
        super(str, exc);
        this.errorCode = i;
    }
}

/*
 * Unchecked exception whose message template has the asset name paperwork.json substituted in
 * through String.format.
 */
package app.paperwork;

public final class PaperworkReadException extends RuntimeException {
    public PaperworkReadException(String message, Exception cause) {
        super(String.format(message, "paperwork.json"), cause);
    }
}

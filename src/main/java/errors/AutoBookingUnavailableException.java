package errors;

/**
 * The address, channel, products or technologies of an application admit no automatic reservation
 * of an installation interval; its message is for the user.
 */
public class AutoBookingUnavailableException extends ApplicationException {

    public AutoBookingUnavailableException(String message) {
        super(message);
    }
}

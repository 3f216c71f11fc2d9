package o5;

/**
 * Holder of the result callback ParcelableSpinner hands its picked item to (written from its caller).
 */
public final class SelectionFragment {

    private SelectionFragment() {
    }

    /** Told each result the spinner takes, null included. */
    public interface ItemSelectionCallbacks {
        void setResult(Object result);
    }
}

package o5;

import com.evrevex.mobileagent.io.model.NumberType;

/**
 * Holder of the callback EnumSpinner hands its picked number type to (written from its caller).
 */
public final class NumberTypeFragment {

    private NumberTypeFragment() {
    }

    /** Told the number type picked. */
    public interface NumberTypeCallbacks {
        void setResult(NumberType result);
    }
}

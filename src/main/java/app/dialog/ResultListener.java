package app.dialog;

import android.os.Bundle;

import app.navigation.ResultCallback;

/**
 * Receives a dialog's answer under the key it was subscribed with: POSITIVE goes to onPositive,
 * NEGATIVE to onNegative, each with the dialog's payload.
 */
public abstract class ResultListener implements ResultCallback {

    public enum ResultType {
        POSITIVE,
        NEGATIVE
    }

    /** The answer a dialog sends through Analytics. */
    public static final class ResultData {
        public final ResultType type;
        public final Bundle payload;

        public ResultData(ResultType type, Bundle payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    @Override
    public void onResult(Object result) {
        ResultData data = (ResultData) result;
        onResult(data.type, data.payload);
    }

    public void onResult(ResultType type, Bundle payload) {
        if (type == ResultType.POSITIVE) {
            onPositive(payload);
        } else {
            onNegative(payload);
        }
    }

    public void onPositive(Bundle payload) {
    }

    public void onNegative(Bundle payload) {
    }
}

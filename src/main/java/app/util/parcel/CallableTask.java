/*
 * Task whose run calls the wrapped w_2 and rethrows any Exception it throws inside a
 * RuntimeException; it starts as a not-succeeded Task.
 */
package app.util.parcel;

import app.util.parcel.w_2;

public final class CallableTask extends Task {
    public final w_2 callable;

    public CallableTask(w_2 callable) {
        super(false, null, null);
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

package com.google.android.gms.internal.measurement;

/**
 * The app's own error bundle (it only sits in this odd package): the user's message for a failed
 * load and the error it came from. Views hand it to LceController.setError before showError.
 */
public final class Z6_2 {

    public final String message;
    public final Throwable error;

    public Z6_2(String message, Throwable error) {
        this.message = message;
        this.error = error;
    }
}

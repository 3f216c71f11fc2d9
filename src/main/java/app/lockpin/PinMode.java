package app.lockpin;

/**
 * What the PIN screen is opened for: unlocking the app, confirming the PIN, or turning the PIN lock
 * on or off. Passed to LockPinActivity as the "mode" extra.
 */
public enum PinMode {
    PIN_UNLOCK,
    PIN_CONFIRM,
    LOCK_ENABLE,
    LOCK_DISABLE
}

package app.ui;

/**
 * Whose contact data ContactDataFragment edits; the subscriber tab opens it for the application's
 * subscriber, the one mode this version has.
 */
public enum ContactDataMode {
    SUBSCRIBER
}

package app.navigation;

/**
 * One registration held by a presenter. Running it undoes the registration.
 */
public interface ItemWithIds {

    void run();
}

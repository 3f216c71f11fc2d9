package b5;

/**
 * Handed to the fact equipment screen's presenter by the app component; no member of it is called
 * in this tree, so it holds none.
 */
public final class AppSettings {
}

package app;

import app.di.AppComponent;

/** Holds the one AppComponent that AndroidApplication builds at start. */
public final class AppComponentHolder {

    public static AppComponent component;

    /** Set once MapKit is initialized (the map screens initialize it on first use). */
    public static boolean sMapKitInitialized;

    /** An agreed interval's time as epoch millis (the SDK main screen's reserve items). */
    public static long toMillis(java.time.OffsetDateTime time) {
        return time.toInstant().toEpochMilli();
    }
}

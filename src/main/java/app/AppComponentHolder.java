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

    /** A pickup point's place on the map (its coordinates come as text; a missing one reads 0). */
    public static com.yandex.mapkit.geometry.Point toPoint(com.evrevex.mobileagent.io.model.delivery.PickupPoint point) {
        return new com.yandex.mapkit.geometry.Point(point.getLatitude() == null ? 0 : Double.parseDouble(point.getLatitude()),
                point.getLongitude() == null ? 0 : Double.parseDouble(point.getLongitude()));
    }
}

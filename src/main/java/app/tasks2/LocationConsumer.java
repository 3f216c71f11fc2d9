package app.tasks2;

import android.location.Location;

import java.util.function.Consumer;


/**
 * Adapts androidx.core's Consumer to java.util.function.Consumer; any argument that is not a Location
 * throws ClassCastException.
 */
public final class LocationConsumer implements Consumer {

    public final androidx.core.util.Consumer<Location> delegate;

    public LocationConsumer(androidx.core.util.Consumer<Location> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object object) {
        this.delegate.accept((Location)object);
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        // Uses the shared default andThen implementation.
        return Consumer.super.andThen(consumer);
    }

}

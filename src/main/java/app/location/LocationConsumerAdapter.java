/*
 * Narrows any value to Location before passing it to a ConsumerAdapter, so a non-Location value
 * fails here with ClassCastException rather than inside the delegate.
 */
package app.location;

import android.location.Location;

import pool.ValueConsumer;

public final class LocationConsumerAdapter implements ValueConsumer {
    public final ConsumerAdapter delegate;

    public LocationConsumerAdapter(ConsumerAdapter consumerAdapter) {
        this.delegate = consumerAdapter;
    }

    @Override // pool.ValueConsumer
    public final void accept(Object obj) {
        Location location = (Location) obj;
        this.delegate.accept(location);
    }
}

/*
 * Wraps a list of locations and substitutes an empty list for null, so locations is never null.
 */
package app.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationBatch {
    public final List<Location> locations;

    public LocationBatch(List<Location> locations) {
        this.locations = locations == null ? Collections.emptyList() : locations;
    }

}

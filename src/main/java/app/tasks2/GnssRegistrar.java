/*
 * Registers a GNSS measurements callback on a LocationManager, with events delivered on the given
 * handler's thread.
 */
package app.tasks2;

import android.location.GnssMeasurementsEvent;
import android.location.LocationManager;
import android.os.Handler;

public final class GnssRegistrar {
    public static void registerGnssCallback(LocationManager lm, GnssMeasurementsEvent.Callback callback, Handler handler) {
        lm.registerGnssMeasurementsCallback(callback, handler);
    }

}

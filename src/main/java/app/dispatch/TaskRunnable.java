/*
 * Packs one of several deferred actions into a single Runnable. The constructor stores an integer
 * selector with an untyped receiver and argument, and run() casts both to the classes that
 * selector expects before acting. The search cases get the fragment's presenter from its Kotlin
 * property delegate and pass the argument as the query. The location case passes the Location to a
 * LocationConsumerAdapter. The fallback writes MessageAttributes through the DAO that LocalCache
 * returns.
 */
package app.dispatch;

import app.database.AppComponentHolder;
import app.database.query.UriFileResolver;
import app.location.LocationConsumerAdapter;
import app.messages.AttributesDao;

import renmerel.ui.RenmeRelFragment;

import com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsPresenter;

import kotlin.reflect.KProperty;

import moxy.MvpPresenter;

import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.MessageAttributes;

import pushsdk.core.PushContextHolder;

import android.location.Location;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object receiver;
    public final Object argument;

    /**
     * Callers must pair each type with a receiver and argument of the classes run() casts to. A
     * mismatch is not caught here; it throws ClassCastException only when run() executes.
     */
    public TaskRunnable(int i, Object receiver, Object argument) {
        this.type = i;
        this.receiver = receiver;
        this.argument = argument;
    }

    // The type selects the action: 0 and 2 search through a fragment's presenter, 1 forwards a location,
    // anything else stores message attributes in the local cache.
    @Override
    public final void run() {
        Object receiver = this.receiver;
        Object argument = this.argument;
        switch (type) {
            case 0: {
                PickupPointsFragment.Companion companion = PickupPointsFragment.companion;
                PickupPointsFragment pickupPointsFragment = (PickupPointsFragment) receiver;
                KProperty<Object> property = PickupPointsFragment.delegates[0];
                ((PickupPointsPresenter) pickupPointsFragment.presenterDelegate.getValue(pickupPointsFragment, property)).search((String) argument, false);
                return;
            }
            case 1: {
                ((LocationConsumerAdapter) receiver).accept((Location) argument);
                return;
            }
            case 2: {
                RenmeRelFragment.RenmeRelFragmentFactory renmeRelFragmentFactory = RenmeRelFragment.companion;
                RenmeRelFragment renmeRelFragment = (RenmeRelFragment) receiver;
                KProperty<Object> kProperty = RenmeRelFragment.delegatedProperties[0];
                // Same lookup as case 0, but through RenmeRelFragment's own delegate array and
                // presenter type.
                MvpPresenter value = renmeRelFragment.presenterDelegate.getValue(renmeRelFragment, kProperty);
                ((RenmeRelPresenter) value).search((String) argument, false);
                return;
            }
            default: {
                PushContextHolder contextHolder = (PushContextHolder) receiver;
                LocalCache instance = LocalCache.getInstance(contextHolder.context);
                AttributesDao attributesDao = instance.attributesDao();
                // Any type other than 0, 1 or 2 lands here, so a new selector value added without
                // its own case is treated as an attributes write. The DAO's database is cast back
                // to LocalCache and handed to runWithDatabase, together with a UriFileResolver
                // built from 1, the DAO and the attributes.
                AppComponentHolder.runWithDatabase((LocalCache) attributesDao.database, false, true, new UriFileResolver(1, attributesDao, (MessageAttributes) argument));
                return;
            }
        }
    }

}

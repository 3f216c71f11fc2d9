package app.routelist4;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;
import com.evrevex.mobileagent.io.model.routelist.Status;

import app.presenter.RouteListFilter;

import com.evrevex.mobileagent.io.model.routelist.HouseCardExtKtKt;

import comparators.HouseCardComparatorFactory;
import comparators.NullSafeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route list's order and filter: nearest houses first, unknown places last; radius and status filters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseOrderAndFilterTest {

    static HouseCard house(String id, Double lat, Double lon) {
        return house(id, lat, lon, HouseCardStatus.ASSIGNED);
    }

    static HouseCard house(String id, Double lat, Double lon, HouseCardStatus status) {
        HouseCardEntity.Location location = lat == null ? null : new HouseCardEntity.Location(lat, lon);
        return new HouseCard(id, null, null, "house " + id, false, null, null, null, Status.NULL, Status.NULL,
                location, false, null, null, null, status, null, null, null);
    }

    static Location here() {
        Location here = new Location("gps");
        here.setLatitude(55.7500);
        here.setLongitude(37.6170);
        return here;
    }

    static List<HouseCard> sorted(List<HouseCard> houses, Location origin) {
        List<HouseCard> list = new ArrayList<>(houses);
        // As the list presenter joins it: distance comparator over a null-safe natural order.
        list.sort(new DistanceComparator<HouseCard>(new NullSafeComparator<>(HouseCardComparatorFactory.INSTANCE), origin));
        return list;
    }

    @Test
    public void nearestFirstUnknownLast() {
        HouseCard far = house("far", 55.80, 37.60);
        HouseCard near = house("near", 55.7510, 37.6180);
        HouseCard unknown = house("unknown", null, null);
        Location here = here();

        assertEquals(Arrays.asList(near, far, unknown), sorted(Arrays.asList(unknown, far, near), here));
        // Without a fix every distance is unknown: the order stays as loaded.
        assertEquals(Arrays.asList(unknown, far, near), sorted(Arrays.asList(unknown, far, near), null));
    }

    @Test
    public void radiusKeepsNearAndUnplacedHousesStatusKeepsItsCards() {
        HouseCard far = house("far", 55.80, 37.60);
        HouseCard near = house("near", 55.7510, 37.6180);
        HouseCard unknown = house("unknown", null, null);
        HouseCard free = house("free", 55.7510, 37.6180, HouseCardStatus.FREE);
        List<HouseCard> all = Arrays.asList(far, near, unknown, free);

        RouteListFilter withinKm = new RouteListFilter(RouteListFilter.StatusFilter.ANY, RouteListFilter.RadiusFilter.UP_TO_1KM, RouteListFilter.FlatsFilter.ANY);
        assertEquals(Arrays.asList(near, unknown, free), HouseCardExtKtKt.filter(all, withinKm, here()));
        // Without a fix the radius lets every house through.
        assertEquals(all, HouseCardExtKtKt.filter(all, withinKm, null));
        RouteListFilter freeOnly = new RouteListFilter(RouteListFilter.StatusFilter.FREE, RouteListFilter.RadiusFilter.ANY, RouteListFilter.FlatsFilter.ANY);
        assertEquals(Arrays.asList(free), HouseCardExtKtKt.filter(all, freeOnly, here()));
    }
}

package app.routelist4;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;
import com.evrevex.mobileagent.io.model.routelist.Status;

import comparators.HouseCardComparatorFactory;
import comparators.NullSafeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route list's order: houses nearest to the agent first, houses without coordinates last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceSortTest {

    static HouseCard house(String id, Double lat, Double lon) {
        HouseCardEntity.Location location = lat == null ? null : new HouseCardEntity.Location(lat, lon);
        return new HouseCard(id, null, null, "house " + id, false, null, null, null, Status.NULL, Status.NULL,
                location, false, null, null, null, HouseCardStatus.ASSIGNED, null, null, null);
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
        Location here = new Location("gps");
        here.setLatitude(55.7500);
        here.setLongitude(37.6170);

        assertEquals(Arrays.asList(near, far, unknown), sorted(Arrays.asList(unknown, far, near), here));
        // Without a fix every distance is unknown: the order stays as loaded.
        assertEquals(Arrays.asList(unknown, far, near), sorted(Arrays.asList(unknown, far, near), null));
    }
}

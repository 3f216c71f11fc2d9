package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.navigation.Analytics;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.delivery.TimePeriod;
import com.evrevex.mobileagent.io.model.delivery.TimetableDay;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A pickup point's details, shown in the bottom sheet the map opens, and its pick. */
@RunWith(RobolectricTestRunner.class)
public class PickupPointDetailsTest {

    @Test
    public void detailsAreShownAndThePickGoesBackUnderTheCallersKey() {
        PickupPoint point = arbatPoint();
        Object[] picked = new Object[1];
        Analytics.entries.put("map-key", result -> picked[0] = result);

        Activity sheet = openSheet(point, "map-key");

        assertEquals("Москва, ул. Арбат, 10", ((TextView) sheet.findViewById(R.id.pickup_address)).getText().toString());
        assertEquals("понедельник: 10:00 - 21:00", ((TextView) sheet.findViewById(R.id.pickup_timetable)).getText().toString());
        assertEquals("Вес до: 15.0 кг", ((TextView) sheet.findViewById(R.id.pickup_point_weight_limit)).getText().toString());
        assertEquals("Размер до: 50×30×40 см", ((TextView) sheet.findViewById(R.id.pickup_point_dimensions_limit)).getText().toString());

        sheet.findViewById(R.id.btn_pickup).performClick();
        DeliveryRulesTest.waitUntil(() -> picked[0] != null);

        assertSame(point, picked[0]);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aPickWithoutACallersKeyClosesTheSheet() {
        // Opened with the point alone: the factory takes a null key.
        Activity sheet = openSheet(arbatPoint(), null);

        sheet.findViewById(R.id.btn_pickup).performClick();

        assertTrue(sheet.isFinishing());
    }

    /** The point as the map has it from the server's delivery terms (DeliveryApi, PP-1001). */
    private static PickupPoint arbatPoint() {
        Backend.start();
        return new PickupPoint("PP-1001", 3, "Москва, ул. Арбат, 10", 7, 2, 4, "55.7520", "37.5929",
                List.of(new TimetableDay(List.of(new TimePeriod("10:00", "21:00")), 1)), "+74950000001",
                15000, 300, 400, 500);
    }

    /** As the map opens it: the bottom sheet with the fragment's class name, the point and the caller's key (if any). */
    private static Activity openSheet(PickupPoint point, String resultKey) {
        Bundle bundle = new Bundle();
        if (resultKey != null) {
            bundle.putString("result_key", resultKey);
        }
        bundle.putParcelable("pickup_point", point);
        bundle.putString("class_name", PickupPointDetailsFragment.class.getName());
        bundle.putBoolean("without_title", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomSheetActivity.class).putExtras(bundle);
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, intent).setup().get();
        DeliveryRulesTest.waitUntil(() -> ((TextView) sheet.findViewById(R.id.pickup_address)).length() > 0);
        return sheet;
    }
}

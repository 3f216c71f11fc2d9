package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;
import backend.DeliveryApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodAdapter;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.CCFactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

/**
 * The pickup points list: the period tab's pickup point row opens the list of the partner
 * service's points for the chosen way, a search narrows it by address, and the point picked is
 * the application's, shown on the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PickupPointsTest {

    @Before
    public void chooseThePickupPointWay() {
        DeliveryApplication application = CourierServiceMethodTest.partnerRegionApplication();
        application.getChooseDevices().add(DeliveryBasketTest.device("Роутер Wi-Fi", SaleSchema.Type.LUMP, 500000, 1));
        // The partner service and its pickup point way, as the way-of-receipt screen leaves them.
        DeliveryMethod service = DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(true)).filterByPartnerDelivery(true).get(0);
        application.setMethodType(DeliveryMethodType.COURIER_SERVICE);
        application.setMethod(service);
        application.setDeliveryType(DeliveryType.PARTNER_PICKUP);
    }

    @After
    public void restore() {
        DeliveryApplication.getInstance().clearAll();
    }

    @Test
    public void thePointFoundByItsAddressIsChosenInTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryPeriodFragment.class.getName());
        intent.putExtras(extras);
        FragmentActivity periodTab = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView rows = periodTab.findViewById(R.id.ir);
        DeliveryPeriodTest.click(rows, 203);
        ShadowActivity.IntentForResult opened = shadowOf(periodTab).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), opened.intent.getComponent().getClassName());

        Activity points = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Москва, ул. Арбат, 10", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address)).getText().toString());

        // A search for an address that no point has, then one that the point has.
        EditText search = points.findViewById(R.id.search);
        search.setText("Тверская");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        search.setText("арбат");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(points.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(points).getResultCode());
        shadowOf(periodTab).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        DeliveryPeriodTest.idle();

        PickupPoint chosen = DeliveryApplication.getInstance().getPickupPoint();
        assertEquals("PP-1001", chosen.getPickupPointId());
        // The tab goes on with the point: its delivery date is asked for next.
        PeriodAdapter adapter = (PeriodAdapter) rows.getAdapter();
        DeliveryRulesTest.waitUntil(() -> adapter.getItems().stream().anyMatch(item -> item.containsId(204)));
    }
    @Test
    public void aPointOnTheMapIsChosenFromItsDetails() {
        // The list, opened as the period tab opens it, and its map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("delivery_type", DeliveryType.PARTNER_PICKUP);
        intent.putExtra("class_name", PickupPointsFragment.class.getName());
        Activity points = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(points).clickMenuItem(R.id.map);
        ShadowActivity.IntentForResult opened = shadowOf(points).getNextStartedActivityForResult();
        assertEquals(PickupPointsMapFragment.class.getName(), opened.intent.getStringExtra("class_name"));
        Activity map = Robolectric.buildActivity(CCFactoryActivity.class, opened.intent).setup().get();

        // The point's placemark, tapped, opens its details; there it is picked.
        MapView mapView = map.findViewById(R.id.mapView);
        DeliveryRulesTest.waitUntil(() -> mapView.getMapWindow().getMap().getCameraPosition().getZoom() > 2);
        ScreenPoint at = mapView.getMapWindow().worldToScreen(new Point(55.7520, 37.5929));
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.getX(), at.getY(), 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.getX(), at.getY(), 0));
        DeliveryPeriodTest.idle();
        Intent details = shadowOf(map).getNextStartedActivity();
        assertEquals(PickupPointDetailsFragment.class.getName(), details.getStringExtra("class_name"));
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, details).setup().get();
        DeliveryRulesTest.waitUntil(() -> ((TextView) sheet.findViewById(R.id.pickup_address)).length() > 0);
        assertEquals("Москва, ул. Арбат, 10", ((TextView) sheet.findViewById(R.id.pickup_address)).getText().toString());
        sheet.findViewById(R.id.btn_pickup).performClick();
        DeliveryRulesTest.waitUntil(map::isFinishing);

        // The map hands the point to the list, and the list to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(points).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        DeliveryPeriodTest.idle();
        assertTrue(points.isFinishing());
        PickupPoint chosen = shadowOf(points).getResultIntent().getParcelableExtra("payload");
        assertEquals("PP-1001", chosen.getPickupPointId());
    }
    @Test
    public void aFailedLoadOfThePointsSaysWhy() {
        Backend backend = Backend.start();
        backend.route("mpz/api/mobile/get_delivery_terms", call -> {
            throw new Backend.Fail(7, "Сервис условий доставки недоступен");
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
            intent.putExtra("delivery_type", DeliveryType.PARTNER_PICKUP);
            intent.putExtra("class_name", PickupPointsFragment.class.getName());
            Activity points = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            DeliveryRulesTest.waitUntil(() -> points.getWindow().getDecorView()
                    .findViewById(com.google.android.material.R.id.snackbar_text) != null);
            assertEquals("Сервис условий доставки недоступен", points.getWindow().getDecorView()
                    .<TextView>findViewById(com.google.android.material.R.id.snackbar_text).getText().toString());
            assertEquals(android.view.View.GONE, points.findViewById(R.id.loadingView).getVisibility());
        } finally {
            DeliveryApi.register(backend);
        }
    }
}

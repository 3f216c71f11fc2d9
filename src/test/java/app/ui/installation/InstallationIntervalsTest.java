package app.ui.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.InstAgreeInterval;
import com.evrevex.mobileagent.io.model.InstAgreeIntervalState;
import com.evrevex.mobileagent.io.model.InstallationInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import app.ui.BaseActivity;
import backend.Backend;
import backend.NewAppApi;
import intents.FragmentIntents;

/** The installation intervals of the application's address: listed from the server, one reserved. */
@RunWith(RobolectricTestRunner.class)
public class InstallationIntervalsTest {

    private NewApplication application;

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        City city = new City();
        city.id = "7700000000000";
        address.setCity(city);
        Street street = new Street();
        street.id = "77000000000071300";
        address.setStreet(street);
        House house = new House();
        house.id = "h-7713-7";
        house.value = "7";
        address.setHouse(house);
        address.setFlat("12");
        application.setConnectionAddress(address);
        application.getSubscriber().setLastName("Петров");
        application.getSubscriber().setFirstName("Иван");
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickingAnIntervalReservesItOnTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(InstallationIntervalsFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // A header for each of the three days, then its two open intervals; the full one is left out.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(3));
        View row = list.getChildAt(1);
        // The server's 9-13 Moscow time, shown in the device's zone.
        java.time.format.DateTimeFormatter hhmm = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.OffsetDateTime nine = java.time.OffsetDateTime.of(2026, 1, 1, 9, 0, 0, 0, java.time.ZoneOffset.ofHours(3));
        assertEquals(hhmm.format(nine.atZoneSameInstant(zone)) + " - " + hhmm.format(nine.plusHours(4).atZoneSameInstant(zone)),
                ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        int before = NewAppApi.RESERVES.size();
        row.performClick();
        idleUntil(() -> application.getInstAgreeInterval() != null);

        InstAgreeInterval agreed = application.getInstAgreeInterval();
        assertNotNull(agreed);
        assertEquals(before + 1, NewAppApi.RESERVES.size());
        assertEquals((long) NewAppApi.RESERVES.size(), (long) agreed.getRequestId());
        assertTrue(agreed.getCaseIdNumber(), agreed.getCaseIdNumber().startsWith("CASE-"));
        assertEquals(9, agreed.getDateStart().getHour());
        assertEquals("12", NewAppApi.RESERVES.get(NewAppApi.RESERVES.size() - 1).get("flat").getAsString());
    }

    @Test
    public void leavingTheIntervalUnchosenRecordsTheReason() throws Exception {
        application.setInstAgreeInterval(null);
        application.setInstallationInfo(new InstallationInfo(true, false, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(InstallationIntervalsFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        // The screen navigates with the main router, which its host (the main screen) runs.
        AppComponentHolder.component.mainNavigatorProvider.get().commandBuffer.setNavigator(((BaseActivity) activity).eventBusListener);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Reserving isn't required here, so the list starts with the row for no interval.
        View none = list.getChildAt(0);
        assertEquals("Без выбора интервала", ((TextView) none.findViewById(android.R.id.text1)).getText().toString());
        none.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reasons open in the bottom sheet; the worker picks one.
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sheet);
        Activity sheetActivity = Robolectric.buildActivity(BottomSheetActivity.class, sheet).setup().get();
        RecyclerView reasons = sheetActivity.findViewById(R.id.recycler_view);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 480, 1600);
        assertEquals(2, reasons.getAdapter().getItemCount());
        reasons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        InstAgreeIntervalState state = application.getInstAgreeIntervalState();
        assertNull(application.getInstAgreeInterval());
        assertEquals("NO_DATE", state.getReason().getItemCode());
        assertTrue(activity.isFinishing());
    }
}

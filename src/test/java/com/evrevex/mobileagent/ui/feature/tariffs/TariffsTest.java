package com.evrevex.mobileagent.ui.feature.tariffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

/** The tariff list of a typed service, opened as the service's screen opens it (launchTariffs). */
@RunWith(RobolectricTestRunner.class)
public class TariffsTest {

    private static void settle(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() != count || list.getChildCount() != count); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        assertEquals(count, list.getChildCount());
    }

    private static NewApplication application() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        City city = new City();
        city.id = "7700000000000";
        address.setCity(city);
        application.setConnectionAddress(address);
        return application;
    }

    private static Activity open(ServiceType type, int serviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtras(TariffsFragment.createArguments(type, serviceId));
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", "Тариф");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchedAndPickedTariffIsHandedBack() throws Exception {
        application().addService(new ServiceTypeInfo("typed", 9, 9, 9, true, "Умный дом", OperatorConnect.OperatorType.RTK));
        Activity activity = open(ServiceType.TYPED, 9);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        settle(list, 2);
        ((EditText) activity.findViewById(R.id.search_field)).setText("макс");
        settle(list, 1);
        View row = list.getChildAt(0);
        assertEquals("Умный дом Максимальный", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TariffPlan picked = (TariffPlan) shadowOf(activity).getResultIntent().getSerializableExtra("payload");
        assertEquals("sh-2", picked.getId());
    }

    /** A bundle in a package offer asks before its options are reset; confirmed, the bundle's tariff goes. */
    @Test
    public void aBundleInAPackageOfferIsResetOnlyOnceConfirmed() throws Exception {
        NewApplication application = application();
        TariffPlan tariff = new TariffPlan();
        tariff.setId("b-1");
        application.getBundle().setTariff(tariff);
        application.getBundle().setPackageOffer(new PackageOffer());
        Activity activity = open(ServiceType.BUNDLE, 0);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.button_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertSame(tariff, application.getBundle().getTariff());
        AlertDialogFragment dialog = (AlertDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("MessageDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(application.getBundle().getTariff());
        assertTrue(activity.isFinishing());
    }
}

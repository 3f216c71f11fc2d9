package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The package offers, searched from the configuration tab; the one picked is the application's bundle's. */
@RunWith(RobolectricTestRunner.class)
public class PackageOfferTest {

    private NewApplicationActivity host;
    private Intent started;
    private Activity search;
    private NewApplication application;

    /** The offers' search as the configuration tab opens it; the typed text leaves one offer, which is tapped. */
    private void searchAndTap(PackageOffer chosen) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.addService(ServiceTypeInfo.BUNDLE);
        application.getBundle().setPackageOffer(chosen);

        host = Robolectric.buildActivity(NewApplicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewApplicationActivity.class)).setup().get();
        host.viewPager.setCurrentItem(1);
        ConfigRootFragment config = PersonalDataTest.await(() -> {
            ConfigRootFragment tab = (ConfigRootFragment) host.pagerAdapter.fragments.get(1);
            return tab.getView() != null ? tab : null;
        });
        // As the bundle row opens the offers (that row asks NewApplication.isPackageAvailable, false in this version).
        config.launchQuaviLia(ServiceType.BUNDLE);
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        // All available offers of the region, then only those matching the typed text.
        RecyclerView list = search.findViewById(R.id.list);
        PersonalDataTest.await(() -> list.getAdapter().getItemCount() == 2 ? list : null);
        ((EditText) search.findViewById(R.id.filter_input)).setText("мобил");
        PersonalDataTest.await(() -> list.getAdapter().getItemCount() == 1 ? list : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Интернет + Мобильная связь", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
    }

    @Test
    public void aPackageOfferSearchedIsAppliedToTheApplication() {
        searchAndTap(null);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(Long.valueOf(702L), application.getBundle().getPackageOffer().getId());
    }

    /** With another package already chosen, the tapped offer is handed back only once the change is confirmed. */
    @Test
    public void changingThePackageAsksFirst() {
        PackageOffer chosen = new com.google.gson.Gson().fromJson("{\"id\":701,\"title\":\"Домашний интернет + ТВ\"}", PackageOffer.class);
        searchAndTap(chosen);
        ShadowLooper.idleMainLooper();
        assertFalse(search.isFinishing());
        AlertDialogFragment dialog = (AlertDialogFragment) ((androidx.fragment.app.FragmentActivity) search)
                .getSupportFragmentManager().findFragmentByTag("MessageDialog");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(Long.valueOf(702L), ((PackageOffer) shadowOf(search).getResultIntent().getSerializableExtra("payload")).getId());
    }
}

package com.evrevex.mobileagent.ui.feature.config.typed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import backend.Backend;
import intents.FragmentIntents;

/** A typed service's screen, opened as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TypedServiceTest {

    private ServiceTyped service;

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }

    Activity open(TariffPlan tariff) throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        application.setConnectionAddress(address);
        ServiceTypeInfo type = new ServiceTypeInfo("typed", 9, 9, 9, true, "Умный дом", OperatorConnect.OperatorType.RTK);
        application.addService(type);
        service = (ServiceTyped) application.getServiceById(9);
        service.setTariff(tariff);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        FragmentIntents.putFragment(TypedServiceFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("android.intent.extra.TITLE", "");
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.service_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static TariffPlan tariff(String id, String title, Long versionId, Integer techId) {
        TariffPlan tariff = new TariffPlan();
        tariff.setId(id);
        tariff.setTitle(title);
        tariff.setVersionId(versionId);
        tariff.setTechId(techId);
        return tariff;
    }

    @Test
    public void aPickedTariffIsPutIntoTheService() throws Exception {
        Activity activity = open(null);
        ItemView tariffRow = activity.findViewById(R.id.tariff_view);
        assertEquals("Выберите тариф", tariffRow.getTextView().getHint().toString());
        // Keys are sold for this service in the application's region; no tariff, no technology.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keys_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.technology_view).getVisibility());

        tariffRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        TariffPlan picked = tariff("sh-2", "Умный дом Максимальный", 301L, 31);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("payload", (java.io.Serializable) picked));

        await(() -> service.getTariff() != null);
        assertSame(picked, service.getTariff());
        await(() -> "Умный дом Максимальный".equals(String.valueOf(tariffRow.getTextView().getText())));
    }

    /** The technology row opens the technologies of the service's tariff; the picked one is the service's. */
    @Test
    public void aTechnologyIsPickedFromTheTariffsTechnologies() throws Exception {
        Activity activity = open(tariff("sh-1", "Умный дом Базовый", 300L, 31));
        ItemView technologyRow = activity.findViewById(R.id.technology_view);
        assertEquals(View.VISIBLE, technologyRow.getVisibility());

        technologyRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TechnologiesFragment.class.getName(), started.getStringExtra("class_name"));
        Activity technologies = Robolectric.buildActivity(FactoryActivity.class, started).setup().get();
        RecyclerView list = technologies.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(technologies).getResultCode());

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(technologies).getResultIntent());
        await(() -> service.getTechnology() != null);
        assertEquals("Wi-Fi", service.getTechnology().getTitle());
    }
}

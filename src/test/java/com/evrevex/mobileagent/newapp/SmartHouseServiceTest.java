package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.AppComponentHolder;
import backend.Backend;
import intents.FragmentIntents;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.GuaranteeServiceTest;
import com.evrevex.mobileagent.ui.feature.config.service.ServiceFragment;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smart house's screen, opened from the configuration tab; the tariff and the paid configuration picked there are the service's. */
@RunWith(RobolectricTestRunner.class)
public class SmartHouseServiceTest {

    /** The drawn-up application of a signed-in agent, with the service (the GSM and device order tests start so too). */
    static NewApplication drawUpWith(ServiceType serviceType) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.addService(ServiceTypeInfo.get(serviceType));
        return application;
    }

    /** The form's configuration tab, once its list shows rows (GsmServiceTest opens it so too). */
    static RecyclerView configurationTab(NewApplicationActivity host) {
        host.viewPager.setCurrentItem(1);
        return PersonalDataTest.await(() -> {
            View config = host.pagerAdapter.fragments.get(1).getView();
            RecyclerView list = config == null ? null : config.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
    }

    @Test
    public void theConfigurationTabsSmartHouseRowOpensItsScreenAndATariffIsPicked() {
        NewApplication application = drawUpWith(ServiceType.SMART_HOUSE);
        ServiceTypeInfo type = ServiceTypeInfo.get(ServiceType.SMART_HOUSE);
        Service service = application.getServiceById(type.getCategoryId());
        application.setWishTimeStart(36_000_000L);
        application.setWishTimeEnd(43_200_000L);

        NewApplicationActivity host = Robolectric.buildActivity(NewApplicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewApplicationActivity.class)).setup().get();
        RecyclerView tab = configurationTab(host);
        layOut(tab);
        // The tab's own labels: the services' heading, the equipment's heading and row, the date's heading and row;
        // a row not filled yet asks for a choice, the date (both times set) reads chosen.
        assertEquals(Arrays.asList("Услуги", "Умный дом", "Оборудование", "Оборудование", "Дата подключения", "Желаемые дата и время"),
                GuaranteeServiceTest.texts(tab));
        assertEquals("Выберите", String.valueOf(((ItemView) tab.getChildAt(1)).getTextView().getHint()));
        assertEquals("Выбрано", String.valueOf(((ItemView) tab.getChildAt(5)).getTextView().getHint()));
        // The heading of the services, then the smart house's row.
        ItemView row = (ItemView) tab.getChildAt(1);
        assertEquals("Умный дом", row.getTitleView().getText().toString());
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        PersonalDataTest.await(() -> list.getAdapter().getItemCount() > 1 ? list : null);
        layOut(list);

        // The heading, then the tariff row, which opens the service's tariffs.
        ItemView tariffRow = (ItemView) list.getChildAt(1);
        assertEquals("Тарифный план", tariffRow.getTitleView().getText().toString());
        tariffRow.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        TariffPlan picked = new TariffPlan();
        picked.setId("sh-1");
        picked.setTitle("Умный дом Базовый");
        picked.setVersionId(300L);
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("payload", (java.io.Serializable) picked));

        PersonalDataTest.await(() -> service.getTariff());
        assertSame(picked, service.getTariff());
        layOut(list);
        ItemView shown = (ItemView) list.getChildAt(1);
        PersonalDataTest.await(() -> "Умный дом Базовый".equals(String.valueOf(shown.getTextView().getText())) ? shown : null);
    }

    /** With a tariff, the paid configuration row offers the choice; the one picked is the service's. */
    @Test
    public void thePaidConfigurationIsChosenFromTheSheet() {
        NewApplication application = drawUpWith(ServiceType.SMART_HOUSE);
        ServiceTypeInfo type = ServiceTypeInfo.get(ServiceType.SMART_HOUSE);
        Service service = application.getServiceById(type.getCategoryId());
        TariffPlan tariff = new TariffPlan();
        tariff.setId("sh-1");
        tariff.setTitle("Умный дом Базовый");
        service.setTariff(tariff);

        // As the configuration tab opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        FragmentIntents.putFragment(ServiceFragment.class, bundle, "class_name", intent, bundle);
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        PersonalDataTest.await(() -> list.getAdapter().getItemCount() == 7 ? list : null);
        layOut(list);
        ItemView paid = (ItemView) list.getChildAt(6);
        assertEquals("Платная настройка", paid.getTitleView().getText().toString());
        paid.performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, started).setup().get();
        RecyclerView choices = sheet.findViewById(R.id.recycler_view);
        layOut(choices);
        choices.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());

        assertEquals(Boolean.TRUE, service.getPaidConfig());
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}

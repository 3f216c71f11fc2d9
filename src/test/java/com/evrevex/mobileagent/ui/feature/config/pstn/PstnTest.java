package com.evrevex.mobileagent.ui.feature.config.pstn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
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

/** The home phone's screen, opened as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class PstnTest {

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A fresh application of the agent's session, its full address in region 77 (InternetTest and IptvTest start here too). */
    public static NewApplication applicationInRegion77() {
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
        com.evrevex.mobileagent.io.model.Street street = new com.evrevex.mobileagent.io.model.Street();
        street.id = "77000000000071300";
        street.name = "Тверская";
        address.setStreet(street);
        com.evrevex.mobileagent.io.model.House house = new com.evrevex.mobileagent.io.model.House();
        house.id = "h-7713-7";
        house.value = "7";
        address.setHouse(house);
        application.setConnectionAddress(address);
        return application;
    }

    /** The service's screen in FactoryActivity, as the configuration tab opens it, once its content shows. */
    public static Activity openScreen(Class<? extends androidx.fragment.app.Fragment> fragment, ServiceTypeInfo type, int contentId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        FragmentIntents.putFragment(fragment, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> activity.findViewById(contentId).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Taps the empty tariff row: the tariff search opens, and the tariff picked there comes back. */
    public static TariffPlan pickTariff(Activity activity, ItemView tariffRow, String id, String title) {
        return pickTariff(activity, tariffRow, id, title, null);
    }

    /** The same, the picked tariff bound to the technology of the id given (null for none). */
    public static TariffPlan pickTariff(Activity activity, ItemView tariffRow, String id, String title, Integer techId) {
        assertEquals("Выберите тариф", tariffRow.getTextView().getHint().toString());
        tariffRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        TariffPlan picked = new TariffPlan();
        picked.setId(id);
        picked.setTitle(title);
        picked.setVersionId(100L);
        picked.setTechId(techId);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("payload", (java.io.Serializable) picked));
        return picked;
    }

    private ServicePstn pstn;
    private ItemView tariffRow;

    /**
     * The phone's screen of an application in region 77, with the internet's and the phone's
     * technologies given (null for none); the tariff ph-1 picked through its tariff row.
     */
    private Activity openAndPickTariff(Technology internetTechnology, Technology phoneTechnology) throws Exception {
        NewApplication application = applicationInRegion77();
        if (internetTechnology != null) {
            application.addService(new ServiceTypeInfo("home_internet", 1, 1, 1, false, "Домашний интернет", OperatorConnect.OperatorType.RTK));
            application.getInternet().setTechnology(internetTechnology);
        }
        ServiceTypeInfo type = new ServiceTypeInfo("home_phone", 2, 2, 3, false, "Домашний телефон", OperatorConnect.OperatorType.RTK);
        application.addService(type);
        pstn = application.getPstn();
        pstn.setTechnology(phoneTechnology);

        Activity activity = openScreen(PstnFragment.class, type, R.id.service_content);
        tariffRow = activity.findViewById(R.id.tariff_view);
        TariffPlan picked = pickTariff(activity, tariffRow, "ph-1", "Домашний телефон Базовый",
                phoneTechnology != null ? phoneTechnology.getId() : null);
        await(() -> pstn.getTariff() != null);
        assertSame(picked, pstn.getTariff());
        return activity;
    }

    @Test
    public void aPickedTariffIsPutIntoThePhoneWithItsRequiredOption() throws Exception {
        Activity activity = openAndPickTariff(null, null);
        await(() -> "Домашний телефон Базовый".equals(String.valueOf(tariffRow.getTextView().getText())));
        assertEquals(1, pstn.getSelectedTariffOptions().size());
        assertEquals("Местная связь", pstn.getSelectedTariffOptions().iterator().next().getTitle());
        assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("MessageDialog"));
    }

    /** Technologies of two trade marks in the region: once the tariff is set, the conflict is told. */
    @Test
    public void aTechnologyOfAnotherTradeMarkIsReported() throws Exception {
        Activity activity = openAndPickTariff(new Technology(31, "Wi-Fi"), new Technology(32, "Zigbee"));
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        await(() -> fragments.findFragmentByTag("MessageDialog") != null);
        CharSequence message = fragments.findFragmentByTag("MessageDialog").getArguments().getCharSequence("message_string");
        // The application's services are a set: which of the two is named first follows its order.
        String text = String.valueOf(message);
        assertTrue(text, text.matches("(?s)Технология (Wi-Fi|Zigbee) несовместима для подключения с технологией (Wi-Fi|Zigbee)\\..*")
                && text.contains("Wi-Fi") && text.contains("Zigbee"));
    }

    /**
     * The phone's options screen (app.ui.TariffOptionsFragment2, as the options row opens it) with
     * a group whose every option is unavailable: the group is listed, and switching it on takes
     * nothing into the phone.
     */
    @Test
    public void aGroupWithNoAvailableOptionTakesNothing() throws Exception {
        NewApplication application = applicationInRegion77();
        ServiceTypeInfo type = new ServiceTypeInfo("home_phone", 2, 2, 3, false, "Домашний телефон", OperatorConnect.OperatorType.RTK);
        application.addService(type);
        ServicePstn pstn = application.getPstn();
        pstn.setOptions(java.util.Arrays.asList(AppComponentHolder.component.gsonProvider.get().fromJson("[{\"label\":\"g1\","
                + "\"title\":\"Междугородная связь\",\"required\":false,\"enabled\":true,\"is_group\":true,\"options\":{\"1\":"
                + "{\"label\":\"g1-1\",\"title\":\"Поминутный\",\"required\":false,\"enabled\":false,\"is_group\":false,"
                + "\"pay\":{\"cost\":0,\"fee\":5000},\"relations\":[],\"lineUsageFee\":null,\"overflowFee\":null}}}]",
                com.evrevex.mobileagent.io.model.TariffOptionPstn[].class)));

        Activity activity = openScreen(app.ui.TariffOptionsFragment2.class, type, android.R.id.list);
        android.widget.ListView list = activity.findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(1);
        assertEquals("Междугородная связь", ((android.widget.TextView) row.findViewById(android.R.id.text1)).getText().toString());

        row.findViewById(R.id.switch_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pstn.getSelectedTariffOptions().isEmpty());
    }
}

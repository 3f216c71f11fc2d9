package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;

import com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.AppComponentHolder;
import backend.Backend;

/**
 * The fixed-line application's connection address screen, opened from the services tab: the address
 * picked part by part in the search screen goes into the application; its accounts list picks the
 * client's account.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionAddressTest {

    private Activity tab;
    private Activity screen;
    private Intent opened;

    @Before
    public void openScreen() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("pref_web_component", false).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        Activity chooser = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        chooser.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
        GuaranteeServiceTest.idle();
        tab = Robolectric.buildActivity(NewApplicationActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        GuaranteeServiceTest.idle();
        tab.findViewById(R.id.fragment_services_root_connection_address).performClick();
        opened = shadowOf(tab).getNextStartedActivity();
        screen = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        GuaranteeServiceTest.idle();
    }

    /** Clicks an address field and answers the search screen it opens with the picked entry. */
    private static void pick(Activity screen, int fieldId, Intent answer) {
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(fieldId).performClick();
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadow.receiveResult(search, Activity.RESULT_OK, answer);
        GuaranteeServiceTest.idle();
    }

    /** Москва, Тверская 7, flat 12, picked part by part on the address screen. */
    public static void pickAddress(Activity screen) {
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        region.name = "Москва";
        pick(screen, R.id.regionEditText, payload(region));
        City city = new City();
        city.id = "7700000000000";
        city.name = "Москва";
        city.kladrRegion = "7700000000000";
        pick(screen, R.id.cityEditText, payload(city));
        Street street = new Street();
        street.id = "77000000000071300";
        street.name = "Тверская";
        pick(screen, R.id.streetEditText, payload(street));
        House house = new House();
        house.id = "h-7713-7";
        house.value = "7";
        pick(screen, R.id.houseEditText, payload(house));
        // The flat is typed: it comes back as a free-text entry.
        pick(screen, R.id.flatEditText, new Intent().putExtra("simple_directory_entity", new SimpleDirectoryEntity(null, "12")));
    }

    /** The list laid out at a full screen's height (it sits in a scroll view, so it has no frame of its own). */
    private static ViewGroup laidOut(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static Intent payload(Parcelable entry) {
        return new Intent().putExtra("payload", entry);
    }

    private static NewApplication application() {
        return AppComponentHolder.component.applicationRepositoryProvider.get().application;
    }

    @Test
    public void pickedAddressGoesIntoTheApplication() {
        assertEquals("Адрес подключения", ((FactoryActivity) screen).getToolbar().getTitle().toString());
        assertTrue(((FactoryActivity) screen).getToolbar().getMenu().findItem(R.id.itemInstallAddress) != null);
        pickAddress(screen);
        assertEquals("Тверская", ((android.widget.TextView) screen.findViewById(R.id.streetEditText)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.itemInstallAddress);
        assertTrue(screen.isFinishing());
        ConnectionAddress address = application().getConnectionAddress();
        assertEquals("h-7713-7", address.getHouse().id);
        assertEquals("12", address.getFlat());
        // Back on the services tab, the address is shown and the services can be chosen.
        shadowOf(tab).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        GuaranteeServiceTest.idle();
        assertTrue(tab.findViewById(R.id.fragment_services_root_services_choose).isEnabled());
    }

    @Test
    public void accountPickedFromTheAddressClients() {
        pickAddress(screen);
        GuaranteeServiceTest.click(laidOut(screen.findViewById(R.id.actionList)), screen.getString(2131820942));
        Intent accounts = shadowOf(screen).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(BottomSheetActivity.class, accounts).setup().get();
        GuaranteeServiceTest.idle();
        ViewGroup rows = list.findViewById(R.id.list);
        assertTrue(GuaranteeServiceTest.texts(rows).toString(), GuaranteeServiceTest.texts(rows).contains("Счет № 770011112222"));
        GuaranteeServiceTest.click(rows, "Счет № 770033334444");

        assertTrue(list.isFinishing());
        shadowOf(screen).receiveResult(accounts, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        GuaranteeServiceTest.idle();
        assertEquals("770033334444", application().getAccount().getNumber());
        // The new account clears the application's other choices, not the address it was picked at.
        assertEquals("12", application().getConnectionAddress().getFlat());
        assertTrue(GuaranteeServiceTest.texts(laidOut(screen.findViewById(R.id.actionList))).contains("770033334444"));
    }

    @Test
    public void theConnectedServicesOfANewApplicationsAddressAreNone() throws InterruptedException {
        pickAddress(screen);
        GuaranteeServiceTest.click(laidOut(screen.findViewById(R.id.actionList)), "Подключённые услуги");
        Intent services = shadowOf(screen).getNextStartedActivity();
        assertEquals(SolraLiaFragment.class.getName(), services.getStringExtra("class_name"));
        Activity list = Robolectric.buildActivity(FactoryActivity.class, services).setup().get();
        // The address's clients were found, but a new application's services have no house of their
        // own (only an edited application's do): the list is empty and says so, with no error.
        com.evrevex.mobileagent.ui.feature.login.LoginTest.await(() -> list.findViewById(R.id.content_empty_group).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.content_error_group).getVisibility());
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.content_recycler_view)).getChildCount());
    }

    private static Region region(String id, String name) {
        Region region = new Region();
        region.id = id;
        region.name = name;
        return region;
    }

    private String field(int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void regionKeepsTheSavedCityOnlyWhenItIsTheSavedRegion() {
        pickAddress(screen);
        // A new application at the same region gets the city saved with it; the parts below are picked again.
        AppComponentHolder.component.applicationRepositoryProvider.get().reset();
        screen = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        GuaranteeServiceTest.idle();
        pick(screen, R.id.regionEditText, payload(region("7700000000000", "Москва")));
        assertEquals("Москва", field(R.id.cityEditText));
        assertTrue(screen.findViewById(R.id.streetEditText).isEnabled());
        assertEquals("", field(R.id.streetEditText));

        // Another region drops the city and locks the parts below it.
        pick(screen, R.id.regionEditText, payload(region("7800000000000", "Санкт-Петербург")));
        assertEquals("", field(R.id.cityEditText));
        assertTrue(screen.findViewById(R.id.cityEditText).isEnabled());
        assertTrue(!screen.findViewById(R.id.streetEditText).isEnabled());
        assertEquals(null, application().getConnectionAddress().getCity());
    }
}

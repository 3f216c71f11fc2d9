package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.search.AddressSearchTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

/**
 * The subscriber's addresses: opened from the subscriber tab's rows, filled from the
 * alternative address directory and the form editor, checked before the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoAddressTest {

    private Application application;
    private FactoryActivity root;
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        application = new Application();
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SubscriberRootFragment.class.getName()).putExtra("nav_type", 1);
        root = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> root.findViewById(R.id.content).getVisibility() == View.VISIBLE);
    }

    /** The address screen that the subscriber tab's row opens. */
    private Activity openAddress(int row) throws Exception {
        root.findViewById(row).performClick();
        opened = shadowOf(root).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        await(() -> screen.findViewById(R.id.service_content).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** A field's directory search: the query typed, the row of the given name picked, handed back. */
    private static void pick(Activity screen, int field, String query, String name) throws Exception {
        screen.findViewById(field).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText(query);
        RecyclerView rows = waitForRows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        assertTrue(name, activity.isFinishing());
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
    }

    /** A field's form editor: the value typed and handed back. */
    private static void type(Activity screen, int field, String value) {
        screen.findViewById(field).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
        FormElementActivity form = Robolectric.buildActivity(FormElementActivity.class, editor).setup().get();
        ((EditText) form.findViewById(R.id.input)).setText(value);
        shadowOf(form).clickMenuItem(R.id.menu_item_next);
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    @Test
    public void theRegistrationAddressIsFilledFromTheDirectoryAndKeptInTheApplication() throws Exception {
        Activity screen = openAddress(R.id.item_registration_address);
        assertFalse(screen.findViewById(R.id.street).isEnabled());
        pick(screen, R.id.region, "", "Московская область");
        pick(screen, R.id.city, "Мыт", "Мытищи");
        pick(screen, R.id.street, "мир", "Мира");
        assertEquals("141008", ((TextView) screen.findViewById(R.id.postcode)).getText().toString());
        type(screen, R.id.house, "5");
        type(screen, R.id.flat, "12");

        shadowOf(screen).clickMenuItem(R.id.action_close);
        assertTrue(screen.isFinishing());
        Address registration = application.getRegistration();
        assertEquals("Мытищи", registration.getCity().name);
        assertEquals("Мира", registration.getStreet().getName());
        assertEquals("5", registration.getHouse().value);
        assertEquals("12", registration.getFlat());
        // Back on the subscriber tab, the application is saved and its registration row is filled.
        shadowOf(root).receiveResult(opened, Activity.RESULT_CANCELED, null);
        ItemView row = root.findViewById(R.id.item_registration_address);
        assertEquals("Заполнено", row.getTextView().getHint().toString());
        Application saved = await(() -> (Application) AppComponentHolder.component.serialStorageProvider.get().read("order_mvno"));
        assertEquals("141008", saved.getRegistration().getPostcode());
    }

    @Test
    public void anEmptyFieldKeepsTheScreenOpenAndIsNamed() throws Exception {
        Activity screen = openAddress(R.id.item_registration_address);
        pick(screen, R.id.region, "", "Москва");
        shadowOf(screen).clickMenuItem(R.id.action_close);
        assertFalse(screen.isFinishing());
        AlertDialogFragment dialog = await(() -> (AlertDialogFragment) ((FactoryActivity) screen).getSupportFragmentManager().findFragmentByTag("MessageDialog"));
        assertEquals("Не заполнены обязательные поля: Город, Улица, Дом, Квартира, Индекс",
                String.valueOf(dialog.getArguments().getCharSequence("message_string")));
    }

    @Test
    public void outsideRussiaTheCityIsTakenAsTyped() throws Exception {
        Activity screen = openAddress(R.id.item_registration_address);
        type(screen, R.id.country, "Беларусь");
        assertEquals("Не задан", ((TextView) screen.findViewById(R.id.region)).getText().toString());
        screen.findViewById(R.id.city).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText("Минск");
        shadowOf(activity).clickMenuItem(R.id.apply);
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("Минск", ((TextView) screen.findViewById(R.id.city)).getText().toString());
        assertEquals("Минск", application.getRegistration().getCity().name);
    }

    @Test
    public void theResidentialAddressTakesTheRegistrationOne() throws Exception {
        Address registration = application.getRegistration();
        registration.setRegion(new com.evrevex.mobileagent.io.model.Region());
        registration.getRegion().name = "Москва";
        registration.setCity(new com.evrevex.mobileagent.io.model.City());
        registration.getCity().name = "Москва";
        registration.setStreet(new com.evrevex.mobileagent.io.model.Street());
        registration.getStreet().name = "Арбат";
        registration.setHouse(new com.evrevex.mobileagent.io.model.House());
        registration.getHouse().value = "10";
        registration.setFlat("7");
        registration.setPostcode("119002");
        Activity screen = openAddress(R.id.item_residential_address);
        assertEquals("", ((TextView) screen.findViewById(R.id.street)).getText().toString());

        screen.findViewById(R.id.same_as_registration).performClick();
        await(() -> "Арбат".equals(((TextView) screen.findViewById(R.id.street)).getText().toString()));
        assertEquals("7", ((TextView) screen.findViewById(R.id.flat)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.action_close);
        assertTrue(screen.isFinishing());
        assertEquals("Арбат", application.getResidential().getStreet().getName());
        assertEquals("119002", application.getResidential().getPostcode());
    }
}

package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.AppComponentHolder;
import app.delivery.personaldata.DeliveryPersonalDataFragment;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscriber's personal data as the subscriber tab opens it: names and the address are
 * taken over from the contact data and the delivery address, and done keeps them; the check
 * stops at the first part left unfilled.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPersonalDataTest {

    DeliveryApplication application;

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        application = DeliveryApplication.getInstance();
        application.clearAll();
    }

    FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryPersonalDataFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.app_ui_layout_content).isShown());
        return activity;
    }

    @Test
    public void namesAndAddressAreTakenOverAndKept() {
        Subscriber subscriber = application.getSubscriber();
        subscriber.setLastName("Иванов");
        subscriber.setFirstName("Пётр");
        subscriber.setPhone("9161234567");
        ConnectionAddress delivery = application.getConnectionAddress();
        Region region = new Region();
        region.id = "7700000000000";
        region.name = "Москва";
        delivery.setRegion(region);
        City city = new City();
        city.name = "Москва";
        delivery.setCity(city);
        Street street = new Street();
        street.name = "Тверская";
        delivery.setStreet(street);
        House house = new House();
        house.value = "7";
        delivery.setHouse(house);

        FragmentActivity activity = open();
        activity.findViewById(R.id.copy_contact_data).performClick();
        activity.findViewById(R.id.copy_address).performClick();
        ((EditText) activity.findViewById(R.id.middlename_edit)).setText("Сергеевич");

        assertEquals("Иванов", ((EditText) activity.findViewById(R.id.lastname_edit)).getText().toString());
        assertEquals("Тверская", ((TextView) activity.findViewById(R.id.street_field)).getText().toString());
        assertTrue(activity.findViewById(R.id.flat_field).isEnabled());

        shadowOf(activity).clickMenuItem(R.id.action_done);

        assertTrue(activity.isFinishing());
        assertEquals("Пётр", application.getPersonalData().getFirstName());
        assertEquals("Сергеевич", application.getPersonalData().getMiddleName());
        assertEquals("7", application.getPersonalAddress().getHouse().value);
    }

    @Test
    public void doneWithoutTheContactDataSaysSoAndStays() {
        FragmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.lastname_edit)).setText("Иванов");
        ((EditText) activity.findViewById(R.id.firstname_edit)).setText("Пётр");
        // Without a region the lower address fields can't be searched.
        assertFalse(activity.findViewById(R.id.city_field).isEnabled());

        shadowOf(activity).clickMenuItem(R.id.action_done);
        DeliveryRulesTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);

        assertFalse(activity.isFinishing());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(dialog.getArguments().toString().contains("Заполните Контактную информацию"));
    }
}

package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.AppComponentHolder;
import app.delivery.contactdata.DeliveryContactDataFragment;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscriber's contact data as the subscriber tab opens it: names, the mobile phone
 * through its mask (which turns the SMS notice on) and a well-formed e-mail are kept on save; the
 * check wants names and phone before the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryContactDataTest {

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication.getInstance().clearAll();
    }

    static FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryContactDataFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.content).isShown());
        return activity;
    }

    @Test
    public void contactDataIsKeptOnSave() {
        FragmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.lastNameField)).setText("Иванов");
        ((EditText) activity.findViewById(R.id.firstNameField)).setText("Пётр");
        ((EditText) activity.findViewById(R.id.phoneField)).setText("161234567");
        ((EditText) activity.findViewById(R.id.emailField)).setText("petr@example.ru");

        assertEquals("+7(916) 123-45-67", ((EditText) activity.findViewById(R.id.phoneField)).getText().toString());
        assertTrue(((CompoundButton) activity.findViewById(R.id.notifyBySmsSwitch)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.notifyByEmailSwitch)).isChecked());

        shadowOf(activity).clickMenuItem(R.id.action_save);

        assertTrue(activity.isFinishing());
        Subscriber subscriber = DeliveryApplication.getInstance().getSubscriber();
        assertEquals("Иванов", subscriber.getLastName());
        assertEquals("9161234567", subscriber.getPhone());
        assertEquals("petr@example.ru", subscriber.getEmail());
    }

    @Test
    public void saveWithoutThePhoneSaysSoAndStays() {
        FragmentActivity activity = open();
        ((EditText) activity.findViewById(R.id.lastNameField)).setText("Иванов");
        ((EditText) activity.findViewById(R.id.firstNameField)).setText("Пётр");
        ((EditText) activity.findViewById(R.id.emailField)).setText("petr@");

        assertFalse(((CompoundButton) activity.findViewById(R.id.notifyByEmailSwitch)).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        DeliveryRulesTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);

        assertFalse(activity.isFinishing());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(dialog.getArguments().toString().contains("Заполните Контактную информацию"));
    }
}

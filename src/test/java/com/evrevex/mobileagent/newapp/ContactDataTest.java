package com.evrevex.mobileagent.newapp;

import static com.evrevex.mobileagent.newapp.PersonalDataTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The fixed-line subscriber's contact data, opened from the subscriber tab's contact row. */
@RunWith(RobolectricTestRunner.class)
public class ContactDataTest {

    private FactoryActivity tab;
    private Intent opened;

    @Before
    public void openSubscriberTab() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SubscriberRootFragment.class.getName());
        tab = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    private Activity openContactData() {
        RecyclerView rows = await(() -> {
            RecyclerView list = tab.findViewById(R.id.recyclerview);
            return list.getChildCount() > 1 ? list : null;
        });
        // Row 0 is the section header; the contact row follows it.
        rows.getChildAt(1).performClick();
        opened = shadowOf(tab).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        await(() -> screen.findViewById(R.id.contact_phone).isEnabled() ? screen : null);
        return screen;
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String savedWithMessage(Activity screen) {
        Dialog previous = ShadowDialog.getLatestDialog();
        shadowOf(screen).clickMenuItem(R.id.save_action);
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != previous ? ShadowDialog.getLatestDialog() : null);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void contactDataTypedIsKeptInTheApplicationAndTheTabCountsItFilled() {
        Activity screen = openContactData();
        type(screen, R.id.contact_last_name, "Иванов");
        type(screen, R.id.contact_first_name, "Иван");
        type(screen, R.id.contact_phone, "+7 912 345-67-89");
        type(screen, R.id.contact_email, "ivanov@mail.ru");
        screen.findViewById(R.id.contact_notify_email).performClick();
        shadowOf(screen).clickMenuItem(R.id.save_action);
        assertTrue(screen.isFinishing());

        Subscriber subscriber = AppComponentHolder.component.applicationRepositoryProvider.get().application.getSubscriber();
        assertEquals("Иванов", subscriber.getLastName());
        assertEquals("9123456789", subscriber.getPhone());
        assertEquals("ivanov@mail.ru", subscriber.getEmail());
        assertTrue(subscriber.isNotifyByEmail());
        shadowOf(tab).receiveResult(opened, Activity.RESULT_CANCELED, null);
        String filled = tab.getString(R.string.status_completed_optional);
        await(() -> {
            RecyclerView rows = tab.findViewById(R.id.recyclerview);
            ItemView row = (ItemView) rows.getChildAt(1);
            return filled.equals(String.valueOf(row.getTextView().getHint())) ? row : null;
        });
    }

    @Test
    public void anIncompletePhoneAndAMalformedEmailAreRefused() {
        Activity screen = openContactData();
        type(screen, R.id.contact_last_name, "Иванов");
        type(screen, R.id.contact_first_name, "Иван");
        type(screen, R.id.contact_phone, "912 345");
        assertEquals("Не заполнены обязательные поля: Мобильный телефон", savedWithMessage(screen));

        type(screen, R.id.contact_phone, "89123456789");
        type(screen, R.id.contact_email, "ivanov@mail");
        assertEquals("Неверный формат электронной почты", savedWithMessage(screen));
        assertFalse(screen.isFinishing());
    }
}

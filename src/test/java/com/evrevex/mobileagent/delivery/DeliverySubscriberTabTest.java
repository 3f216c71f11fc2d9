package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.delivery.contactdata.DeliveryContactDataFragment;
import app.delivery.subscriber.DeliverySubscriberFragment;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.FactoryActivity;

import model.values.IdHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The application's subscriber tab: its two parts open their screens, it can't be
 * finished before both are filled, and once they are the next tab (the period) is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliverySubscriberTabTest {

    IdHolder finished;

    @Subscribe
    public void onTabDone(IdHolder idHolder) {
        finished = idHolder;
    }

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication.getInstance().clearAll();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void partsOpenTheirScreensAndTheTabFinishesOnceFilled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliverySubscriberFragment.class.getName());
        intent.putExtras(extras);
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Контактная информация", text(list, 0, android.R.id.text1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult contact = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeliveryContactDataFragment.class.getName(), contact.intent.getStringExtra("class_name"));
        FactoryActivity contactScreen = Robolectric.buildActivity(FactoryActivity.class, contact.intent).setup().get();
        assertEquals("Контактное лицо", contactScreen.getToolbar().getTitle().toString());
        assertNotNull(contactScreen.getToolbar().getMenu().findItem(R.id.action_save));

        activity.findViewById(R.id.doneButton).performClick();
        DeliveryRulesTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(dialog.getArguments().toString().contains("Заполните Контактную информацию"));

        // What the two screens keep, then the contact screen closes.
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.getSubscriber().setLastName("Иванов");
        application.getSubscriber().setFirstName("Пётр");
        application.getSubscriber().setPhone("9161234567");
        application.getPersonalData().setLastName("Иванов");
        application.getPersonalData().setFirstName("Пётр");
        Region region = new Region();
        region.name = "Москва";
        application.getPersonalAddress().setRegion(region);
        application.getPersonalAddress().setCity(new City());
        application.getPersonalAddress().setStreet(new Street());
        application.getPersonalAddress().setHouse(new House());
        shadowOf(activity).receiveResult(contact.intent, Activity.RESULT_OK, null);

        DeliveryRulesTest.waitUntil(() -> "Заполнено".contentEquals(hint(list, 0)));
        activity.findViewById(R.id.doneButton).performClick();

        assertNotNull(finished);
        assertEquals(1, finished.id);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static CharSequence hint(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.text2)).getHint();
    }
}

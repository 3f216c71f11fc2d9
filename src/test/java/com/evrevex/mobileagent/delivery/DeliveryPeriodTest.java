package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodAdapter;

import app.ui.item.ParcelableItem;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The period tab: the delivery ways found for the period, take-away chosen, its office
 * and a working day of the period picked; the tab then finishes and the ready tab opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DeliveryPeriodTest {

    IdHolder finished;

    @Subscribe
    public void onFinished(IdHolder holder) {
        finished = holder;
    }

    @Before
    public void fillTheDevicesTab() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.clearAll();
        DeliveryOrderSaveTest.moscowAddress(application);
        application.getChooseDevices().add(DeliveryBasketTest.device("Роутер Wi-Fi", SaleSchema.Type.LUMP, 500000, 1));
        EventBus.getDefault().register(this);
    }

    @After
    public void restore() {
        EventBus.getDefault().unregister(this);
        DeliveryApplication.getInstance().clearAll();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the presenter built under this id, clicked. */
    static void click(RecyclerView list, int id) {
        PeriodAdapter adapter = (PeriodAdapter) list.getAdapter();
        int[] position = {-1};
        DeliveryRulesTest.waitUntil(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Spacer rows (types 100, 101) carry their section's id too but take no clicks.
                if (adapter.getItems().get(i).containsId(id) && adapter.getItems().get(i).viewType < 100) position[0] = i;
            }
            return position[0] >= 0;
        });
        list.scrollToPosition(position[0]);
        DeliveryRulesTest.waitUntil(() -> list.findViewHolderForAdapterPosition(position[0]) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position[0]);
        android.view.View button = holder.itemView.findViewById(android.R.id.button1);
        (button != null ? button : holder.itemView).performClick();
        idle();
    }

    @Test
    public void takeAwayOnAWorkingDayOfThePeriodFinishesTheTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryPeriodFragment.class.getName());
        intent.putExtras(extras);
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView list = activity.findViewById(R.id.ir);

        // The search for the period's delivery ways, then the way: take-away.
        click(list, 3);
        click(list, 100);
        ShadowActivity.IntentForResult methods = shadow.getNextStartedActivityForResult();
        ParcelableItem takeAway = new ParcelableItem("TAKEAWAY", DeliveryMethodType.TAKEAWAY.getDesc(), true);
        shadow.receiveResult(methods.intent, Activity.RESULT_OK, new Intent().putExtra("payload", takeAway));

        // The office, as the take-away screen hands it back.
        click(list, 101);
        ShadowActivity.IntentForResult offices = shadow.getNextStartedActivityForResult();
        assertEquals("app.takeaway.TakeAwayOrgsFragment", offices.intent.getStringExtra("class_name"));
        TakeAwayOrg office = DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(false)).getTakeAwayOrgs().get(0);
        shadow.receiveResult(offices.intent, Activity.RESULT_OK, new Intent().putExtra("org", (android.os.Parcelable) office));

        // A day of the period on which the office works.
        click(list, 103);
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = days.getListView();
        String day = String.valueOf(choices.getAdapter().getItem(0));
        choices.performItemClick(choices.getChildAt(0), 0, choices.getItemIdAtPosition(0));
        idle();

        activity.findViewById(R.id.confirm).performClick();
        idle();

        DeliveryApplication application = DeliveryApplication.getInstance();
        assertEquals(DeliveryType.PICKUP, application.getDeliveryType());
        assertEquals("401", application.getTakeAwayOrg().getId());
        assertEquals(day, application.getDateTakeAway());
        assertNotNull(finished);
        assertEquals(2, finished.id);
    }
}

package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;
import com.evrevex.mobileagent.ui.feature.offline.order.OrderItemsAdapter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseTest;
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.AppComponentHolder;
import app.repository.OfflineOrderRepository;

/**
 * In offline mode the flat's "next" opens the offline order screen: once the subscriber (with the
 * wish time), the services and the comment are set on their screens, "save" keeps the order on the
 * device, where the saved offline orders list it, tells so and closes.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (a third instrumented package): FlatInfoTest starts the same house's route on a fresh back end.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.flat_info",
        "com.evrevex.mobileagent.ui.feature.offline.order"}, qualifiers = "w411dp-h2000dp")
public class OfflineOrderTest {

    private final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void online() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_use_offline", false).commit();
    }

    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<OrderOffline> savedOrders() {
        OfflineOrderRepository repository = AppComponentHolder.component.offlineOrderRepositoryProvider.get();
        bolts.Task<List<OrderOffline>> task = repository.loadOrders();
        try {
            task.waitForCompletion();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (task.isFaulted()) throw new AssertionError(task.getError());
        return task.getResult();
    }

    /** Taps the action of the screen's bar, as a user does. */
    private static void tapAction(FactoryActivity activity, int id) {
        ShadowLooper.idleMainLooper();
        View item = actionItem(activity.getToolbar(), id);
        assertNotNull("no action " + id + " on the bar", item);
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View actionItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = actionItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The order screen stops under a step's screen and comes back when that one closes. */
    private void stepScreen(ActivityController<FactoryActivity> screen, Runnable onTheStep) {
        screen.pause().stop();
        onTheStep.run();
        screen.restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void anOrderDrawnUpOfflineThroughItsScreensIsKeptOnTheDevice() throws Exception {
        FlatInfoFragment flat = FlatInfoTest.openFlatThree();
        // Offline mode, as the settings' switch leaves it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_use_offline", true).commit();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        waitUntil(() -> flat.fab.isShown());
        flat.fab.performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<FactoryActivity> controller = Robolectric.buildActivity(FactoryActivity.class,
                shadowOf(flat.requireActivity()).getNextStartedActivity());
        opened.add(controller);
        FactoryActivity screen = controller.setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        OrderItemsAdapter adapter = (OrderItemsAdapter) list.getAdapter();
        // The alert, the flat's address, then the subscriber, services and comment steps.
        waitUntil(() -> adapter.getItemCount() == 5);
        assertEquals(false, adapter.getItems().get(3).enabled);

        // The subscriber: the contact data, and on their screen's row the wish time.
        click(list, 2);
        stepScreen(controller, () -> {
            FactoryActivity contact = next(screen, FactoryActivity.class);
            assertEquals("Контактные данные", contact.getToolbar().getTitle().toString());
            ContactDataFragment fragment = (ContactDataFragment) contact.getSupportFragmentManager().findFragmentById(R.id.container);
            try {
                waitUntil(() -> fragment.getPresenter().initialized);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ((EditText) contact.findViewById(R.id.contact_last_name)).setText("Орлов");
            ((EditText) contact.findViewById(R.id.contact_first_name)).setText("Иван");
            ((EditText) contact.findViewById(R.id.contact_phone)).setText("9161234567");
            assertTrue(contact.findViewById(R.id.contact_wish_time).isShown());
            contact.findViewById(R.id.contact_wish_time).performClick();
            ShadowLooper.idleMainLooper();
            FactoryActivity wish = next(contact, FactoryActivity.class);
            wish.findViewById(R.id.endTime).performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
            // "с 12:00 до 15:00"
            hours.getListView().performItemClick(hours.getListView().getChildAt(1), 1, 1);
            hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            tapAction(wish, R.id.save);
            assertTrue(wish.isFinishing());
            assertEquals(3 * 3_600_000L, application.getWishTimeEnd() - application.getWishTimeStart());
            tapAction(contact, R.id.save_action);
            assertTrue(contact.isFinishing());
        });
        waitUntil(() -> adapter.getItems().get(2).selected && adapter.getItems().get(3).enabled);

        // The services: the internet picked on the services choice.
        click(list, 3);
        stepScreen(controller, () -> {
            FactoryActivity services = next(screen, FactoryActivity.class);
            assertNotNull(services.getToolbar());
            RecyclerView choice = services.findViewById(R.id.content_list);
            try {
                LoginTest.await(() -> ServicesChooseTest.row(choice, "Домашний интернет")).performClick();
                LoginTest.await(() -> application.hasService(ServiceType.INTERNET));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            services.finish();
        });
        waitUntil(() -> adapter.getItems().get(3).selected && adapter.getItems().get(4).enabled);

        // The comment through its editor.
        click(list, 4);
        stepScreen(controller, () -> {
            FormElementActivity form = next(screen, FormElementActivity.class);
            ((EditText) form.findViewById(R.id.input)).setText("позвонить заранее");
            tapAction(form, R.id.menu_item_next);
            assertTrue(form.isFinishing());
        });

        // All three steps done: "save" comes last; the screen tells the order is saved and closes.
        waitUntil(() -> adapter.getItemCount() == 6);
        int before = savedOrders().size();
        click(list, 5);
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        AlertDialog told = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MessageDialog")).getDialog();
        assertEquals("Офлайн-заявка сохранена успешно", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        assertEquals(before + 1, savedOrders().size());
        OrderOffline order = savedOrders().get(before);
        assertEquals("3", order.getAddress().getFlat());
        assertEquals("Орлов Иван", order.getContactInfo().getFullName());
        assertEquals("позвонить заранее", order.getOrder().getComment());
        assertEquals(1, order.getProducts().get(0).getServiceId());
        assertEquals((long) application.getWishTimeStart(), order.getOrder().getWishTimeStart());
    }
}

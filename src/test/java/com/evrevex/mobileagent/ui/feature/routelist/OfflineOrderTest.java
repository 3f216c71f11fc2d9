package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceFactory;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.offline.order.OrderItemsAdapter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import app.AppComponentHolder;
import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;

/**
 * In offline mode the flat's "next" opens the offline order screen: once the subscriber, the
 * services and the comment are set, "save" keeps the order on the device, where the saved offline
 * orders list it.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (a third instrumented package): FlatInfoTest starts the same house's route on a fresh back end.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.flat_info",
        "com.evrevex.mobileagent.ui.feature.offline.order"}, qualifiers = "w411dp-h2000dp")
public class OfflineOrderTest {

    private final List<ActivityController<?>> opened = new java.util.ArrayList<>();
    private final boolean[] changed = {false};
    private final OfflineOrderRepository.OfflineOrdersListener saved = () -> changed[0] = true;

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void online() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        AppComponentHolder.component.offlineOrderRepositoryProvider.get().listeners.remove(saved);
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

    @Test
    public void anOrderDrawnUpOfflineIsKeptOnTheDevice() throws Exception {
        FlatInfoFragment flat = FlatInfoTest.openFlatThree();
        // Offline mode, as the settings' switch leaves it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_use_offline", true).commit();
        waitUntil(() -> flat.fab.isShown());
        flat.fab.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(flat.requireActivity()).getNextStartedActivity();
        FactoryActivity screen = open(FactoryActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        OrderItemsAdapter adapter = (OrderItemsAdapter) list.getAdapter();
        // The alert, the flat's address, then the subscriber, services and comment steps.
        waitUntil(() -> adapter.getItemCount() == 5);
        assertEquals(false, adapter.getItems().get(3).enabled);

        // What the contact data and services screens write into the application.
        ApplicationRepository repository = AppComponentHolder.component.applicationRepositoryProvider.get();
        NewApplication application = repository.application;
        application.getSubscriber().setLastName("Орлов");
        application.getSubscriber().setFirstName("Иван");
        application.getSubscriber().setPhone("9161234567");
        application.setWishTimeStart(System.currentTimeMillis());
        application.setWishTimeEnd(System.currentTimeMillis() + 3_600_000);
        application.setServices(Collections.singletonList(ServiceFactory.createService(ServiceTypeInfo.Companion.getById(1))));
        repository.refresh();
        ShadowLooper.idleMainLooper();

        // The comment through its editor.
        click(list, 4);
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(FormElementActivity.class.getName(), editor.getComponent().getClassName());
        FormElementActivity form = open(FormElementActivity.class, editor);
        ((EditText) form.findViewById(R.id.input)).setText("позвонить заранее");
        shadowOf(form).clickMenuItem(R.id.menu_item_next);
        ShadowLooper.idleMainLooper();

        // All three steps done: "save" comes last.
        waitUntil(() -> adapter.getItemCount() == 6);
        int before = savedOrders().size();
        // The saved orders' list reloads when the repository tells its listeners.
        AppComponentHolder.component.offlineOrderRepositoryProvider.get().listeners.add(saved);
        click(list, 5);
        waitUntil(() -> changed[0]);
        assertEquals(before + 1, savedOrders().size());
        OrderOffline order = savedOrders().get(before);
        assertEquals("3", order.getAddress().getFlat());
        assertEquals("Орлов Иван", order.getContactInfo().getFullName());
        assertEquals("позвонить заранее", order.getOrder().getComment());
        assertEquals(1, order.getProducts().get(0).getServiceId());
    }
}

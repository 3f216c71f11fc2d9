package com.evrevex.mobileagent.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.myapps.DeferredApplicationsTest;
import com.evrevex.mobileagent.myapps.MyApplicationsTest;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OrderDetailsAdapter;
import com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.dao.OfflineOrderDao;
import app.ui.item.GenericValueItem;
import backend.Backend;
import backend.NewAppApi;

/** The orders saved offline: my applications' chip lists them, one opens with its details, one is sent. */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrdersTest {
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void session() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        offMain(() -> {
            dao().deleteOrder(7001);
            dao().deleteOrder(7002);
        });
    }

    static OfflineOrderDao dao() {
        return AppComponentHolder.component.offlineOrderRepositoryProvider.get().getOrderDao();
    }

    /** Room refuses the main thread. */
    static void offMain(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** An order as the offline order screen keeps it: its address, contact and services. */
    static void saveOffline(long id, String street, String house, String flat, String lastName, int... services) {
        ArrayList<Product> products = new ArrayList<>();
        for (int service : services) products.add(new Product(0, id, service, 1, null, null, null));
        ArrayList<OrderOffline> orders = new ArrayList<>();
        orders.add(new OrderOffline(new Order(id, 0, 0, System.currentTimeMillis(), "позвонить заранее"),
                new Address(0, id, "7700000000000", 1, "Москва", 2, street, 3, house, flat),
                new ContactInfo(0, id, "Иван", lastName, null, "9161234567"), products, null));
        offMain(() -> dao().insertOrders(orders));
    }

    /** The rows of a list of orders: texts as they are, orders by address. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (Object item : ((MyApplicationsAdapter) list.getAdapter()).getItems()) {
            Object value = ((GenericValueItem<?>) item).value;
            rows.add(value instanceof OrderModel ? ((OrderModel) value).getAddress() : String.valueOf(value));
        }
        return rows;
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    @Test
    public void theChipListsTheSavedOrdersAndOneOpens() {
        saveOffline(7001, "ул. Садовая", "7", "1", "Орлов", 1, 5);
        MainActivity main = open(MainActivity.class, null);
        MyApplicationsTest.until(() -> main.findViewById(R.id.a_fragment_list) != null
                && DeferredApplicationsTest.withText(main.findViewById(R.id.a_fragment_list), "Офлайн-заявки") != null);
        RecyclerView myApps = main.findViewById(R.id.a_fragment_list);
        View chip = DeferredApplicationsTest.withText(myApps, "Офлайн-заявки");
        assertEquals("1", ((TextView) ((View) chip.getParent()).findViewById(R.id.chip)).getText().toString());
        ((View) chip.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FactoryActivity offline = open(FactoryActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = offline.findViewById(R.id.swipe_refresh_layout).findViewById(R.id.container);
        MyApplicationsTest.until(() -> rows(list).size() == 3);
        assertEquals("Офлайн-заявки", offline.getToolbar().getTitle().toString());
        assertEquals("ул. Садовая 7, кв. 1", rows(list).get(2));
        OrderModel order = (OrderModel) ((GenericValueItem<?>) ((MyApplicationsAdapter) list.getAdapter()).getItems().get(2)).value;
        assertEquals("Орлов Иван", order.getFullName());
        assertEquals(2, order.getChips().size());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(offline).getNextStartedActivity();
        assertEquals(7001L, details.getLongExtra("order_id", 0));
        assertEquals("com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment",
                details.getStringExtra("class_name"));

        BottomSheetActivity sheet = open(BottomSheetActivity.class, details);
        RecyclerView rows = sheet.findViewById(R.id.list_view);
        MyApplicationsTest.until(() -> rows.getAdapter().getItemCount() == 9);
        List<String> texts = new ArrayList<>();
        for (GenericValueItem<?> item : ((OrderDetailsAdapter) rows.getAdapter()).getItems()) texts.add(String.valueOf(item.value));
        assertEquals("Москва, ул. Садовая, д. 7, кв. 1", texts.get(0));
        assertEquals("Клиент: Орлов Иван", texts.get(2));
        assertEquals("Услуги: Домашний интернет, Интерактивное ТВ", texts.get(4));
        assertEquals("Комментарий: позвонить заранее", texts.get(6));
    }

    @Test
    public void aSavedOrderIsSentToTheServerAndLeavesTheDevice() {
        saveOffline(7001, "ул. Лесная", "3", "", "Белов", 1);
        Intent intent = new Intent().putExtra("order_id", 7001L)
                .putExtra("class_name", "com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment");
        BottomSheetActivity sheet = open(BottomSheetActivity.class, intent);
        RecyclerView rows = sheet.findViewById(R.id.list_view);
        MyApplicationsTest.until(() -> rows.getAdapter().getItemCount() == 9);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        int saved = NewAppApi.SAVED.size();
        // "Отправить в ЕИССД"
        rows.findViewHolderForAdapterPosition(8).itemView.performClick();
        MyApplicationsTest.until(() -> NewAppApi.SAVED.size() == saved + 1 && sheet.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        long id = java.util.Collections.max(NewAppApi.SAVED.keySet());
        try {
            // The server keeps the order with its address and services; the device drops it.
            assertEquals("ул. Лесная", NewAppApi.SAVED.get(id).getAsJsonObject("order").getAsJsonObject("address").get("streetName").getAsString());
            assertEquals(1, NewAppApi.SAVED.get(id).getAsJsonObject("order").getAsJsonArray("products").get(0).getAsJsonObject().get("serviceId").getAsInt());
            List<OrderOffline> left = new ArrayList<>();
            offMain(() -> left.addAll(dao().getOrders()));
            assertEquals(0, left.size());
            AlertDialog dialog = (AlertDialog) ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("MessageDialog")).getDialog();
            assertEquals("Заявка создана успешно. Присвоен номер: " + id, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Closing the message closes the order's screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sheet.isFinishing());
        } finally {
            NewAppApi.SAVED.remove(id);
        }
    }

    @Test
    public void aDeletedOrderLeavesTheDeviceOnceConfirmed() {
        saveOffline(7002, "ул. Лесная", "3", "", "Белов", 5);
        BottomSheetActivity sheet = open(BottomSheetActivity.class, new Intent().putExtra("order_id", 7002L)
                .putExtra("class_name", "com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment"));
        RecyclerView rows = sheet.findViewById(R.id.list_view);
        MyApplicationsTest.until(() -> rows.getAdapter().getItemCount() == 9);
        // The error view's button asks to delete the draft; cancelled, the order stays.
        sheet.findViewById(R.id.retry_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("MessageDialog")).getDialog();
        assertEquals("Черновик будет удален. Продолжить?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<OrderOffline> left = new ArrayList<>();
        offMain(() -> left.addAll(dao().getOrders()));
        assertEquals(1, left.size());

        sheet.findViewById(R.id.retry_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("MessageDialog")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gone from the device, the details load again and find nothing.
        MyApplicationsTest.until(() -> rows.getAdapter().getItemCount() == 0);
        left.clear();
        offMain(() -> left.addAll(dao().getOrders()));
        assertEquals(0, left.size());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void theSearchKeepsTheOrdersWhoseClientOrAddressMatches() {
        saveOffline(7001, "ул. Садовая", "7", "1", "Орлов", 1);
        saveOffline(7002, "ул. Лесная", "3", "", "Белов", 5);
        FactoryActivity offline = open(FactoryActivity.class, new Intent()
                .putExtra("class_name", OfflineOrdersFragment.class.getName()).putExtra("toolbar", true));
        RecyclerView list = offline.findViewById(R.id.swipe_refresh_layout).findViewById(R.id.container);
        MyApplicationsTest.until(() -> rows(list).size() == 4);

        MenuItem search = offline.toolbar.getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("белов", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MyApplicationsTest.until(() -> rows(list).size() == 3);
        assertEquals("ул. Лесная 3", rows(list).get(2));
    }

    @Test
    public void aFailedLoadShowsTheError() {
        saveOffline(7001, "ул. Садовая", "7", "1", "Орлов", 1);
        // The order info can't be had: the list's load fails.
        Backend.start().route("api/mobile/order/get.order", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        FactoryActivity offline = open(FactoryActivity.class, new Intent()
                .putExtra("class_name", OfflineOrdersFragment.class.getName()).putExtra("toolbar", true));
        MyApplicationsTest.until(() -> offline.findViewById(R.id.view_error) != null
                && offline.findViewById(R.id.view_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.view_error).getVisibility());
    }
}

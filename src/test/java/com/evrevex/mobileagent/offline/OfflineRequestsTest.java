package com.evrevex.mobileagent.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import app.dao.FlatRepository;
import app.offline2.OfflineRequestsFragment;
import backend.Backend;
import bolts.Task;

/**
 * The offline queue: with a flat's comment and status kept offline, turning offline mode off in the
 * settings is refused and leads to the queue; the queue lists them under their house and sends them
 * once confirmed: the server keeps both, nothing is left queued.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's houses and comments are fresh.
@Config(instrumentedPackages = {"backend", "app.offline2"})
public class OfflineRequestsTest {
    private MainActivity main;

    private static void until(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView list(int id) {
        RecyclerView list = main.findViewById(R.id.container).findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private AlertDialog dialog() {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            texts.add(title != null ? title.getText().toString() : row instanceof TextView ? ((TextView) row).getText().toString() : "");
        }
        return texts;
    }

    /** A flat of house 1001 (Lenina 5) downloaded, its comment and status kept offline; offline mode on. */
    private static void queueFlatWork(String flatNumber) throws Exception {
        FlatRepository repository = AppComponentHolder.component.flatRepositoryProvider.get();
        Task<Long> stored = Task.callInBackground((Callable<Long>) () -> {
            repository.houseCardDao.insertAllBatch(new ArrayList<>(List.of(
                    new HouseCard(1001L, "Москва", 1L, "Москва", 2L, "Ленина", 1001L, "5"))));
            long flat = repository.flatDao.insertAll(List.of(new Flat(0L, 1001L, null, flatNumber))).get(0);
            repository.flatCommentDao.insert(new FlatComment(0L, flat, "Собака во дворе", null, 1000L, false));
            repository.flatStateDao.insertAll(List.of(new FlatState(0L, flat, 2, 2000L, false)));
            return flat;
        });
        stored.waitForCompletion();
        if (stored.isFaulted()) throw stored.getError();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean("pref_use_offline", true).commit();
    }

    /** The settings; turning offline mode off is refused while work waits: the message leads to the queue. */
    private void openQueue() {
        openQueue(4);
    }

    /** The same, with the queue's rows counted. */
    private void openQueue(int rows) {
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateToType(NavItem.ItemType.SETTINGS);
        until(() -> main.findViewById(R.id.recycler_view) != null && list(R.id.recycler_view).getChildCount() > 1);

        // Offline mode can't go off while work waits: the message leads to the queue.
        list(R.id.recycler_view).getChildAt(1).performClick();
        until(() -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> screen() instanceof OfflineRequestsFragment && texts(list(R.id.list)).size() == rows);
    }

    /** The queue's send, confirmed; the result's message once it shows. */
    private String send() {
        screen().requireView().findViewById(R.id.sync).performClick();
        until(() -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> dialog() != null && dialog().isShowing()
                && ((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("Успешно отправлено"));
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theQueuedCommentAndStatusAreSentFromTheQueue() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        queueFlatWork("3");
        openQueue();
        List<String> rows = texts(list(R.id.list));
        assertEquals("Ленина, д. 5", rows.get(1));
        assertTrue(rows.get(2), rows.get(2).contains("Собака во дворе"));

        // Send, confirmed: both go to the server in their groups; the result closes the queue.
        assertTrue(send().contains("Успешно отправлено: 2"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !(screen() instanceof OfflineRequestsFragment));

        cache.CachePolicy network = cache.CachePolicy.NETWORK_ONLY;
        Task<GetFlatsCommentsRequest.Response> comments = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetFlatsCommentsRequest(Collections.singletonList("10010003"), false), network);
        Task<GetHouseInfoRequest.Response> house = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetHouseInfoRequest("1001"), network);
        until(() -> comments.isCompleted() && house.isCompleted());
        boolean commented = false;
        for (Comment c : comments.getResult().getResult()) {
            commented |= "Собака во дворе".equals(c.getComment()) && "agent".equals(c.getFio());
        }
        assertTrue(commented);
        assertEquals(FlatStatus.NOT_DISTURB, house.getResult().getResult().getFlatByNumber("3").getStatus());
        Task<?> left = AppComponentHolder.component.offlineRequestsInteractorProvider.get().getHouseCardsWithRequests();
        until(left::isCompleted);
        assertTrue(((List<?>) left.getResult()).isEmpty());
    }

    @Test
    public void whatTheServerRefusesStaysQueuedAndTheQueueStays() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        // Lenina 5 has no flat 99: the server refuses its comment's and its status's groups.
        queueFlatWork("99");
        openQueue();
        String result = send();
        assertTrue(result, result.contains("Успешно отправлено: 0") && result.contains("Не удалось отправить: 2"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen() instanceof OfflineRequestsFragment);
        Task<?> left = AppComponentHolder.component.offlineRequestsInteractorProvider.get().getHouseCardsWithRequests();
        until(left::isCompleted);
        assertEquals(2, ((kotlin.Pair<?, List<?>>) ((List<?>) left.getResult()).get(0)).getSecond().size());
    }

    @Test
    public void aQueuedOrderDeletedOnceConfirmedLeavesTheDevice() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        queueFlatWork("3");
        // An order kept offline for flat 4 of the same house: queued after the comment and the status.
        OfflineOrdersTest.offMain(() -> OfflineOrdersTest.dao().insertOrders(new ArrayList<>(List.of(new OrderOffline(
                new Order(7003L, 0, 0, System.currentTimeMillis(), null),
                new Address(0, 7003L, "7700000000000", 1, "Москва", 2, "Ленина", 1001L, "5", "4"),
                new ContactInfo(0, 7003L, "Иван", "Орлов", null, "9161234567"), new ArrayList<>(), null)))));
        try {
            openQueue(5);
            assertTrue(texts(list(R.id.list)).get(4).contains("Офлайн-заявка"));

            // The order's delete button, confirmed: the order leaves the device and the queue.
            list(R.id.list).getChildAt(4).findViewById(R.id.action).performClick();
            until(() -> dialog() != null && dialog().isShowing()
                    && "Событие будет удалено. Продолжить?".equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            until(() -> texts(list(R.id.list)).size() == 4);
            List<OrderOffline> left = new ArrayList<>();
            OfflineOrdersTest.offMain(() -> left.addAll(OfflineOrdersTest.dao().getOrders()));
            assertTrue(left.isEmpty());
        } finally {
            OfflineOrdersTest.offMain(() -> OfflineOrdersTest.dao().deleteOrder(7003));
        }
    }
}

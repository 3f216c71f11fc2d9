package com.evrevex.mobileagent.myapps;

import static com.evrevex.mobileagent.myapps.MyApplicationsTest.addresses;
import static com.evrevex.mobileagent.myapps.MyApplicationsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.LocalRequest;
import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.AppComponentHolder;
import app.dao.FlatRepository;
import app.order2.OfflineRequestsInteractor;
import app.ui.holders.AlertItemHolder;
import app.ui.item.GenericValueItem;
import backend.Backend;
import bolts.Task;
import kotlin.Pair;

/** Offline mode and the route list's queued work: going online waits until nothing is left to send. */
@RunWith(RobolectricTestRunner.class)
public class OfflineModeTest {
    private FlatRepository repository;
    private OfflineRequestsInteractor interactor;
    private SharedPreferences settings;

    @Before
    public void session() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        repository = AppComponentHolder.component.flatRepositoryProvider.get();
        interactor = AppComponentHolder.component.offlineRequestsInteractorProvider.get();
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static <T> T await(Task<T> task) throws Exception {
        task.waitForCompletion();
        if (task.isFaulted()) throw task.getError();
        return task.getResult();
    }

    /** Stores a house card with one flat, as the offline download does; returns the flat's row id. */
    long house(long houseId, String flat) throws Exception {
        return await(Task.callInBackground((Callable<Long>) () -> {
            repository.houseCardDao.insertAllBatch(new ArrayList<>(List.of(
                    new HouseCard(houseId, "Moscow", 1L, "Moscow", 2L, "Lenina", houseId, "5"))));
            return repository.flatDao.insertAll(List.of(new Flat(0L, houseId, null, flat))).get(0);
        }));
    }

    static boolean alertShown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.a_fragment_list);
        List<Object> items = ((MyApplicationsAdapter) list.getAdapter()).getItems();
        return !items.isEmpty() && ((GenericValueItem<?>) items.get(0)).viewType == 4;
    }

    static void clickAlert(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.a_fragment_list);
        ((AlertItemHolder) list.findViewHolderForAdapterPosition(0)).getAlertView().getCardView().performClick();
    }

    @Test
    public void theAlertTellsWhyOfflineModeStaysOnAndTurnsItOffOnceNothingIsQueued() throws Exception {
        long flatId = house(7L, "12");
        await(Task.callInBackground(() -> repository.flatCommentDao.insert(new FlatComment(0L, flatId, "nobody home", null, 1000L, false))));
        settings.edit().putBoolean("pref_use_offline", true).commit();

        // My applications is the main screen's start section.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> activity.findViewById(R.id.a_fragment_list) != null && addresses(activity).size() == 4 && alertShown(activity));
        clickAlert(activity);
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        // The comment still waits to be sent: offline mode stays on, and the dialog says why.
        assertTrue(String.valueOf(activity.getSupportFragmentManager().findFragmentByTag("MessageDialog")
                .requireArguments().getCharSequence("message_string")).startsWith("В Маршрутном листе имеются отложенные действия"));
        assertTrue(settings.getBoolean("pref_use_offline", false));
        assertTrue(alertShown(activity));

        // The queued comment is dropped, as the offline queue does with a request.
        List<Pair<HouseCardLocal, List<LocalRequest<?>>>> groups = (List) await(interactor.getHouseCardsWithRequests());
        assertTrue(await(interactor.sendRequest(groups.get(0).getSecond().get(0))));
        clickAlert(activity);
        until(() -> !settings.getBoolean("pref_use_offline", true) && addresses(activity).size() == 4 && !alertShown(activity));
        assertFalse(settings.getBoolean("pref_use_offline", true));
        assertFalse(alertShown(activity));
    }

    @Test
    public void queuedWorkIsGroupedByHouseOldestFirstWithoutSentOrStatuslessEntries() throws Exception {
        long flat12 = house(7L, "12");
        long flat20 = house(8L, "20");
        await(Task.callInBackground(() -> {
            repository.flatStateDao.insertAll(Arrays.asList(new FlatState(0L, flat12, 2, 3000L, false),
                    new FlatState(0L, flat12, null, 500L, false)));
            repository.flatCommentDao.insertAll(Arrays.asList(new FlatComment(0L, flat12, "later", null, 1000L, false),
                    new FlatComment(0L, flat12, "sent", null, 2000L, true),
                    new FlatComment(0L, flat20, "sent too", null, 100L, true)));
            return null;
        }));

        List<Pair<HouseCardLocal, List<LocalRequest<?>>>> groups = (List) await(interactor.getHouseCardsWithRequests());
        // House 8 has nothing left to send; house 7 has the unsent comment, then the state with a status.
        assertEquals(1, groups.size());
        assertEquals(Long.valueOf(7L), groups.get(0).getFirst().getHouseCard().getHouseId());
        List<LocalRequest<?>> requests = groups.get(0).getSecond();
        assertEquals(Arrays.asList(LocalRequest.Type.FLAT_COMMENT, LocalRequest.Type.FLAT_STATE),
                Arrays.asList(requests.get(0).getType(), requests.get(1).getType()));
        assertEquals(Arrays.asList(1000L, 3000L), Arrays.asList(requests.get(0).getTimestamp(), requests.get(1).getTimestamp()));
    }
}

package com.evrevex.mobileagent.ui.feature.routelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppComponentHolder;
import app.routelist.housecard.ActionType;
import app.routelist.housecard.HouseCardDetailsView;
import backend.Backend;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsModel;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.google.android.gms.internal.measurement.Z6_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A house card's details from the route list's houses: what it shows and which work it offers. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class HouseCardDetailsTest {

    /** What the card view was last given. */
    static final class CardView implements HouseCardDetailsView {
        HouseCardDetailsModel model;
        Z6_2 state;
        Message message;

        @Override public void setLoading(boolean isLoading) { }
        @Override public void showMessage(Message message) { this.message = message; }
        @Override public void showError(String error) { }
        @Override public void showDetailsDialog(HouseCardDetailsModel model) { this.model = model; }
        @Override public void clearState() { }
        @Override public void showState(Z6_2 state) { this.state = state; }
        @Override public void showConfirmation(Function0<Unit> callback) { }
    }

    @Before
    public void signIn() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
    }

    private static CardView open(HouseCardDetailsPresenter presenter) throws InterruptedException {
        CardView view = new CardView();
        presenter.attachView(view);
        for (int i = 0; i < 300 && view.model == null && view.state == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }

    private static HouseCardDetailsPresenter presenter(String houseId, HouseCardStatus status) {
        return AppComponentHolder.component.houseCardDetailsPresenterFactoryProvider.get().create(houseId, status);
    }

    @Test
    public void assignedHouseOffersItsWork() throws Exception {
        CardView view = open(presenter("1001", HouseCardStatus.ASSIGNED));

        assertEquals("1001", view.model.getHouseId());
        assertTrue(view.model.getAddress().contains("Ленина"));
        assertEquals("Статус: Назначен", view.model.getStatus().toString());
        assertEquals(ActionType.GO_TO_WORK, view.model.getButton().getType());
        assertTrue(view.model.getButton().getEnabled());
        assertNull(view.model.getHouseWorkAvailable());
    }

    @Test
    public void anUnknownHouseShowsTheErrorState() throws Exception {
        CardView view = open(presenter("9999", HouseCardStatus.ASSIGNED));

        assertNull(view.model);
        assertTrue(view.state.message != null);
    }

    @Test
    public void aHouseWhoseWorkIsDoneOpensNoWork() throws Exception {
        bolts.Task<Boolean> done = AppComponentHolder.component.routeListHouseRepositoryProvider.get().processHouse("1003", null, null);
        for (int i = 0; i < 300 && !done.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        HouseCardDetailsPresenter presenter = presenter("1003", HouseCardStatus.ASSIGNED);
        CardView view = open(presenter);

        presenter.onAction(view.model.getButton());

        assertEquals("Работы по дому выполнены", view.message.getText());
    }
}

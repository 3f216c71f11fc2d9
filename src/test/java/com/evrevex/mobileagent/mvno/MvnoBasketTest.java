package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

/**
 * The basket: the wizard's basket button opens BasketFragment with the application's SIM
 * cards and its total; SIM cards picked in the list's selection mode are deleted from the application.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoBasketTest {

    private Application application;

    private static SimCard simCard(String id, String tariffName, long cost) {
        Tariff tariff = new Tariff();
        tariff.setName(tariffName);
        tariff.setCost(cost);
        SimCardInfo info = new SimCardInfo();
        info.setId(id);
        info.setCallsign("91600000" + id.substring(4));
        info.setCallsignId("cs-" + id);
        SimCard simCard = new SimCard();
        simCard.setId(id);
        simCard.setInfo(info);
        simCard.setTariff(tariff);
        return simCard;
    }

    @Before
    public void setUp() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        application = new Application();
        application.addSimCard(simCard("sim-1", "Базовый", 30000));
        application.addSimCard(simCard("sim-2", "Безлимит", 55000));
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
    }

    private FactoryActivity activity;
    private ListView list;
    private BasketFragment fragment;

    /** The wizard's basket button, as the wizard opens the basket. */
    private void openBasket() throws Exception {
        NewApplicationActivity wizard = Robolectric.buildActivity(NewApplicationActivity.class).setup().get();
        wizard.onOptionsItemSelected(new RoboMenuItem(R.id.basket));
        Intent intent = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(BasketFragment.class.getName(), intent.getStringExtra("class_name"));
        activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        list = activity.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
        fragment = (BasketFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** A long press starts the selection on the second card; the action mode's delete. */
    private void deleteSecondCard() {
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        list.setItemChecked(1, true);
        fragment.selection.callback.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.delete));
    }

    @Test
    public void pickedSimCardsAreDeletedAndTheTotalFollows() throws Exception {
        openBasket();
        TextView total = activity.findViewById(R.id.total);
        assertEquals("850 р.", total.getText().toString());
        deleteSecondCard();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, application.getSimCards().size());
        assertEquals("sim-1", application.getSimCards().get(0).getId());
        assertEquals("300 р.", total.getText().toString());
    }

    @Test
    public void aPackageOfferCardOfAConvergentAccountGoesOnlyAfterConfirmation() throws Exception {
        application.getAddress().setRegion(new Region());
        application.setAccount(new AccountInfoModel());
        application.getSimCards().get(1).getTariff().setIsPackageOffer("1");
        application.getSimCards().get(1).setFederalNumber("9161112233");
        openBasket();
        deleteSecondCard();
        ShadowLooper.idleMainLooper();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(String.valueOf(dialog.getArguments().getCharSequence("message_string")).contains("ПП не будет сформировано"));
        assertEquals(2, application.getSimCards().size());

        // The dialog's yes hands the same cards back.
        EventBus.getDefault().post(new AlertDialogFragment.ResultEvent(BasketFragment.dialogRequestCode, -1, null,
                dialog.getArguments().getBundle("payload")));
        await(() -> application.getSimCards().size() == 1);
    }
}

package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.mvno.MyMvnoApplicationsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppComponentHolder;
import app.application.model.ApplicationData2;
import app.documents.contract.ApplicationRepository;
import app.ui.application.ApplicationView;

/** The MVNO wizard's rules: each tab opens when the one before passes its field checks; the SIM cost. */
@RunWith(RobolectricTestRunner.class)
public class MvnoTabsTest {

    private ApplicationData2 tabs;

    private StateModel tab(int i) {
        return (StateModel) (i == 0 ? tabs.first : i == 1 ? tabs.second : i == 2 ? tabs.third : tabs.fourth);
    }

    @Test
    public void tabsOpenInTurnAsTheFieldsPass() throws Exception {
        NewApplicationPresenter presenter = (NewApplicationPresenter) AppComponentHolder.component.newApplicationPresenterProvider.get();
        presenter.attachView((ApplicationView) data -> tabs = data);
        await(() -> tabs != null);
        ApplicationRepository repository = AppComponentHolder.component.mvnoApplicationRepositoryProvider.get();
        Application application = repository.currentApplication;
        // No fixed-line client found yet: only the first tab is open.
        assertFalse(tab(0).checked || tab(0).disabled);
        assertTrue(tab(1).disabled);

        application.setSearchMethod(ClientSearchMethod.NONE);
        repository.notifyListeners();
        assertTrue(tab(0).checked);
        assertFalse(tab(1).disabled || tab(1).checked);
        assertTrue(tab(2).disabled);

        application.getAddress().setRegion(new Region());
        application.setOrganization(new WorkerInfo.Organization());
        application.addSimCard(new SimCard());
        repository.notifyListeners();
        assertTrue(tab(1).checked);
        assertFalse(tab(2).disabled);

        // Personal fields pass, but the passport has no issue date: the subscriber tab fails.
        SubscriberData subscriber = application.getSubscriberData();
        subscriber.setLastName("Смирнова");
        subscriber.setFirstName("Анна");
        subscriber.setMiddleName("Петровна");
        subscriber.setGender(Gender.FEMALE);
        subscriber.setBirthday(0L);
        subscriber.setBirthplace("Москва");
        subscriber.getPassport().setSeries("4500");
        subscriber.getPassport().setNumber("123456");
        subscriber.getPassport().setAuthority("ОВД");
        repository.notifyListeners();
        assertFalse(tab(2).checked || tab(3).checked);
        assertTrue(tab(3).disabled);
    }

    @Test
    public void simCostAddsTariffsAndCheckedDevicesInCopecks() {
        Application application = new Application();
        SimCard card = new SimCard();
        Tariff tariff = new Tariff();
        tariff.setCost(300L);
        card.setTariff(tariff);
        Device phone = card.getDevices().get(0);
        phone.setCost(12.5f);
        phone.setChecked(true);
        // An unchecked device doesn't count.
        card.getDevices().get(1).setCost(99f);
        application.addSimCard(card);
        // A card without a tariff adds nothing.
        application.addSimCard(new SimCard());
        assertEquals(300L, (long) application.getConnectionCost());
        assertEquals(1550L, (long) application.getTotalCost());
    }
}

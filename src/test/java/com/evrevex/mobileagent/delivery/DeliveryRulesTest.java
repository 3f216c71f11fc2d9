package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import app.delivery3.DeliveryOrgsInteractor;
import backend.Backend;
import backend.DeliveryApi;
import bolts.Task;

import app.search2.ClientSearchInteractor;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.OperatorConnectInfo;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Rules the delivery application rests on: organisations it may use, operators the agent may sell through. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryRulesTest {

    DeliveryApplication application;

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        application = DeliveryApplication.getInstance();
        application.getChooseDevices().clear();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        application.getConnectionAddress().setRegion(moscow);
    }

    @After
    public void restore() {
        DeliveryApi.canViewPersonData = true;
        application.getChooseDevices().clear();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T> T await(Task<T> task) {
        waitUntil(task::isCompleted);
        assertFalse(String.valueOf(task.getError()), task.isFaulted());
        return task.getResult();
    }

    DeliveryOrgsInteractor.OrgsListResult load() {
        return await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get().getOrgsList(true));
    }

    @Test
    public void pickupPointsComeWithTheirWeekInOrder() {
        DeliveryOrgsInteractor.OrgsListResult result = load();

        TakeAwayOrg office = result.getTakeAwayOrgs().get(0);
        assertEquals("401", office.getId());
        assertEquals("Москва ул. Тверская д. 7", office.getAddress());
        assertEquals(1, office.getSchedule().get(0).getDayNumber());
        assertEquals(2, office.getSchedule().get(1).getDayNumber());
        assertEquals(new TakeAwayOrg.WorkHour("9", "0"), office.getSchedule().get(0).getWorkStart());
        DeliveryMethod courier = result.getDeliveryOrgs().get(0);
        assertEquals(2, courier.getListPlanDate().size());
    }

    @Test
    public void withoutOwnPartnerRightOnlyOwnOrganisationsServeNonMonthlyDevices() {
        DeliveryApi.canViewPersonData = false;
        OrderDevice device = new OrderDevice();
        device.setSchema(new SaleSchema(1, "Разовая оплата", SaleSchema.Type.LUMP));
        application.getChooseDevices().add(device);

        DeliveryOrgsInteractor.OrgsListResult result = load();

        assertEquals(1, result.getDeliveryOrgs().size());
        assertEquals("301", result.getDeliveryOrgs().get(0).getIdOrg());
    }

    @Test
    public void anOperatorWithoutTheWorkersRightIsOfferedButNotAvailable() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("novice");

        List<OperatorConnectInfo> infos = await(AppComponentHolder.component.operatorConnectInteractorProvider.get().loadOperatorConnects());

        assertEquals(2, infos.size());
        assertEquals(OperatorConnect.OperatorType.RTK, infos.get(0).getType());
        assertTrue(infos.get(0).isAvailable());
        assertEquals(OperatorConnect.OperatorType.ATK, infos.get(1).getType());
        assertFalse(infos.get(1).isAvailable());
        assertEquals("Отсутствует право на выбор данного оператора", infos.get(1).getErrorMessage());
    }

    @Test
    public void aClientIsFoundByAccountOrByServiceNumberButNotByTheOther() {
        ClientSearchInteractor search = AppComponentHolder.component.clientSearchInteractorProvider.get();
        search.params = ClientSearchParams.create();
        search.params.getAddress().setRegion(application.getConnectionAddress().getRegion());
        search.params.setMethod(ClientSearchMethod.ACCOUNT);
        search.params.setValue("77001234567");
        assertEquals("84951234567", await(search.search(false)).get(0).getDeviceNumber());

        search.params.setValue("84951234567");
        assertTrue(await(search.search(false)).isEmpty());

        search.params.setMethod(ClientSearchMethod.SERVICE_NUMBER);
        assertEquals("77001234567", await(search.search(false)).get(0).getAccount());
    }

    @Test
    public void reservingDevicesCancelsTheEarlierReservationsAndKeepsTheNewIds() {
        application.setReservedIds(new ArrayList<>(List.of("R1", "R2")));
        DeliveryApi.reservations.put("R1", "401:7");
        DeliveryApi.reservations.put("R2", "401:8");

        List<String> ids = await(AppComponentHolder.component.reserveDeviceInteractorProvider.get()
                .ReserveDevices("401", application.getReservedIds()));

        assertTrue(ids.isEmpty());
        assertEquals(ids, application.getReservedIds());
        assertFalse(DeliveryApi.reservations.containsKey("R1"));
        assertFalse(DeliveryApi.reservations.containsKey("R2"));
    }
}

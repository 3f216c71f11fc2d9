package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import app.delivery3.DeliveryOrgsInteractor;
import backend.Backend;
import backend.DeliveryApi;
import bolts.Task;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Which delivery and pickup organisations an application may use, as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrgsTest {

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

    DeliveryOrgsInteractor.OrgsListResult load() {
        Task<DeliveryOrgsInteractor.OrgsListResult> task =
                AppComponentHolder.component.deliveryOrgsInteractorProvider.get().getOrgsList(true);
        waitUntil(task::isCompleted);
        assertFalse(String.valueOf(task.getError()), task.isFaulted());
        return task.getResult();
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
}

package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import app.delivery.view.DeliveryDevicesModel;
import app.delivery.view.DeliveryView;
import app.device.pricing.OrderDataSource;
import backend.Backend;
import bolts.Task;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The devices step's rules: the region saved earlier comes back with the order info and the
 * worker, device categories are asked for it, and the operator section shows only where the region
 * allows another operator, with the first operator the worker may sell through picked.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDevicesTest {

    DeliveryDevicesModel shown;

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.getConnectionAddress().setRegion(null);
        application.setOperatorConnect(null);
    }

    DeliveryDevicesPresenter openIn(String savedRegion) {
        AppComponentHolder.component.regionRepositoryProvider.get().saveRegionId(savedRegion);
        // The equipment order's data source (another part) gives the categories of the region.
        OrderDataSource categories = (OrderDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OrderDataSource.class}, (proxy, method, args) ->
                        Task.forResult(List.of(new DeviceCategory(7, null, "Роутеры", null, null, false, false, false))));
        DeliveryView view = (DeliveryView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeliveryView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "showModel": shown = (DeliveryDevicesModel) args[0]; return null;
                        default: return null;
                    }
                });
        DeliveryDevicesPresenter presenter = AppComponentHolder.component.deliveryDevicesPresenterFactoryProvider.get()
                .create(new EquipmentOrderInteractorImpl(), categories);
        presenter.attachView(view);
        DeliveryRulesTest.waitUntil(() -> shown != null && !shown.getDevicesLoading() && shown.getDevicesAvailable()
                && (presenter.getOperatorConnectInfos() != null || !shown.getOperatorConnectionAvailable()));
        return presenter;
    }

    @Test
    public void aRegionWithAnotherOperatorOffersTheFirstAvailableOne() {
        openIn("25");

        assertEquals("Приморский край", shown.getAddress().getRegion());
        assertTrue(shown.getOperatorConnectionAvailable());
        assertEquals("rtk", shown.getOperator().getItemCode());
        assertFalse(shown.getAddress().getCityState().disabled);
        assertTrue(shown.getAddress().getStreetState().disabled);
    }

    @Test
    public void elsewhereTheOperatorSectionIsHidden() {
        openIn("7700000000000");

        assertEquals("Москва", shown.getAddress().getRegion());
        assertFalse(shown.getOperatorConnectionAvailable());
    }
}

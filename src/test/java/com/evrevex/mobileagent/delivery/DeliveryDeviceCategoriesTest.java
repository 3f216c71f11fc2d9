package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;

import app.AppComponentHolder;
import app.delivery.view.DeliveryDevicesModel;
import app.delivery.view.DeliveryView;
import app.device.pricing.OrderDataSource;
import backend.Backend;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices step, through the delivery data source (OnlineOrderDataSource from
 * component.dataSources()), offers the device categories of the equipment the region sells, with the
 * group above them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDeviceCategoriesTest {

    DeliveryDevicesModel shown;

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.getConnectionAddress().setRegion(null);
        application.setOperatorConnect(null);
    }

    @Test
    public void theRegionsEquipmentGivesItsCategories() {
        AppComponentHolder.component.regionRepositoryProvider.get().saveRegionId("25");
        OrderDataSource dataSource = AppComponentHolder.component.dataSources().get("delivery");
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
                .create(new EquipmentOrderInteractorImpl(), dataSource);
        presenter.attachView(view);
        DeliveryRulesTest.waitUntil(() -> shown != null && !shown.getDevicesLoading() && presenter.getCachedItems() != null);

        List<String> names = new ArrayList<>();
        for (Object category : presenter.getCachedItems()) {
            names.add(((DeviceCategory) category).getName());
        }
        // Primorsky krai sells routers only (equipment type 11): their category and its group.
        assertEquals(List.of("Оборудование", "Роутеры"), names);
    }

    @Test
    public void aLetterTypedInTheSearchListsEachCategoryOnce() {
        OrderDataSource dataSource = AppComponentHolder.component.dataSources().get("delivery");
        bolts.Task<List<com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory>> search = dataSource.searchDeviceCategories("о", "25");
        DeliveryRulesTest.waitUntil(search::isCompleted);

        List<String> names = new ArrayList<>();
        for (com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory category : search.getResult()) {
            names.add(category.getName());
        }
        // Both names hold the letter: the group, found itself, is not added again as the routers' parent.
        assertEquals(List.of("Оборудование", "Роутеры"), names);
    }
}

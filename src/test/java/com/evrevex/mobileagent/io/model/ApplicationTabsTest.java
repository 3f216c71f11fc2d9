package com.evrevex.mobileagent.io.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppComponentHolder;
import app.di.AppComponent;

/**
 * When each tab of the application form counts as filled, which unlocks the next tab: services
 * (address, services), configuration (a tariff for each service and the wished time), subscriber
 * (last name, first name, phone).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTabsTest {

    @Test
    public void eachTabNeedsItsFields() {
        AppComponent component = AppComponentHolder.component;
        NewApplication application = component.applicationRepositoryProvider.get().application;
        ApplicationTabModel tabs = new ApplicationTabModel(component.applicationRepositoryProvider.get(),
                component.appConfigProvider.get());
        ConnectionAddress address = application.getConnectionAddress();
        address.setRegion(new Region());
        address.setCity(new City());
        address.setStreet(new Street());
        assertFalse(tabs.isServicesTabFilled());

        address.setHouse(new House());
        application.addService(ServiceTypeInfo.get(ServiceType.INTERNET));
        assertTrue(tabs.isServicesTabFilled());
        assertFalse(tabs.isConfigTabFilled());

        application.getServices().iterator().next().setTariff(new TariffPlan());
        application.setWishTimeStart(1_000L);
        assertFalse(tabs.isConfigTabFilled());
        application.setWishTimeEnd(2_000L);
        assertTrue(tabs.isConfigTabFilled());

        Subscriber subscriber = application.getSubscriber();
        subscriber.setLastName("Иванов");
        subscriber.setFirstName("Иван");
        assertFalse(tabs.isSubscriberTabFilled());
        subscriber.setPhone("9161234567");
        assertTrue(tabs.isSubscriberTabFilled());
    }

    @Test
    public void aServiceWithoutTariffChoiceStillNeedsTheWishedTime() {
        AppComponent component = AppComponentHolder.component;
        NewApplication application = component.applicationRepositoryProvider.get().application;
        ApplicationTabModel tabs = new ApplicationTabModel(component.applicationRepositoryProvider.get(),
                component.appConfigProvider.get());
        application.addService(ServiceTypeInfo.get(ServiceType.INTERNET));
        application.getServices().iterator().next().setWithoutChooseTariff(true);
        assertFalse(tabs.isConfigTabFilled());

        application.setWishTimeStart(1_000L);
        application.setWishTimeEnd(2_000L);
        assertTrue(tabs.isConfigTabFilled());
    }
}

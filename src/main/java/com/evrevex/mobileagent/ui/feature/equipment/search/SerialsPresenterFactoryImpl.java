/*
 * Builds the EquipmentSerialsPresenter that the serials fragment's binder requests. It pairs the
 * Device search source with a new SearchController and an ErrorMessageResolver from the injected
 * DeviceInteractorHolder.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.ErrorMessageResolver;
import app.ui.adapters.DeviceInteractorHolder;
import app.order2.SearchController;
import app.order2.SearchSource;

import com.evrevex.mobileagent.net.entity.device.Device;

public final class SerialsPresenterFactoryImpl implements EquipmentSerialsPresenter.PresenterFactory {

    public final DeviceInteractorHolder delegateFactory;

    public SerialsPresenterFactoryImpl(final DeviceInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentSerialsPresenter create(final SearchSource<Device> page) {
        DeviceInteractorHolder delegateFactory = this.delegateFactory;
        // Each presenter owns its controller; the presenter's constructor stores the source in it.
        SearchController<Device> searchController = new SearchController<>();
        // The resolver is fetched from the provider on each create call.
        ErrorMessageResolver errorMessageFactory = delegateFactory.interactorProvider.get();
        return new EquipmentSerialsPresenter(page, searchController, errorMessageFactory);
    }
}

/*
 * Builds a ConnectionAddressPresenter for the given AppProperties, taking each collaborator from
 * the ScreenDependencies providers on every create call. Several provider values are cast to
 * narrower types, so create fails with ClassCastException unless the providers yield exactly those
 * types. The provider names do not match the values taken from them: router yields the Context,
 * context the TaskTracker, awaiter the ServerMockPrefs, and addressDataMapper the MainNavigator.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress;

import app.accounts.view.ScreenDependencies;
import app.ui.AppProperties;
import app.config2.ServerMockPrefs;
import address.AddressFeaturesLoader;
import interactor.AddressInteractor;
import app.order2.OrderInfoInteractor;
import app.order2.TechAvailabilityChecker;
import app.order2.TechCapabilityLoader;
import app.order2.TechCapabilityInteractor;
import app.order2.WorkerSessionRepository;
import app.navigation.MainNavigator;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;
import app.mapping.AddressMapper;

import android.content.Context;

public final class ConnectionAddressPresenterFactory implements ConnectionAddressPresenter.PresenterFactory {

    public final ScreenDependencies dependencies;

    public ConnectionAddressPresenterFactory(ScreenDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ConnectionAddressPresenter create(AppProperties appProperties) {
        ApplicationRepository applicationsRepository = dependencies.applicationRepository.get();
        AddressInteractor addressInteractor = (AddressInteractor) dependencies.addressInteractor.get();
        AddressFeaturesLoader installationInteractor = dependencies.installationInteractor.get();
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) dependencies.orderInfoInteractor.get();
        TechCapabilityLoader accountsInteractor = (TechCapabilityLoader) dependencies.accountsInteractor.get();
        TechCapabilityInteractor technicalCapabilityInteractor = (TechCapabilityInteractor) dependencies.technicalCapabilityInteractor.get();
        TechAvailabilityChecker potentialDemandInteractor = (TechAvailabilityChecker) dependencies.potentialDemandInteractor.get();
        WorkerSessionRepository userInteractor = dependencies.userInteractor.get();
        // Each presenter gets its own AddressMapper instead of one from the dependencies.
        AddressMapper collectionUtils = new AddressMapper();
        MainNavigator addressDataMapper = dependencies.addressDataMapper.get();
        Context context = (Context) dependencies.router.get();
        TaskTracker taskTracker = dependencies.context.get();
        ServerMockPrefs serverMockPrefs = dependencies.awaiter.get();

        // The arguments are positional and must follow the constructor's parameter order; the
        // local names follow the provider names, not the types they hold.
        return new ConnectionAddressPresenter(applicationsRepository, addressInteractor, installationInteractor,
                orderInfoInteractor, accountsInteractor, technicalCapabilityInteractor, potentialDemandInteractor,
                userInteractor, collectionUtils, addressDataMapper, context, taskTracker, serverMockPrefs, appProperties);
    }
}

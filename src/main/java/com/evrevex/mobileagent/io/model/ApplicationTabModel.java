/*
 * Decides whether each tab of an application form holds enough data, reading the NewApplication
 * that the repository held at construction. The config check also asks an MvnoOfferChecker built
 * around that same application; the other checks read the application alone. The ready tab always
 * reports false.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.MvnoOfferChecker;

import app.repository.ApplicationRepository;

import app.config2.ServerMockPrefs;

public class ApplicationTabModel {
    private final MvnoOfferChecker interactor;
    private final NewApplication application;
    private final ServerMockPrefs appConfig;

    public ApplicationTabModel(ApplicationRepository repository, ServerMockPrefs appConfig) {
        // The reference is taken once, so a later reassignment of repository.application is not
        // seen by this model.
        application = repository.application;
        interactor = new MvnoOfferChecker(application);
        this.appConfig = appConfig;
    }

    /**
     * Null application or an empty service list gives false. Every service that needs a tariff
     * must pass its type's rule, and both wish times must be set.
     */
    public boolean isConfigTabFilled() {
        if (application == null || CollectionUtils.isEmpty(application.getServices())) {
            return false;
        }
        for (Service service : application.getServices()) {
            // Needs no tariff; moves on to the next service.
            if (service.isWithoutChooseTariff()) {
                continue;
            }
            ServiceType type = service.getType();
            if (type == ServiceType.GSM) {
                // Relies on a GSM type always coming with a ServiceGsm instance; otherwise the
                // cast throws ClassCastException. Either chosen devices or a tariff is enough.
                ServiceGsm serviceGsm = (ServiceGsm) service;
                if (CollectionUtils.isEmpty(serviceGsm.getChooseDevices()) && serviceGsm.getTariff() == null) {
                    return false;
                }
                // With an MVNO package offer the client type must also be chosen; client data is
                // assumed to be non-null.
                if (interactor.hasMvnoPackageOffer() && interactor.application.getClientData().getType() == null) {
                    return false;
                }
            } else if (ServiceType.isMultiroom(type)) {
                // Multiroom needs a tariff only when it brings a new device.
                if (((ServiceMultiroom) service).isNewDevice() && service.getTariff() == null) {
                    return false;
                }
            } else {
                if (service.getTariff() == null) {
                    return false;
                }
            }
        }
        return application.getWishTimeStart() != null && application.getWishTimeEnd() != null;
    }

    public boolean isReadyTabFilled() {
        return false;
    }

    /**
     * Needs a filled connection address, which must be non-null, at least one service, and an
     * installation payment whenever one is required.
     */
    public boolean isServicesTabFilled() {
        if (application == null) {
            return false;
        }
        if (!application.getConnectionAddress().isFilled()) {
            return false;
        }
        if (CollectionUtils.isEmpty(application.getServices())) {
            return false;
        }
        if (application.isInstallationPaymentRequired() && application.getInstallationPayment() == null) {
            return false;
        }
        return true;
    }

    public boolean isSubscriberTabFilled() {
        if (application == null) {
            return false;
        }
        // The subscriber is assumed to be non-null; last name, first name and phone must all be
        // non-empty.
        Subscriber subscriber = application.getSubscriber();
        return !JsonStringUtils.isEmpty(subscriber.getLastName()) &&
                !JsonStringUtils.isEmpty(subscriber.getFirstName()) &&
                !JsonStringUtils.isEmpty(subscriber.getPhone());
    }

}

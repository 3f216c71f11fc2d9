/*
 * Builds a PstnPresenter for one service type. It takes each dependency from the providers held on
 * the wrapped PstnPresenterFactory and passes them, with the given ServiceTypeInfo, to the
 * presenter's constructor; each create call makes a new presenter.
 */
package com.evrevex.mobileagent.ui.feature.config.pstn;

import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;
import app.pstn.PstnPresenterFactory;
import app.repository.ApplicationRepository;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

public final class PstnPresenterFactoryImpl implements PstnPresenter.PstnPresenterFactory {
    public final PstnPresenterFactory factory;

    public PstnPresenterFactoryImpl(PstnPresenterFactory pstnpresenterfactory) {
        factory = pstnpresenterfactory;
    }

    @Override
    public final PstnPresenter create(ServiceTypeInfo servicetypeinfo) {
        PstnPresenterFactory pstnpresenterfactory = factory;
        // Each get() asks its provider when create runs, not when this factory was built, so the
        // presenter receives whatever the providers yield at that moment.
        ApplicationRepository applicationRepository = (ApplicationRepository)pstnpresenterfactory.applicationRepositoryProvider.get();
        ApplicationServicesInteractor servicesInteractor = (ApplicationServicesInteractor)pstnpresenterfactory.servicesInteractor.get();
        NewApplicationInteractor technologiesInteractor = (NewApplicationInteractor)pstnpresenterfactory.technologiesInteractor.get();
        pstnpresenterfactory.errorMessageFactory.get();
        Context context = (Context)pstnpresenterfactory.context.get();
        pstnpresenterfactory.appConfig.get();
        // The argument order must match the PstnPresenter constructor: repository, services
        // interactor, technologies interactor, context, then the service type.
        return new PstnPresenter(
                applicationRepository,
                servicesInteractor,
                technologiesInteractor,
                context,
                servicetypeinfo);
    }
}

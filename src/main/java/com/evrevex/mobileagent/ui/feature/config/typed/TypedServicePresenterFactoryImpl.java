/*
 * Creates a TypedServicePresenter for a given service type. It takes the repository, interactors
 * and context from the providers on the wrapped TypedServicePresenterFactory. It implements the
 * interface that the fragment's presenterFactory field is typed to, and that field is what the
 * presenters binder calls.
 */
package com.evrevex.mobileagent.ui.feature.config.typed;

import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;
import app.order2.OrderInfoInteractor;
import app.repository.ApplicationRepository;
import app.service.config2.TypedServicePresenterFactory;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

public final class TypedServicePresenterFactoryImpl implements TypedServicePresenter.TypedServicePresenterFactory {
    public final TypedServicePresenterFactory factory;

    public TypedServicePresenterFactoryImpl(TypedServicePresenterFactory typedservicepresenterfactory) {
        factory = typedservicepresenterfactory;
    }

    @Override
    public final TypedServicePresenter create(ServiceTypeInfo servicetypeinfo) {
        TypedServicePresenterFactory typedservicepresenterfactory = factory;
        // The order-info interactor goes in fourth. The presenter stores it as orderInfoInteractor
        // and uses it in loadData to load the order info.
        return new TypedServicePresenter((ApplicationRepository)typedservicepresenterfactory.applicationRepositoryProvider.get(), 
                (ApplicationServicesInteractor)typedservicepresenterfactory.servicesInteractorProvider.get(), 
                (NewApplicationInteractor)typedservicepresenterfactory.technologiesInteractorProvider.get(), 
                (OrderInfoInteractor)typedservicepresenterfactory.orderInfoInteractorProvider.get(), 
                (Context)typedservicepresenterfactory.contextProvider.get(), servicetypeinfo);
    }
}

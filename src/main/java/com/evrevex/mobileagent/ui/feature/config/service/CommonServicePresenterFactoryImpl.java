/*
 * Makes a CommonServicePresenter for one service type from the providers held in a
 * ServiceDependencies object. Each create call reads every provider again and builds a new
 * presenter bound to the ServiceTypeInfo it was given, so one factory instance yields a separate
 * presenter per call.
 */
package com.evrevex.mobileagent.ui.feature.config.service;

import android.content.Context;

import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInfoInteractor;
import app.repository.ApplicationRepository;
import app.service.config.CommonServiceDataMapper;
import app.service.config.ServiceDependencies;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

public final class CommonServicePresenterFactoryImpl implements CommonServicePresenter.CommonServicePresenterFactory {
    /**
     * Source of all five providers used by create. It is set once in the constructor and read anew
     * on each call.
     */
    public final ServiceDependencies factory;

    public CommonServicePresenterFactoryImpl(ServiceDependencies servicedependencies) {
        factory = servicedependencies;
    }

    @Override
    public final CommonServicePresenter create(ServiceTypeInfo servicetypeinfo) {
        ServiceDependencies servicedependencies = factory;
        // The orderInfoInteractor provider supplies the ServiceConnectRules argument. Context is
        // the held instance, read with get(). Argument order must match the
        // CommonServicePresenter constructor.
        return new CommonServicePresenter((ApplicationRepository)servicedependencies.applicationRepository.get(),
                                          (ApplicationServicesInteractor)servicedependencies.servicesInteractor.get(),
                                          (OrderInfoInteractor)servicedependencies.orderInfoInteractor.get(),
                                          (CommonServiceDataMapper)servicedependencies.commonServiceDataMapper.get(),
                                          (Context)servicedependencies.contextProvider.get(),
                                          servicetypeinfo);
    }
}

/*
 * Implements the presenter factory by building a new FixedServicesDetailPresenter around the given
 * model on each call.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

public final class FixedServicesDetailPresenterFactoryImpl implements FixedServicesDetailPresenter.FixedServicesDetailPresenterFactory {
    @Override
    public FixedServicesDetailPresenter createPresenter(ServiceInfoModel serviceInfo) {
        return new FixedServicesDetailPresenter(serviceInfo);
    }
}

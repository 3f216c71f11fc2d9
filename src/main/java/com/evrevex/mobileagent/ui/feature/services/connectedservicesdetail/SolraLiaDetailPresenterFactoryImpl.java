/*
 * Implements the detail presenter factory by wrapping the given model in a new
 * SolraLiaDetailPresenter on each call.
 */
package com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

public final class SolraLiaDetailPresenterFactoryImpl implements SolraLiaDetailPresenter.SolraLiaDetailPresenterFactory {

    @Override
    public final SolraLiaDetailPresenter create(ServiceInfoModel model) {
        return new SolraLiaDetailPresenter(model);
    }

}

/*
 * Builds credit-control presenters by combining the caller's params and interactor with a status
 * formatter and an error-message resolver. Both are read from the shared provider bundle on each
 * create call.
 */
package com.evrevex.mobileagent.ui.feature.credit_control;

import app.credit.CreditControlProviders;
import app.credit.StatusFormatter;
import app.credit.CreditControlInteractor;
import app.credit.CreditControlParams;
import app.ui.ErrorMessageResolver;

public final class CreditControlPresenterProvider implements CreditControlPresenter.Factory {
    public final CreditControlProviders delegateFactory;
    public CreditControlPresenterProvider(CreditControlProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final CreditControlPresenter create(CreditControlParams params, CreditControlInteractor creditControlInteractor) {
        CreditControlProviders delegateFactory = this.delegateFactory;
        // The cast turns the provider's result into a StatusFormatter and throws
        // ClassCastException at create time if it holds another type.
        StatusFormatter statusFormatter = (StatusFormatter) delegateFactory.creditControlDataMapperProvider.get();
        ErrorMessageResolver errorMessageResolver = delegateFactory.errorMessageFactoryProvider.get();
        return new CreditControlPresenter(params, creditControlInteractor, statusFormatter, errorMessageResolver);
    }
}

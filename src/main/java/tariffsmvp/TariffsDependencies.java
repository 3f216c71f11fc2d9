package tariffsmvp;

import app.order2.ApplicationServicesInteractor;
import app.order2.TariffPlansInteractor;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/**
 * The providers TariffsPresenterFactory builds a tariff list presenter from.
 */
public final class TariffsDependencies {
    public final Provider<TariffPlansInteractor> tariffsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<ApplicationServicesInteractor> servicesInteractorProvider;

    public TariffsDependencies(Provider<TariffPlansInteractor> tariffsInteractorProvider,
                               Provider<ErrorMessageResolver> errorMessageFactoryProvider,
                               Provider<ApplicationServicesInteractor> servicesInteractorProvider) {
        this.tariffsInteractorProvider = tariffsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
    }
}

/*
 * Builds a new DeliveryPeriodPresenter on each get() call by taking one instance from each of six
 * injected providers and passing them to the presenter constructor in a fixed order. Five of the
 * providers are concrete factory types whose get() returns Object, so their results are cast to
 * the interactor, holder or mapper type the presenter expects. The error-message provider is
 * generic and needs no cast. Nothing is cached here, so whether instances are shared depends on
 * what each provider returns.
 */
package app.delivery.period;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;

import app.delivery3.DeliveryInfoHolder;
import app.delivery3.DeliveryInfoHolderFactory;
import app.delivery3.DeliveryOrgsInteractor;
import app.delivery3.DeliveryOrgsInteractorFactory;
import app.delivery3.DeliveryTermsInteractor;
import app.delivery3.DeliveryTermsInteractorFactory;
import app.delivery3.ReserveDeviceInteractor;
import app.delivery3.ReserveDeviceInteractorFactory;

public final class DeliveryPeriodPresenterFactory implements javax.inject.Provider {
    public final DeliveryOrgsInteractorFactory orgsInteractorProvider;
    public final ReserveDeviceInteractorFactory reserveInteractorProvider;
    public final DeliveryTermsInteractorFactory termsInteractorProvider;
    /**
     * Supplies the DeliveryInfoHolder that goes to the presenter as its fourth argument.
     */
    public final DeliveryInfoHolderFactory costInteractorProvider;
    public final DeliveryPeriodDataMapperFactory dataMapperProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public DeliveryPeriodPresenterFactory(DeliveryOrgsInteractorFactory orgsInteractorProvider, ReserveDeviceInteractorFactory reserveInteractorProvider, DeliveryTermsInteractorFactory termsInteractorProvider, DeliveryInfoHolderFactory costInteractorProvider, DeliveryPeriodDataMapperFactory dataMapperProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.orgsInteractorProvider = orgsInteractorProvider;
        this.reserveInteractorProvider = reserveInteractorProvider;
        this.termsInteractorProvider = termsInteractorProvider;
        this.costInteractorProvider = costInteractorProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public Object get() {
        // If any factory returns a different type, a ClassCastException is thrown here before the
        // presenter is built.
        DeliveryOrgsInteractor orgsInteractor = (DeliveryOrgsInteractor) orgsInteractorProvider.get();
        ReserveDeviceInteractor reserveInteractor = (ReserveDeviceInteractor) reserveInteractorProvider.get();
        DeliveryTermsInteractor termsInteractor = (DeliveryTermsInteractor) termsInteractorProvider.get();
        DeliveryInfoHolder costInteractor = (DeliveryInfoHolder) costInteractorProvider.get();
        // The data mapper factory wraps the injected Context in a new ContextHolder on every call.
        ContextHolder dataMapper = (ContextHolder) dataMapperProvider.get();
        ErrorMessageResolver errorMessageFactory = errorMessageFactoryProvider.get();

        // The argument order must match the presenter constructor: orgs, reserve, terms, info
        // holder, context holder, then error resolver.
        return new DeliveryPeriodPresenter(orgsInteractor, reserveInteractor, termsInteractor, costInteractor, dataMapper, errorMessageFactory);
    }
}

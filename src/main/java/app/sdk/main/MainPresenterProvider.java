/*
 * Assembles a MainPresenter from eight injected providers. get() pulls one dependency from each
 * provider, casts the raw results to the constructor's parameter types and passes them in the
 * constructor's order. The constructor only stores the providers and get() only reads them, so
 * every get() call builds a new presenter. Whether the dependencies themselves are shared depends
 * on how each provider is scoped.
 */
package app.sdk.main;

import android.content.Context;

import address.AddressFeaturesLoader;

import app.order2.ApplicationValidator;
import app.order2.DelegatingProvider;
import app.order2.OrderInteractor2;
import app.order2.OrderInfoInteractor;

import app.repository.ApplicationRepository;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;

import ru.rt.webcomponent.WebComponentSDK;

public final class MainPresenterProvider implements javax.inject.Provider {
    
    /**
     * Raw provider whose result is cast to OrderInfoInteractor, so a provider yielding any other
     * type makes get() fail with ClassCastException.
     */
    public final javax.inject.Provider orderInfoInteractorProvider;
    
    /**
     * Its value is cast to ApplicationValidator and fills the presenter's second parameter.
     */
    public final DelegatingProvider applicationProgressInteractorProvider;
    
    public final javax.inject.Provider<OrderInteractor2> applicationInteractorProvider;
    
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    
    public final javax.inject.Provider installationInteractorProvider;
    
    public final javax.inject.Provider<WebComponentSDK> sdkProvider;
    
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    
    /**
     * Dagger instance factory: get() hands back the instance it was created with, which is then
     * cast to Context.
     */
    public final dagger.internal.InstanceFactory contextProvider;
    
    @Override
    public final Object get() {
        // The providers are queried in constructor-parameter order. An exception from any of them
        // stops construction, and no presenter is returned.
        OrderInfoInteractor serviceConnectRules = (OrderInfoInteractor) orderInfoInteractorProvider.get();
        ApplicationValidator applicationValidator = (ApplicationValidator) applicationProgressInteractorProvider.get();
        OrderInteractor2 orderInteractor = applicationInteractorProvider.get();
        ApplicationRepository applicationRepository = applicationRepositoryProvider.get();
        AddressFeaturesLoader addressFeaturesLoader = (AddressFeaturesLoader) installationInteractorProvider.get();
        WebComponentSDK webComponentSDK = sdkProvider.get();
        ErrorMessageResolver errorMessageResolver = errorMessageFactoryProvider.get();
        Context context = (Context) contextProvider.get();
        MainPresenter mainPresenter = new MainPresenter(serviceConnectRules, applicationValidator, orderInteractor, applicationRepository, addressFeaturesLoader, webComponentSDK, errorMessageResolver, context);
        return mainPresenter;
    }
    
    /**
     * Stores each provider unchanged; no dependency is resolved until get() runs.
     */
    public MainPresenterProvider(javax.inject.Provider orderInfoInteractorProvider, DelegatingProvider applicationProgressInteractorProvider, javax.inject.Provider applicationInteractorProvider, javax.inject.Provider applicationRepositoryProvider, javax.inject.Provider installationInteractorProvider, javax.inject.Provider sdkProvider, javax.inject.Provider errorMessageFactoryProvider, dagger.internal.InstanceFactory contextProvider) {
        this.orderInfoInteractorProvider   = orderInfoInteractorProvider;
        this.applicationProgressInteractorProvider   = applicationProgressInteractorProvider;
        this.applicationInteractorProvider   = applicationInteractorProvider;
        this.applicationRepositoryProvider   = applicationRepositoryProvider;
        this.installationInteractorProvider   = installationInteractorProvider;
        this.sdkProvider   = sdkProvider;
        this.errorMessageFactoryProvider   = errorMessageFactoryProvider;
        this.contextProvider   = contextProvider;
    }
}

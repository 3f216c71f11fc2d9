/*
 * Bundles six javax.inject Providers that the client search screen needs, so whoever assembles
 * that screen can pass one object around instead of six parameters. The constructor only stores
 * the Providers and resolves nothing; callers get instances later by calling get() on the field
 * they need.
 */
package app.clientsearch2;

import javax.inject.Provider;
import javax.inject.Provider;
import app.navigation.MainNavigator;
import app.order2.WorkerSessionRepository;
import app.repository.SubscriptionServiceStore;
import app.search2.ClientSearchInteractor;
import app.ui.ErrorMessageResolver;

public final class ClientSearchDependencies {
    public final Provider<ClientSearchInteractor> clientSearchInteractor;
    /**
     * Raw Provider, so get() returns Object and the caller must cast the result itself.
     */
    public final Provider contextProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final Provider<MainNavigator> router;
    public final Provider<SubscriptionServiceStore> subscriptionServiceRepository;
    public final Provider<WorkerSessionRepository> userInteractor;

    /**
     * The parameter order differs from the field declaration order, so callers passing Providers
     * by position must follow this signature and not the field list.
     */
    public ClientSearchDependencies(Provider<WorkerSessionRepository> userInteractor, Provider<ClientSearchInteractor> clientSearchInteractor, Provider<SubscriptionServiceStore> subscriptionServiceRepository, Provider<ErrorMessageResolver> errorMessageFactory, Provider contextProvider, Provider<MainNavigator> router) {
        this.userInteractor = userInteractor;
        this.clientSearchInteractor = clientSearchInteractor;
        this.subscriptionServiceRepository = subscriptionServiceRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.contextProvider = contextProvider;
        this.router = router;
    }
}

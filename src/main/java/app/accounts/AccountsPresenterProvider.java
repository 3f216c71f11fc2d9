/*
 * Builds an AccountsPresenter on demand: each get() call pulls a loader from the interactor
 * provider and an AppContextHolder from the resources provider, then constructs a new presenter,
 * so nothing is cached between calls.
 */
package app.accounts;

import javax.inject.Provider;

import app.concurrent.AppContextHolder;
import app.order2.InteractorProvider;
import app.order2.TechCapabilityLoader;

import com.evrevex.mobileagent.ui.feature.accounts.AccountsPresenter;

public final class AccountsPresenterProvider
implements Provider {

    public final InteractorProvider accountsInteractorProvider;

    public final Provider<AppContextHolder> resourcesProvider;

    public AccountsPresenterProvider(InteractorProvider interactorProvider, Provider provider) {
        this.accountsInteractorProvider = interactorProvider;
        this.resourcesProvider = provider;
    }

    @Override
    public final Object get() {
        // The interactor provider's untyped result is cast to TechCapabilityLoader, so any other
        // type throws ClassCastException here.
        return new AccountsPresenter((TechCapabilityLoader) this.accountsInteractorProvider.get(), this.resourcesProvider.get());
    }
}

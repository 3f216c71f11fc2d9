package app.accounts;

import V8.d_2;

import app.concurrent.AppContextHolder;
import app.order2.InteractorProvider;
import app.order2.TechCapabilityLoader;

import com.evrevex.mobileagent.ui.feature.accounts.AccountsPresenter;

public final class AccountsPresenterProvider
implements d_2 {

    public final InteractorProvider accountsInteractorProvider;

    public final d_2<AppContextHolder> resourcesProvider;

    public AccountsPresenterProvider(InteractorProvider interactorProvider, d_2 provider) {
        this.accountsInteractorProvider = interactorProvider;
        this.resourcesProvider = provider;
    }

    @Override
    public final Object get() {
        // Each call builds a new presenter from fresh provider values. The cast throws
        // ClassCastException if the interactor provider returns another type.
        return new AccountsPresenter((TechCapabilityLoader) this.accountsInteractorProvider.get(), this.resourcesProvider.get());
    }
}

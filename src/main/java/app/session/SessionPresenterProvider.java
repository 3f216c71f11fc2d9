/*
 * Injection provider that builds the login session presenter, taking its worker-session repository
 * and error resolver from two other providers.
 */
package app.session;

import app.ui.ErrorMessageResolver;

import app.order2.WorkerSessionRepository;

import com.evrevex.mobileagent.ui.feature.login.session.SessionPresenter;

import javax.inject.Provider;

public final class SessionPresenterProvider implements Provider {
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public SessionPresenterProvider(Provider<WorkerSessionRepository> provider, Provider<ErrorMessageResolver> provider2) {
        this.userInteractorProvider = provider;
        this.errorMessageFactoryProvider = provider2;
    }

    @Override
    public final Object get() {
        // Every get() builds a new SessionPresenter from fresh provider lookups, so nothing is
        // cached here.
        return new SessionPresenter(this.userInteractorProvider.get(), this.errorMessageFactoryProvider.get());
    }
}

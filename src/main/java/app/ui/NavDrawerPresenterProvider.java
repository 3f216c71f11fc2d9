/*
 * Dagger-style provider that builds a fresh NavDrawerPresenter on every get(). Each dependency is
 * pulled from its own provider at that moment, so the presenter sees whatever those providers
 * currently supply.
 */
package app.ui;

import android.content.Context;

import com.evrevex.mobileagent.ui.NavDrawerPresenter;

import app.data.RequestCache;
import app.order2.DocumentInteractor;
import app.order2.UserRewardSource;
import app.order2.WorkerSessionRepository;

public final class NavDrawerPresenterProvider implements javax.inject.Provider {

    public final javax.inject.Provider<WorkerSessionRepository> userInteractor;
    /**
     * Left untyped, so its result is only checked by the cast to UserRewardSource inside get().
     */
    public final javax.inject.Provider userRewardInteractor;
    public final javax.inject.Provider notificationsInteractor;
    public final javax.inject.Provider<RequestCache> dataProvider;
    public final dagger.internal.InstanceFactory contextProvider;

    public NavDrawerPresenterProvider(javax.inject.Provider userInteractorProvider, javax.inject.Provider userRewardInteractorProvider, javax.inject.Provider notificationsInteractorProvider, javax.inject.Provider providerProvider, dagger.internal.InstanceFactory contextProvider) {
        this.userInteractor = userInteractorProvider;
        this.userRewardInteractor = userRewardInteractorProvider;
        this.notificationsInteractor = notificationsInteractorProvider;
        this.dataProvider = providerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The raw provider results are cast to the constructor's parameter types. If a provider
        // yields a different type, get() throws ClassCastException, although construction of this
        // provider succeeded.
        return new NavDrawerPresenter((WorkerSessionRepository) this.userInteractor.get(), (UserRewardSource) this.userRewardInteractor.get(), (DocumentInteractor) this.notificationsInteractor.get(), (RequestCache) this.dataProvider.get(), (Context) this.contextProvider.get());
    }
}

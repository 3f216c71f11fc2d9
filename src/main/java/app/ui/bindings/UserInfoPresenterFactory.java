/*
 * Dagger provider that assembles a UserInfoPresenter by pulling one value from each of its five
 * injected providers on every get call.
 */
package app.ui.bindings;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter;

import app.order2.InteractorProvider2;
import app.order2.UserRewardSource;
import app.order2.WorkerSessionRepository;

public final class UserInfoPresenterFactory implements javax.inject.Provider {
    public final InteractorProvider2 userRewardInteractorProvider;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractorProvider;
    public final ContextBoundFactory userInfoDataMapperProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final dagger.internal.InstanceFactory contextProvider;

    /**
     * Parameter order differs from field declaration order: the user interactor provider comes
     * first, ahead of the reward interactor provider.
     */
    public UserInfoPresenterFactory(javax.inject.Provider userInteractorProvider, InteractorProvider2 userRewardInteractorProvider, ContextBoundFactory userInfoDataMapperProvider, javax.inject.Provider errorMessageFactoryProvider, dagger.internal.InstanceFactory contextProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.userRewardInteractorProvider = userRewardInteractorProvider;
        this.userInfoDataMapperProvider = userInfoDataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves every dependency afresh, and ContextBoundFactory always constructs a
        // new MonthYearFormatter, so no two presenters from this factory share a formatter; each
        // cast relies on the matching provider returning that type.
        return new UserInfoPresenter((WorkerSessionRepository) this.userInteractorProvider.get(), (UserRewardSource) this.userRewardInteractorProvider.get(), (MonthYearFormatter) this.userInfoDataMapperProvider.get(), this.errorMessageFactoryProvider.get(), (Context) this.contextProvider.get());
    }
}

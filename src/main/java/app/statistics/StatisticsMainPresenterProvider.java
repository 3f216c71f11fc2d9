/*
 * Builds a new StatisticsMainPresenter on every get() call from four injected sources: the worker
 * session repository, the main navigator, the error message resolver, and a context held by an
 * InstanceFactory. Nothing is cached here, so each call asks the three typed providers again, and
 * those providers decide for themselves whether they return shared instances.
 */
package app.statistics;

import android.content.Context;

import app.navigation.MainNavigator;
import app.order2.WorkerSessionRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.statistics.main.StatisticsMainPresenter;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class StatisticsMainPresenterProvider implements Provider {
    public final Provider<WorkerSessionRepository> workerSessionRepositoryProvider;
    public final Provider<MainNavigator> navigatorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final InstanceFactory contextProvider;

    public StatisticsMainPresenterProvider(InstanceFactory contextProvider, Provider<WorkerSessionRepository> workerSessionRepositoryProvider, Provider<MainNavigator> navigatorProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.workerSessionRepositoryProvider = workerSessionRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        WorkerSessionRepository workerSessionRepository = this.workerSessionRepositoryProvider.get();
        MainNavigator navigator = this.navigatorProvider.get();
        ErrorMessageResolver errorMessageFactory = this.errorMessageFactoryProvider.get();
        // contextProvider is an untyped InstanceFactory, so its value is cast to Context; any
        // other value would throw ClassCastException here before the presenter is built.
        Context context = (Context) this.contextProvider.get();
        return new StatisticsMainPresenter(workerSessionRepository, navigator, errorMessageFactory, context);
    }
}

package app.statistics;

import android.content.Context;

import app.navigation.MainNavigator;
import app.order2.WorkerSessionRepository;
import app.ui.ErrorMessageFactory;

import com.evrevex.mobileagent.ui.feature.statistics.main.StatisticsMainPresenter;

import dagger.internal.InstanceFactory;
import V8.d_2;

/**
 * Each get() builds a new StatisticsMainPresenter. No instance is cached here.
 */
public final class StatisticsMainPresenterProvider implements d_2 {
    public final d_2<WorkerSessionRepository> workerSessionRepositoryProvider;
    public final d_2<MainNavigator> navigatorProvider;
    public final d_2<ErrorMessageFactory> errorMessageFactoryProvider;
    public final InstanceFactory contextProvider;

    public StatisticsMainPresenterProvider(InstanceFactory contextProvider, d_2<WorkerSessionRepository> workerSessionRepositoryProvider, d_2<MainNavigator> navigatorProvider, d_2<ErrorMessageFactory> errorMessageFactoryProvider) {
        this.workerSessionRepositoryProvider = workerSessionRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The three dependencies are fetched anew on every get(). The context is taken from the
        // field a of contextProvider rather than through get().
        WorkerSessionRepository workerSessionRepository = this.workerSessionRepositoryProvider.get();
        MainNavigator navigator = this.navigatorProvider.get();
        ErrorMessageFactory errorMessageFactory = this.errorMessageFactoryProvider.get();
        Context context = (Context) this.contextProvider.get();
        return new StatisticsMainPresenter(workerSessionRepository, navigator, errorMessageFactory, context);
    }
}

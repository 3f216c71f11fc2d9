/*
 * Builds a new StatisticsPresenter on every get() call by pulling one value from each of the five
 * injected sources and passing them positionally to its constructor. Three of the five results
 * come back untyped and are cast at the call site, so a source yielding another type fails with a
 * ClassCastException only when get() runs, not when the factory is built.
 */
package app.statistics.presentation;

import javax.inject.Provider;
import javax.inject.Provider;
import app.navigation.MainNavigator;
import app.order2.InteractorProvider;
import app.order2.OrderInfoInteractor;
import app.order2.StatsLoader;
import app.order2.ServiceFactory2;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.statistics.StatisticsPresenter;

public final class StatisticsPresenterFactory implements Provider {

    public final Provider contextProvider;
    public final ServiceFactory2 orderStatsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final InteractorProvider orderInfoInteractorProvider;
    public final Provider<MainNavigator> routerProvider;

    public StatisticsPresenterFactory(final Provider contextProvider,
                                      final ServiceFactory2 orderStatsInteractorProvider,
                                      final Provider errorMessageFactoryProvider,
                                      final InteractorProvider orderInfoInteractorProvider,
                                      final Provider routerProvider) {
        this.contextProvider = contextProvider;
        this.orderStatsInteractorProvider = orderStatsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the presenter constructor: context, stats loader, error
        // resolver, order info interactor, navigator; every source is queried again per call, so
        // any sharing of instances depends on the sources themselves.
        return new StatisticsPresenter(
                (Context) contextProvider.get(),
                (StatsLoader) orderStatsInteractorProvider.get(),
                errorMessageFactoryProvider.get(),
                (OrderInfoInteractor) orderInfoInteractorProvider.get(),
                routerProvider.get());
    }

}

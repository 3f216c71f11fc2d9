/*
 * Holds three injected providers (context, order statistics source and error message resolver) as
 * final references; the constructor only stores them and nothing here calls get() on any of them.
 */
package app.statistics.presentation;

import javax.inject.Provider;
import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

public final class StatisticsProviders {

    public final Provider contextProvider;
    public final Provider orderStatsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public StatisticsProviders(final Provider contextProvider,
                               final Provider orderStatsInteractorProvider,
                               final Provider errorMessageFactoryProvider) {
        this.contextProvider = contextProvider;
        this.orderStatsInteractorProvider = orderStatsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

}

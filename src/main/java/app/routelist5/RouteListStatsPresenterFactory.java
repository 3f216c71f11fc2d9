/*
 * Builds a new RouteListStatsPresenter on each get() from a Context, an ErrorMessageResolver and a
 * RouteListHouseRepository drawn from three raw providers.
 */
package app.routelist5;

import app.routelist6.RouteListHouseRepository;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;
import javax.inject.Provider;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.routelist.stats.RouteListStatsPresenter;

public final class RouteListStatsPresenterFactory implements Provider {
    public final Provider contextProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider interactorProvider;

    /**
     * The first argument must supply the Context and the third the RouteListHouseRepository.
     * Despite their names, interactorProvider holds the Context source and contextProvider the
     * repository source, and a mix-up only fails at get() with a ClassCastException.
     */
    public RouteListStatsPresenterFactory(Provider provider, Provider provider2, Provider routeListHouseRepositoryFactory) {
        contextProvider = routeListHouseRepositoryFactory;
        errorMessageFactoryProvider = provider2;
        interactorProvider = provider;
    }

    @Override
    public final Object get() {
        RouteListHouseRepository repository = (RouteListHouseRepository) contextProvider.get();
        ErrorMessageResolver errorMessageResolver = errorMessageFactoryProvider.get();
        Context context = (Context) interactorProvider.get();
        return new RouteListStatsPresenter(errorMessageResolver, context, repository);
    }
}

/*
 * Builds a new HouseStatsPresenter on each get(), pulling the context, the repository and the
 * ErrorMessageResolver from their providers at that moment rather than at construction.
 */
package app.routelist.housestats;

import app.routelist6.RouteListHouseRepository;
import app.routelist6.RouteListHouseRepositoryFactory;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsPresenter;

import javax.inject.Provider;
import javax.inject.Provider;

public final class HouseStatsPresenterProvider implements Provider {
    public final Provider contextProvider;
    public final RouteListHouseRepositoryFactory errorMessageFactoryProvider;
    public final Provider<ErrorMessageResolver> interactorProvider;

    /**
     * The second argument supplies the ErrorMessageResolver and the third the repository; they are
     * stored in interactorProvider and errorMessageFactoryProvider respectively.
     */
    public HouseStatsPresenterProvider(Provider contextProvider, Provider provider, RouteListHouseRepositoryFactory repositoryFactory) {
        this.contextProvider = contextProvider;
        errorMessageFactoryProvider = repositoryFactory;
        interactorProvider = provider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        RouteListHouseRepository repository = (RouteListHouseRepository) this.errorMessageFactoryProvider.get();
        ErrorMessageResolver interactor = this.interactorProvider.get();
        // The presenter takes its arguments in a different order from this constructor: resolver,
        // context, repository.
        return new HouseStatsPresenter(interactor, context, repository);
    }
}

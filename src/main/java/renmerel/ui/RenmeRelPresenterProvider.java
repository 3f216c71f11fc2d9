/*
 * Supplies RenmeRelPresenter instances for injection. Each presenter gets an ActiveSeller search
 * controller, a ResourceProviderHolder obtained from the stored InteractorFactory2 and an
 * ErrorMessageResolver from the stored provider.
 */
package renmerel.ui;

import app.order2.InteractorFactory2;
import app.order2.ResourceProviderHolder;
import app.order2.SearchController;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter;

import javax.inject.Provider;

/**
 * Creates a new RenmeRelPresenter on every get(), each with a new SearchController.
 */
public final class RenmeRelPresenterProvider implements Provider {

    /**
     * Its get result is cast to ResourceProviderHolder, so it must yield that type or get fails
     * with ClassCastException.
     */
    public final InteractorFactory2 renmeRelSearchProvider;
    public final Provider<ErrorMessageResolver> renmeRelInteractorProvider;

    public RenmeRelPresenterProvider(
            InteractorFactory2 renmeRelSearchProvider,
            Provider<ErrorMessageResolver> renmeRelInteractorProvider
    ) {
        this.renmeRelSearchProvider = renmeRelSearchProvider;
        this.renmeRelInteractorProvider = renmeRelInteractorProvider;
    }

    @Override
    public Object get() {
        // Arguments are positional and follow RenmeRelPresenter's constructor order: search
        // controller, resource holder, error message resolver.
        return new RenmeRelPresenter(
                new SearchController<ActiveSeller>(),
                (ResourceProviderHolder) this.renmeRelSearchProvider.get(),
                renmeRelInteractorProvider.get()
        );
    }
}

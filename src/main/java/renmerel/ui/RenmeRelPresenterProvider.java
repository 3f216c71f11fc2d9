package renmerel.ui;

import app.order2.InteractorFactory2;
import app.order2.ResourceProviderHolder;
import app.order2.SearchController;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter;

import V8.d_2;

/**
 * Creates a new RenmeRelPresenter on every get(), each with a new SearchController.
 */
public final class RenmeRelPresenterProvider implements d_2 {

    public final InteractorFactory2 renmeRelSearchProvider;
    public final d_2<ErrorMessageResolver> renmeRelInteractorProvider;

    public RenmeRelPresenterProvider(
            InteractorFactory2 renmeRelSearchProvider,
            d_2<ErrorMessageResolver> renmeRelInteractorProvider
    ) {
        this.renmeRelSearchProvider = renmeRelSearchProvider;
        this.renmeRelInteractorProvider = renmeRelInteractorProvider;
    }

    @Override
    public Object get() {
        // The first provider's result is cast to ResourceProviderHolder. Any other type throws
        // ClassCastException here, when the presenter is built.
        return new RenmeRelPresenter(
                new SearchController<ActiveSeller>(),
                (ResourceProviderHolder) this.renmeRelSearchProvider.get(),
                renmeRelInteractorProvider.get()
        );
    }
}

package com.evrevex.mobileagent.ui.feature.promo.search;

import app.promo.PromoRepositoryLoader;
import app.promo.SwitchFunction;

import app.order2.SearchController;
import app.order2.SearchSource;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import app.view.PresenterTaskCallback;
import app.view.PromoSubscriptionsView;

import com.evrevex.mobileagent.io.model.promo.PromoSubscription;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;
import java.util.Locale;

import moxy.InjectViewState;

/**
 * Lists the promo subscriptions tied to one product id, filtering them by subscription name.
 */
@InjectViewState
public class PromoSubscriptionsPresenter extends BasePresenter<PromoSubscriptionsView> {
    public final PromoRepositoryLoader promoCodesInteractor;
    public final SearchController<PromoSubscription> subscriptionsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public List<PromoSubscription> subscriptions;

    public PromoSubscriptionsPresenter(
            Long productId,
            PromoRepositoryLoader promoCodesInteractor,
            SearchController<PromoSubscription> subscriptionsInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.promoCodesInteractor = promoCodesInteractor;
        this.subscriptionsInteractor = subscriptionsInteractor;
        this.errorMessageFactory = errorMessageFactory;

        // The source captures productId and promoCodesInteractor, so every load stays tied to the
        // product this presenter was made for.
        SearchSource subscriptionsFilter = new SearchSource() {
            @Override
            public final boolean matches(Object object, String filter) {
                PromoSubscription origin = (PromoSubscription) object;
                // A null name never matches. An empty filter matches every non-null name. Both
                // sides are lowercased in the default locale.
                return origin.getSubscriptionName() != null
                        && origin.getSubscriptionName().toLowerCase(Locale.getDefault())
                        .contains(filter.toLowerCase(Locale.getDefault()));
            }

            @Override
            public final Task<List<PromoSubscription>> loadItems(String q) {
                // The query is ignored, and matching happens in matches above.
                return promoCodesInteractor.loadPromoCodes(true).onSuccess(new SwitchFunction(0, productId));
            }

            @Override
            public final int minSearchLength() {
                // No minimum length, which lets the empty first-attach query run.
                return 0;
            }
        };
        // Replaces the controller's source, so each presenter needs its own controller.
        subscriptionsInteractor.source = subscriptionsFilter;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // An empty query runs on first attach, so the list fills before typing.
        getViewState().showLoading();
        subscriptionsInteractor.searchWithDebounce("").continueWith(new PresenterTaskCallback(0, this, ""), Task.DEFAULT_EXECUTOR, null);
    }

    /**
     * The product id only arrives at runtime from fragment arguments, so presenters are built
     * through this factory.
     */
    public interface PresenterFactory {
        PromoSubscriptionsPresenter create(Long productId);
    }
}

/*
 * Runs the search over the promo subscriptions of one product. The constructor gives the search
 * controller an inline SearchSource that loads all promo codes, keeps the entries for productId,
 * reduces them to one subscription per subscription id, and matches names by case-insensitive
 * substring. onFirstViewAttach starts a search with the empty query, and showSubscriptions turns
 * each finished search into rows or an error for the view. The last successful result stays in
 * subscriptions, where SubscriptionItemClickListener maps a tapped row id back to its
 * subscription.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.promo.PromoRepositoryLoader;

import app.order2.SearchController;
import app.order2.SearchSource;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CancellationException;
import app.view.PromoSubscriptionsView;

import com.evrevex.mobileagent.io.model.promo.PromoSubscription;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;
import java.util.Locale;

import moxy.InjectViewState;

@InjectViewState
public class PromoSubscriptionsPresenter extends BasePresenter<PromoSubscriptionsView> {
    public final PromoRepositoryLoader promoCodesInteractor;
    public final SearchController<PromoSubscription> subscriptionsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Null until the first successful search, then replaced by each later one.
     */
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

        // The source captures productId, so every search of this presenter is limited to that one
        // product.
        SearchSource subscriptionsFilter = new SearchSource() {
            @Override
            public final boolean matches(Object object, String filter) {
                PromoSubscription origin = (PromoSubscription) object;
                // A null name never matches; "Monthly Plan" matches the filter "PLAN", and every
                // named subscription matches "".
                return origin.getSubscriptionName() != null
                        && origin.getSubscriptionName().toLowerCase(Locale.getDefault())
                        .contains(filter.toLowerCase(Locale.getDefault()));
            }

            @Override
            public final Task<List<PromoSubscription>> loadItems(String q) {
                // The query q is not used. onSuccess runs subscriptionsOf only when loading
                // succeeded, so a failed or cancelled load is passed on unchanged.
                return promoCodesInteractor.loadPromoCodes(true).onSuccess(task -> subscriptionsOf(productId, task));
            }

            @Override
            public final int minSearchLength() {
                return 0;
            }
        };
        subscriptionsInteractor.source = subscriptionsFilter;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // showSubscriptions runs on the UI thread once the debounced search ends.
        subscriptionsInteractor.searchWithDebounce("").continueWith(task -> showSubscriptions(task, ""), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Builds a presenter for a product id. The fragment's binder calls it with the "product_id"
     * argument, and SubscriptionPresenterFactoryImpl implements it.
     */
    public interface PresenterFactory {
        PromoSubscriptionsPresenter create(Long productId);
    }

    /** The found subscriptions as rows, or the error. */
    public final Object showSubscriptions(Task task, String query) {
        PromoSubscriptionsPresenter presenter = this;
        // Throws CancellationException when task.isCancelled() is true, before the presenter or view
        // is touched.
        if (task.isCancelled()) {
            throw new CancellationException();
        }
        if (!task.isFaulted()) {
            presenter.subscriptions = (List) task.getResult();
            PromoSubscriptionsView viewState = presenter.getViewState();
            List<PromoSubscription> subscriptions = presenter.subscriptions;
            ArrayList list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(subscriptions)) {
                for (PromoSubscription subscription : subscriptions) {
                    // The row id is the subscription id as a string, so id 8 named "Monthly" gives
                    // the row ("8", "Monthly"); a null or empty result gives no rows.
                    list.add(new Item(String.valueOf(subscription.getSubscriptionId()),
                            subscription.getSubscriptionName()));
                }
            }
            viewState.showData(query, list);
        } else {
            // On failure, subscriptions keeps its previous value, and the error is shown both as
            // the error view and as a message from errorMessageFactory.
            presenter.getViewState().showError();
            presenter.getViewState().showErrorMessage(presenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /** The product's subscriptions among the available promo codes. */
    public static List<PromoSubscription> subscriptionsOf(Long productId, Task task) {
                ArrayList subscriptions = new ArrayList();
        // A null result skips the filter and gives an empty list.
        Collection<PromoCodeEntry> entries = (Collection) task.getResult();
        ArrayList matchingEntries = new ArrayList();
        if (entries != null) {
            for (PromoCodeEntry promoCodeEntry : entries) {
                // An entry is kept when AccountComparator.areEqual reports its product id equal to
                // productId.
                if (AccountComparator.areEqual(productId, promoCodeEntry.getProductId())) {
                    matchingEntries.add(promoCodeEntry);
                }
            }
        }
        HashSet seenSubscriptionIds = new HashSet();
        if (CollectionUtils.isNotEmpty(matchingEntries)) {
            int entryCount = matchingEntries.size();
            int index = 0;
            while (index < entryCount) {
                PromoCodeEntry entry = (PromoCodeEntry) matchingEntries.get(index);
                index++;
                // The first entry for each subscription id names it: matching entries with
                // subscription ids 3, 3, 8 give two subscriptions, 3 then 8.
                if (!seenSubscriptionIds.contains(entry.getSubscriptionId())) {
                    subscriptions.add(new PromoSubscription(entry.getSubscriptionId(), entry.getSubscriptionName()));
                    seenSubscriptionIds.add(entry.getSubscriptionId());
                }
            }
        }
        return subscriptions;
    }
}

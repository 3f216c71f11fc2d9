/*
 * Loads promo code entries and turns them into list items for a ListView2. loadEntries sets the
 * loading or refresh state, asks the loader for codes and hands the finished task to showEntries
 * on the UI thread. showEntries then pushes the items, the add button's visibility or an error
 * message to the view state. A listener built around this presenter joins the repository's
 * listener list in the constructor and leaves it in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.promo.entires;

import bolts.Task;
import app.ui.item.GenericValueItem;
import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.List;
import app.promo.PromoRepositoryLoader;
import app.listview.PromoCodesCallback;
import app.listview.ListView2;
import app.repository.PromoCodesRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class PromoCodesEntriesPresenter extends BasePresenter<ListView2> {

    public final PromoRepositoryLoader interactor;
    public final PromoCodesRepository repository;
    public final ErrorMessageResolver errorMessageFactory;
    public final PromoCodesCallback repositoryListener;

    public PromoCodesEntriesPresenter(PromoRepositoryLoader interactor, PromoCodesRepository repository, ErrorMessageResolver errorMessageFactory) {
        // The listener holds this presenter, so it must come off the repository list in onDestroy,
        // or the repository keeps referring to a destroyed presenter.
        this.repositoryListener = new PromoCodesCallback(this);
        this.interactor = interactor;
        this.repository = repository;
        this.errorMessageFactory = errorMessageFactory;

        repository.listeners.add(repositoryListener);
    }

    public final void loadEntries(final boolean pullToRefresh) {
        // With true: showRefreshing(false), then loadPromoCodes(false). With false: the add button
        // hides, the loading view shows, then loadPromoCodes(true).
        if (pullToRefresh) {
            getViewState().showRefreshing(false);
        } else {
            getViewState().setActionAddVisible(false);
            getViewState().showLoading();
        }
        // The continuation runs on the UI executor because showEntries touches the view state.
        interactor.loadPromoCodes(!pullToRefresh)
                .continueWith(this::showEntries, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * A faulted task yields only an error message. Otherwise each entry becomes a GenericValueItem
     * of type 1, in order. A null or empty result gives an empty list, so the view shows its empty
     * state and the add button stays hidden. Three entries give three items and a visible button.
     */
    public final Object showEntries(Task task) {
        if (!task.isFaulted()) {
            List<PromoCodeEntry> promoCodeEntries = (List<PromoCodeEntry>) task.getResult();
            ListView2 viewState = getViewState();
            ArrayList<GenericValueItem> items = new ArrayList<>();
            if (!CollectionUtils.isEmpty(promoCodeEntries)) {
                ArrayList<GenericValueItem> promoCodeItems = new ArrayList<>();
                if (!CollectionUtils.isEmpty(promoCodeEntries)) {
                    for (PromoCodeEntry promoCodeEntry : promoCodeEntries) {
                        promoCodeItems.add(new GenericValueItem(1, promoCodeEntry));
                    }
                }
                items.addAll(promoCodeItems);
            }
            viewState.showData(items);
            getViewState().setActionAddVisible(CollectionUtils.isNotEmpty(promoCodeEntries));
        } else {
            getViewState().showError(errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadEntries(false);
    }

    @Override
    public final void onDestroy() {
        repository.listeners.remove(repositoryListener);
        super.onDestroy();
    }
}

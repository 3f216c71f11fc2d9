package com.evrevex.mobileagent.ui.feature.promo.entires;

import async.Deferred;
import app.promo.PromoRepositoryLoader;
import app.listview.PromoCodesCallback;
import promoentries.PromoCodesEntriesView;
import promoentries.TaskContinuation;
import app.repository.PromoCodesRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class PromoCodesEntriesPresenter extends BasePresenter<PromoCodesEntriesView> {

    public final PromoRepositoryLoader interactor;
    public final PromoCodesRepository repository;
    public final ErrorMessageResolver errorMessageFactory;
    public final PromoCodesCallback repositoryListener;

    public PromoCodesEntriesPresenter(PromoRepositoryLoader interactor, PromoCodesRepository repository, ErrorMessageResolver errorMessageFactory) {
        this.repositoryListener = new PromoCodesCallback(this);
        this.interactor = interactor;
        this.repository = repository;
        this.errorMessageFactory = errorMessageFactory;

        // The listener is registered for the presenter's whole life. onDestroy removes it so the
        // repository stops calling into a destroyed presenter.
        repository.listeners.add(repositoryListener);
    }

    /**
     * With pullToRefresh the current content and add action stay as they are. Otherwise the add
     * action is hidden and the full loading state is shown. The loader receives the inverted flag,
     * and its result is handled on the UI executor.
     */
    public final void loadEntries(final boolean pullToRefresh) {
        if (pullToRefresh) {
            getViewState().showRefreshing(false);
        } else {
            getViewState().setActionAddVisible(false);
            getViewState().showLoading();
        }
        interactor.loadPromoCodes(!pullToRefresh)
                .continueOn(new TaskContinuation(0, this), Deferred.UI_EXECUTOR, null);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach does a full load, not a refresh.
        loadEntries(false);
    }

    @Override
    public final void onDestroy() {
        // The listener is removed before the base cleanup runs.
        repository.listeners.remove(repositoryListener);
        super.onDestroy();
    }
}

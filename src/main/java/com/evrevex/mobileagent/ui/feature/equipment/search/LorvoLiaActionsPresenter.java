package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.listeners.PresenterTask;
import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.ui.adapters.EquipmentSearchView;

import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

/**
 * Search presenter for sale actions. The first attached view triggers one search with an empty
 * query.
 */
@InjectViewState
public class LorvoLiaActionsPresenter extends BasePresenter<EquipmentSearchView> {

    public final SearchController<SaleActionExtended> interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public List<SaleActionExtended> saleActions;

    public LorvoLiaActionsPresenter(final SearchSource<SaleActionExtended> source,
                                         SearchController<SaleActionExtended> interactor,
                                         ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;

        // The source is set before any search, because onFirstViewAttach already searches through
        // it.
        interactor.source = source;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        // The result is handled on the main thread, where the view state can be updated.
        interactor.searchWithDebounce("").continueWith(new PresenterTask(2, this, ""),
                Task.UI_THREAD_EXECUTOR, null);
    }

    public interface PresenterFactory {
        LorvoLiaActionsPresenter create(final SearchSource<SaleActionExtended> source);
    }

}

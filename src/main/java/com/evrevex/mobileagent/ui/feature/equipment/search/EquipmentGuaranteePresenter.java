package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.ui.adapters.SerialsSearchView;
import app.view.PresenterTaskCallback;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

/**
 * Search presenter for guarantees. The first attached view triggers one search with an empty
 * query.
 */
@InjectViewState
public class EquipmentGuaranteePresenter extends BasePresenter<SerialsSearchView> {

    public final SearchController<Guarantee> interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public List<Guarantee> guarantees;

    public EquipmentGuaranteePresenter(final SearchSource<Guarantee> source,
                                       SearchController<Guarantee> interactor,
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
        interactor.searchWithDebounce("").continueWith(new PresenterTaskCallback(2, this, ""),
                Task.UI_THREAD_EXECUTOR, null);
    }

    public interface PresenterFactory {
        EquipmentGuaranteePresenter create(final SearchSource<Guarantee> source);
    }
}

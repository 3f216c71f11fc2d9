/*
 * Runs the guarantee search for a view. The constructor points the search controller at the given
 * source, and the first attached view triggers an empty-query search. Each finished search becomes
 * a list of rows or an error on the view. Continuations run on the UI thread, and the last
 * successful result is kept in guarantees, where each row's id is the entry's position.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.ui.adapters.SerialsSearchView;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class EquipmentGuaranteePresenter extends BasePresenter<SerialsSearchView> {

    public final SearchController<Guarantee> interactor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Replaced by each non-faulted result. A row id maps back to an entry only while this list is
     * the one the view last showed.
     */
    public List<Guarantee> guarantees;

    public EquipmentGuaranteePresenter(final SearchSource<Guarantee> source,
                                       SearchController<Guarantee> interactor,
                                       ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;

        // Set before any search runs, so the first search in onFirstViewAttach already uses this
        // source.
        interactor.source = source;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        interactor.searchWithDebounce("").continueWith(task -> onSearchResult(task, ""),
                Task.UI_THREAD_EXECUTOR, null);
    }

    /** The search's result: the guarantees as rows with their validity, or the error (PresenterTaskCallback's case 2). */
    public final Void onSearchResult(Task task, String query) {
        EquipmentGuaranteePresenter presenter = this;
        if (task.isCancelled()) {
            // The continuation task ends cancelled, and guarantees and the view stay unchanged.
            throw new CancellationException();
        }
        if (!task.isFaulted()) {
            presenter.guarantees = (List) task.getResult();
            SerialsSearchView viewState = presenter.getViewState();
            List<Guarantee> guarantees = presenter.guarantees;
            ArrayList list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(guarantees)) {
                // Ids are list positions, not guarantee ids: the first row gets "0", the second
                // "1", and so on.
                int index = 0;
                for (Guarantee guarantee : guarantees) {
                    // A guarantee without a validity period still gets the name and the fixed
                    // label, followed by an empty string instead of a period name.
                    String title = guarantee.getName()
                            + ", \u0441\u0440\u043e\u043a \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u044f: "
                            + (guarantee.getValidityPeriod() != null
                            ? guarantee.getValidityPeriod().getName() : "");
                    list.add(new Item(String.valueOf(index), title));
                    index++;
                }
            }
            viewState.showData(query, list);
        } else {
            // Both error forms go to the view. In the fragment, the first switches to the error
            // layout and the second shows a snackbar with the resolved message.
            presenter.getViewState().showError();
            presenter.getViewState().showError(presenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    public interface PresenterFactory {
        /**
         * Takes only the source; the implementation must supply the controller and the resolver
         * the constructor also needs.
         */
        EquipmentGuaranteePresenter create(final SearchSource<Guarantee> source);
    }
}

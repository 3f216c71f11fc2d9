/*
 * Runs the search over sale actions for a view and turns each result into rows with an id, a name
 * and an optional price text. The constructor points the search controller at the given source,
 * and the first attached view triggers an empty-query search. Finished searches return on the UI
 * thread to onSearchResult. That method keeps the last successful list in saleActions and sends
 * either the rows or an error to the view.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.DisplayFormats;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import app.order2.SearchController;
import app.order2.SearchSource;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.ui.adapters.EquipmentSearchView;

import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class LorvoLiaActionsPresenter extends BasePresenter<EquipmentSearchView> {

    public final SearchController<SaleActionExtended> interactor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Replaced by each non-faulted result; a null or empty result still gives the view an empty
     * row list.
     */
    public List<SaleActionExtended> saleActions;

    public LorvoLiaActionsPresenter(final SearchSource<SaleActionExtended> source,
                                         SearchController<SaleActionExtended> interactor,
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

    /** The search's result: the actions as rows with their price, or the error (PresenterTask's case 2). */
    public final Void onSearchResult(Task task, String query) {
        LorvoLiaActionsPresenter presenter2 = this;
        if (task.isCancelled()) {
            // The continuation task ends cancelled, and saleActions and the view stay unchanged.
            throw new CancellationException();
        } else if (!task.isFaulted()) {
            presenter2.saleActions = (List) task.getResult();
            EquipmentSearchView saleActionsView = presenter2.getViewState();
            List<SaleActionExtended> actions = presenter2.saleActions;
            ArrayList items = new ArrayList();
            if (CollectionUtils.isNotEmpty(actions)) {
                for (SaleActionExtended saleActionExtended : actions) {
                    // Starts as null for each action; the row is added even when no price text is
                    // produced.
                    String priceString = null;
                    Price price = saleActionExtended.getPrice();
                    if (price != null) {
                        SaleSchema.Type schemaType = price.getSchemaType();
                        SaleSchema.Type type = SaleSchema.Type.MOUNTLY;
                        // The schema type is read once here, and a MOUNTLY type skips all
                        // formatting, so such a row carries a null price text.
                        if (schemaType != type) {
                            // RENT with a fee gives the fee formatted as rubles per month; a RENT
                            // price without a fee stays null.
                            if (price.getSchemaType() == SaleSchema.Type.RENT) {
                                if (price.getFee() != null) {
                                    priceString = DisplayFormats.formatRublesPerMonthLong(price.getFee());
                                }
                            } else if (price.getSchemaType() == SaleSchema.Type.LUMP) {
                                if (price.getCost() != null) {
                                    priceString = DisplayFormats.formatKopecksLong(price.getCost());
                                }
                            } else if (price.getSchemaType() == type && price.getFee() != null) {
                                priceString = DisplayFormats.formatRublesPerMonthLong(price.getFee());
                            }
                        }
                    }
                    // The price text goes in as the Item's third value, next to the entity id and
                    // name.
                    items.add(new Item(saleActionExtended.getEntityId(), saleActionExtended.getEntityName(), priceString));
                }
            }
            saleActionsView.showData(query, items);
            return null;
        } else {
            // Both error forms go to the view. In the fragment, the first switches to the error
            // layout and the second shows a snackbar with the resolved message.
            presenter2.getViewState().showError();
            presenter2.getViewState().showError(presenter2.errorMessageFactory.create(task.getError()));
            return null;
        }
    }

    public interface PresenterFactory {
        /**
         * Takes only the source; the implementation must supply the controller and the resolver
         * the constructor also needs.
         */
        LorvoLiaActionsPresenter create(final SearchSource<SaleActionExtended> source);
    }

}

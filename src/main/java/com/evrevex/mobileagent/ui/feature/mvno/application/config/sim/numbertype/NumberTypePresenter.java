/*
 * Loads number types, puts NumberType.ANY at the head of the list and shows them as items.
 * onFirstViewAttach sends a GetColorRequest with CachePolicy.CACHE_ELSE_NETWORK to the provider. A
 * successful result passes through withAny, and then onNumberTypes runs on the UI thread. The
 * stored numberTypes list is what NumberTypeItemClickListener searches on a tap.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype;

import app.ui.ErrorMessageResolver;

import numbertypes.NumberTypeView;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import moxy.InjectViewState;

import app.application.logic.ProviderWrapper;

@InjectViewState
public class NumberTypePresenter extends BasePresenter<NumberTypeView> {

    public final ProviderWrapper interactor;
    public final ErrorMessageResolver errorMessageFactory;

    public List<NumberType> numberTypes;

    public NumberTypePresenter(ProviderWrapper interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        ProviderWrapper interactor = this.interactor;
        GetColorRequest request = new GetColorRequest();
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // onSuccess skips withAny on a fault or a cancel, and the error passes to onNumberTypes
        // unchanged.
        interactor.provider.load(request, cachePolicy)
                .onSuccess(NumberTypePresenter::withAny)
                .continueWith(this::onNumberTypes, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A null result still yields a one-element list holding only ANY. Example: the result [type 2,
     * type 5] gives [ANY, type 2, type 5].
     */
    public static List<NumberType> withAny(Task task) {
        ArrayList types = new ArrayList();
        types.add(NumberType.ANY);
        if (task.getResult() != null) {
            types.addAll((Collection) task.getResult());
        }
        return types;
    }

    public final Void onNumberTypes(Task task) {
        if (!task.isFaulted()) {
            // Only a successful load replaces numberTypes. A cancelled task is not faulted but has
            // a null result, so the list becomes null and an empty list is shown, without ANY.
            numberTypes = (List<NumberType>) task.getResult();
            NumberTypeView viewState = getViewState();
            List<NumberType> list = numberTypes;
            ArrayList<Item> items = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(list)) {
                for (NumberType numberType : list) {
                    items.add(new Item(String.valueOf(numberType.getId()), numberType.getTitle()));
                }
            }
            viewState.showItems(items);
        } else {
            getViewState().showError();
            getViewState().showMessage(errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}

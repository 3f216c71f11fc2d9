/*
 * Loads the order info when the first view attaches and turns the account's delivery methods into
 * list items. A Bolts chain runs the load, pulls out the delivery methods, passes them through
 * DeliveryMethodsFilter.openDeliveryMethods and ends on the UI thread in showDeliveryMethods. The
 * resulting map is kept in deliveryMethodsById, which the item click listener reads later to find
 * the tapped method.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.order2.ProviderHolder2;

import app.deliverymethods.DeliveryMethodsView;



import java.util.Map;

import moxy.InjectViewState;

@InjectViewState
public class DeliveryMethodsPresenter extends BasePresenter<DeliveryMethodsView> {

    public final ProviderHolder2 interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * This stays null until a load succeeds; the click listener matches the list's item ids
     * against its keys.
     */
    public Map<String, AccountDeliveryMethod> deliveryMethodsById;

    public DeliveryMethodsPresenter(ProviderHolder2 interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // Each onSuccess step runs only if the step before it succeeded, so a load failure or an
        // exception in either step reaches showDeliveryMethods as a faulted task.
        interactor.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(DeliveryMethodsPresenter::accountDeliveryMethods)
                .onSuccess(DeliveryMethodsFilter::openDeliveryMethods)
                .continueWith(task -> showDeliveryMethods(this, task), Task.UI_THREAD_EXECUTOR);
    }

    /** The order info's delivery methods of the account (was routelist.housecard.ResultMapper 3). */
    public static Object accountDeliveryMethods(Task task) {
        return ((OrderInfoResponse) task.getResult()).getAccountDeliveryMethods();
    }

    public static Object showDeliveryMethods(DeliveryMethodsPresenter deliveryMethodsPresenter, Task task) {
        // A fault shows the error state and a snackbar whose text comes from errorMessageFactory.
        if (task.isFaulted()) {
            deliveryMethodsPresenter.getViewState().showError();
            deliveryMethodsPresenter.getViewState().showErrorMessage(deliveryMethodsPresenter.errorMessageFactory.create(task.getError()));
        } else {
            // The map is stored before the list is built, so the click listener looks methods up
            // in the same map that feeds the rows.
            deliveryMethodsPresenter.deliveryMethodsById = (Map) task.getResult();
            DeliveryMethodsView viewState = deliveryMethodsPresenter.getViewState();
            Map<String, AccountDeliveryMethod> methodsById = deliveryMethodsPresenter.deliveryMethodsById;
            ArrayList methods = new ArrayList();
            if (methodsById != null) {
                for (Map.Entry<String, AccountDeliveryMethod> entry : methodsById.entrySet()) {
                    methods.add(entry.getValue());
                }
            }
            // Sorted by name before mapping, so the items appear in that order. Each item's id is
            // the method id as text.
            Collections.sort(methods, Comparator.comparing(m -> ((AccountDeliveryMethod) m).getName(), Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
            // For example, the names "beta", null and "Alpha" come out as null, "Alpha", "beta",
            // because null names sort first and case is ignored.
            ArrayList<Item> arrayList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(methods)) {
                for (Object obj : methods) {
                    AccountDeliveryMethod accountDeliveryMethod = (AccountDeliveryMethod) obj;
                    // An id of 42 becomes the item id "42", the text the click listener then looks
                    // up in the map.
                    arrayList.add(new Item(String.valueOf(accountDeliveryMethod.getId()), accountDeliveryMethod.getName()));
                }
            }
            viewState.showData(arrayList);
        }
        // The null return only meets continueWith's callback signature.
        return null;
    }
}

/*
 * Loads, filters and arranges the worker's deferred orders for the deferred applications screen.
 * loadOrders chains the order info load, DeferredApplicationsLoader for a date range and a search
 * of deferred orders matching the current query. It then hands the result to DeliveryTaskCallback
 * on the UI thread, while DeferredSearchRunnable runs a shorter chain that ends in showFound.
 * showOrders splits the orders into clarification, NRFS and potential-demand sections, and the
 * last two are grouped by creation day through buildGroupedItems. The constructor registers two
 * listeners on the application repository, and onDestroy removes them.
 */
package com.evrevex.mobileagent.ui.feature.myapplications.deferred;

import app.ui.ErrorMessageResolver;

import app.ui.item.GenericValueItem;

import app.holder.ResultHolder;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.OrderProcessType;
import com.evrevex.mobileagent.model.db.entity.OrderEntity;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.OrderInfoInteractor;

import app.talveren.DeferredApplicationsLoader;
import app.talveren.DeferredRefreshCallback;
import app.talveren.DeferredDataUpdateCallback;
import app.talveren.DeferredApplicationsView;

import app.delivery3.DeliveryTaskCallback;

import app.repository.OrderRepository;

import app.navigation.MainNavigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ApplicationsDeferredPresenter extends BasePresenter<DeferredApplicationsView> {

    public final OrderRepository repository;
    public final OrderRepository applicationRepository;
    public final OrderInfoInteractor orderInfoInteractor;
    public final OrderMapper dataMapper;
    public final ErrorMessageResolver errorMessageFactory;
    public final MainNavigator router;

    /**
     * The last loaded order info; the fragment's item menu handler reads it to build status info.
     */
    public OrderInfoResponse orderInfo;
    /**
     * The fragment's item menu handler searches these orders for a product by id.
     */
    public List<OrderEntity> orders;

    /**
     * Set by the search runnable and read by loadOrders and showOrders; an empty value means no
     * search is active.
     */
    public String searchQuery = "";
    /**
     * Passed to showOrders as its ratings argument, where zero together with an empty query means
     * the list is plainly empty.
     */
    public int page;

    public final DeferredRefreshCallback applicationsListener = new DeferredRefreshCallback(this);

    public final DeferredDataUpdateCallback dataListener = new DeferredDataUpdateCallback(this);


    public ApplicationsDeferredPresenter(
            OrderRepository repository,
            OrderRepository applicationRepository,
            OrderInfoInteractor interactor,
            OrderMapper dataMapper,
            ErrorMessageResolver errorMessageFactory,
            MainNavigator mainNavigator) {
        this.repository = repository;
        this.applicationRepository = applicationRepository;
        orderInfoInteractor = interactor;
        this.dataMapper = dataMapper;
        this.errorMessageFactory = errorMessageFactory;
        router = mainNavigator;
        // Registered here and removed in onDestroy; both listeners hold this presenter, so they
        // must not outlive it.
        applicationRepository.orderListeners.add(applicationsListener);
        applicationRepository.changeListeners.add(dataListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach uses the cache when it can and shows the full loading state.
        loadOrders(false);
    }

    public final void loadOrders(boolean isForced) {
        CachePolicy cachePolicy = isForced
                ? CachePolicy.NETWORK_ONLY
                : CachePolicy.CACHE_ELSE_NETWORK;

        if (isForced) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showLoading();
        }

        // orders from the first day of the previous month up to now
        Calendar calendar = Calendar.getInstance();
        long toDate = calendar.getTimeInMillis();
        // Only the month and day change, not the time: at 10:30 on 15 March, fromDate becomes
        // 10:30 on 1 February.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long fromDate = calendar.getTimeInMillis();

        ResultHolder resultHolder = new ResultHolder();

        // keepOrderInfo is attached with continueWith, so it runs even when the info load fails.
        // Later onSuccess steps are skipped after any failure, and the final callback always runs
        // on the UI thread. searchQuery is read when its step runs, not when loadOrders is called.
        orderInfoInteractor.applicationRepository.loadOrderInfo()
                .continueWith(this::keepOrderInfo)
                .onSuccessTask(new DeferredApplicationsLoader(this, fromDate, toDate, cachePolicy))
                .onSuccessTask(task -> searchOrders(searchQuery))
                .onSuccess(resultHolder::keep)
                .continueWith(new DeliveryTaskCallback(this, isForced, resultHolder), Task.UI_THREAD_EXECUTOR, null);
    }

    /** Keeps the loaded order info on the presenter and hands it on. */
    public final OrderInfoResponse keepOrderInfo(Task task) {
        // Stored so the fragment's status popup can map products against it later.
        orderInfo = (OrderInfoResponse) task.getResult();
        return (OrderInfoResponse) task.getResult();
    }

    /** The worker's deferred orders that match the query. */
    public final Task<List<OrderEntity>> searchOrders(String query) {
        // OrderEntity::isDeferred is passed to the repository as the filter, next to the query.
        return repository.searchOrders(query, OrderEntity::isDeferred);
    }

    /** The found orders shown on the current page. The holder must already contain the order info. */
    public final Object showFound(Task task, ResultHolder holder) {
        // A failure shows the error state plus a message from the resolver; the return value is
        // null either way, since only the side effects matter.
        if (task.isFaulted()) {
            getViewState().showError();
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
            return null;
        }
        // holder.value holds the order info kept by the runnable, and page decides between the
        // empty and the empty-search state.
        showOrders((List) task.getResult(), page, (OrderInfoResponse) holder.value);
        return null;
    }

    public final void showOrders(List<OrderEntity> orders, int ratings, OrderInfoResponse orderInfo) {
        if (CollectionUtils.isEmpty(orders)) {
            // With no query on page zero the list is plainly empty; any query or later page shows
            // the empty-search state, so query "ab" with no match gives showEmptySearchResult.
            if (JsonStringUtils.isEmpty(searchQuery) && ratings == 0) {
                getViewState().showEmpty();
            } else {
                getViewState().showEmptySearchResult();
            }
            return;
        }

        DeferredApplicationsView viewState = getViewState();
        List<GenericValueItem<Object>> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(orders)) {

            ArrayList<OrderEntity> requiredClarification = new ArrayList<>();
            ArrayList<OrderEntity> nrfsOrders = new ArrayList<>();
            ArrayList<OrderEntity> potentials = new ArrayList<>();

            // Each order goes to the first section it matches, so an NRFS order that needs
            // clarification appears only under clarification; orders that match none of the three
            // are left out.
            for (OrderEntity order : orders) {
                if (order.isRequiredClarification()) {
                    requiredClarification.add(order);
                } else if (order.isOrderProcessType(OrderProcessType.NRFS)) {
                    nrfsOrders.add(order);
                } else if (order.isOrderProcessType(OrderProcessType.POTENTIAL)) {
                    potentials.add(order);
                }
            }

            // Заявки на доработку
            if (CollectionUtils.isNotEmpty(requiredClarification)) {
                final String titleText = "Заявки на доработку";
                // Item type 1 is a header text and type 2 an order model; clarification orders are
                // listed without date headers.
                items.add(new GenericValueItem<>(1, titleText));

                for (OrderEntity orderEntity : requiredClarification) {
                    OrderModel order = OrderMapper.map(orderEntity, orderInfo);
                    items.add(new GenericValueItem<>(2, order));
                }
            }

            // Заявки с признаком NRFS
            if (CollectionUtils.isNotEmpty(nrfsOrders)) {
                final String titleText = "Заявки с признаком NRFS";
                items.add(new GenericValueItem<>(1, titleText));

                items.addAll(buildGroupedItems(nrfsOrders, orderInfo));
            }

            // Потенциальный спрос
            if (CollectionUtils.isNotEmpty(potentials)) {
                final String titleText = "Потенциальный спрос";
                items.add(new GenericValueItem<>(1, titleText));

                items.addAll(buildGroupedItems(potentials, orderInfo));
            }
        }
        viewState.showData(searchQuery, items);
    }

    public final ArrayList<GenericValueItem<Object>> buildGroupedItems(ArrayList<OrderEntity> orders, OrderInfoResponse orderInfo) {
        ArrayList<GenericValueItem<Object>> items = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(orders)) {
            Calendar date = Calendar.getInstance();
            Calendar refDate = Calendar.getInstance();
            // The first order always opens a date header, so a non-empty list starts with a
            // header.
            OrderEntity refOrder = orders.get(0);
            // The header text is the relative day, a dash, then the formatted date, both taken
            // from the creation time.
            String groupName = DateUtils.formatRelativeDay(refOrder.getCreated(), System.currentTimeMillis()) + " - " + DateUtils.formatDate(refOrder.getCreated());
            items.add(new GenericValueItem<>(1, groupName));

            OrderModel model = OrderMapper.map(orders.get(0), orderInfo);
            items.add(new GenericValueItem<>(2, model));

            final int size = orders.size();
            for (int i = 1; i < size; i++) {
                OrderEntity order = orders.get(i);

                // a new date header starts whenever the day differs from the previous order
                date.setTimeInMillis(order.getCreated());
                refDate.setTimeInMillis(refOrder.getCreated());
                // Only neighbouring orders are compared, so there is one header per day only if
                // the input is ordered by day; orders from days D, D, D-1, D give the headers D,
                // D-1, D.
                if (!DateUtils.isSameDay(date, refDate)) {
                    groupName = DateUtils.formatRelativeDay(order.getCreated(), System.currentTimeMillis()) + " - " + DateUtils.formatDate(order.getCreated());
                    items.add(new GenericValueItem<>(1, groupName));
                }
                model = OrderMapper.map(order, orderInfo);
                items.add(new GenericValueItem<>(2, model));
                refOrder = order;
            }
        }
        return items;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes both listeners added in the constructor, so the repository stops calling into
        // this presenter.
        applicationRepository.changeListeners.remove(dataListener);
        applicationRepository.orderListeners.remove(applicationsListener);
    }
}

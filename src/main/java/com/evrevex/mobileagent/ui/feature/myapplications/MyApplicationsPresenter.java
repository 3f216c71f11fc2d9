/*
 * Loads orders for the list screen and turns them into the alert, chip, header and order items
 * that StatusView.showData receives. loadOrders chains the order info, deferred, details and
 * filtered-search steps as tasks. The chain ends in applyOrders on the UI thread, which caches the
 * orders and the deferred and offline totals. showSearchResult and showOfflineCount redraw from
 * those cached totals without a full reload. The constructor adds listeners to the repositories
 * and to the offline settings, and onDestroy removes each of them.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import app.ui.ErrorMessageResolver;

import app.ui.item.GenericValueItem;

import app.holder.ResultHolder;

import android.content.Context;
import android.os.Bundle;

import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.model.db.entity.OrderEntity;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.order2.DocumentInteractor;
import app.order2.OfflineModeInteractor;
import app.order2.ResultCapture;
import app.order2.WorkerSessionRepository;

import app.repository.OfflineOrderRepository;
import app.repository.OrderRepository;

import app.ui.holders.AlertItemHolder;
import app.ui.holders.ChipItemHolder;

import bolts.Task;
import app.navigation.MainNavigator;
import app.config2.OfflineSettings;
import app.dialog.AlertDialogFragment;
import app.messages2.ConfirmMessage;
import app.myapplications.MyApplicationsLoadingCallback;
import app.myapplications.DataLoadedCallback;
import app.myapplications.RefreshTask;
import app.myapplications.OnResultListener;
import app.myapplications.StatusView;
import app.myapplications.DeferredOrderLoader;
import app.myapplications.ApplicationDetailsTask;
import org.javatuples.Pair;
import app.myapplications.DeferredOrderFilter;
import cache.CachePolicy;
import app.dao.OrderStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import moxy.InjectViewState;

@InjectViewState
public class MyApplicationsPresenter extends BasePresenter<StatusView> {

    /**
     * Random per process and used both as the result subscription tag and as the dialog's
     * id_string, so the dialog's result reaches the subscription made in the constructor.
     */
    public static final String PRESENTER_TAG = UUID.randomUUID().toString();

    public final OrderRepository userContext;
    public final OrderRepository repository;
    public final OfflineOrderRepository applicationRepository;
    public final WorkerSessionRepository offlineRepository;
    public final OfflineModeInteractor orderInfoInteractor;
    public final DocumentInteractor userInteractor;
    public final OrderMapper settingsInteractor;
    public final ErrorMessageResolver notificationsInteractor;
    public final Context appContext;
    public final MainNavigator errorMessageFactory;
    public final OrderStore resourceProvider;
    public final OfflineSettings router;

    /**
     * Orders from the last full load, read by the fragment's item-menu lookup and by
     * showOfflineCount; null until applyOrders first succeeds.
     */
    public List<OrderEntity> orders;
    public OrderInfoResponse orderInfo;
    public String searchQuery = "";

    /**
     * Totals cached by applyOrders so that searches and offline-count updates can redraw.
     * deferredTotal counts entries marked deferred in the first list, deferredCount counts every
     * entry in it, and offlineTotal is the size of the second list.
     */
    public int deferredTotal;
    public int deferredCount;
    public int offlineTotal;

    /**
     * Each listener is built with this presenter and added in the constructor; keeping them in
     * fields lets onDestroy remove the same instances.
     */
    public final MyApplicationsLoadingCallback repositoryOrdersListener
            = new MyApplicationsLoadingCallback(this);
    public final DataLoadedCallback repositoryChangeListener
            = new DataLoadedCallback(this);
    public final RefreshTask applicationListener
            = new RefreshTask(this);

    public final OfflineSettings.OnChangeListener routerListener = this::onOfflineModeChanged;

    public MyApplicationsPresenter(OrderRepository userContext, OrderRepository repository,
                                   OfflineOrderRepository applicationRepository, WorkerSessionRepository offlineRepository,
                                   OfflineModeInteractor orderInfoInteractor, DocumentInteractor userInteractor,
                                   OrderMapper settingsInteractor, ErrorMessageResolver notificationsInteractor,
                                   Context appContext, MainNavigator errorMessageFactory, OrderStore resourceProvider, OfflineSettings router) {

        this.userContext = userContext;
        this.repository = repository;
        this.applicationRepository = applicationRepository;
        this.offlineRepository = offlineRepository;
        this.orderInfoInteractor = orderInfoInteractor;
        this.userInteractor = userInteractor;
        this.settingsInteractor = settingsInteractor;
        this.notificationsInteractor = notificationsInteractor;
        this.appContext = appContext;
        this.errorMessageFactory = errorMessageFactory;
        this.resourceProvider = resourceProvider;
        this.router = router;

        // The lists hold these listeners, and through them this presenter, until onDestroy removes
        // them.
        applicationRepository.listeners.add(applicationListener);
        repository.orderListeners.add(repositoryOrdersListener);
        repository.changeListeners.add(repositoryChangeListener);
        router.listeners.add(routerListener);
        // Dialog results posted under PRESENTER_TAG go to an OnResultListener built with the
        // navigator.
        subscribe(PRESENTER_TAG, new OnResultListener(this.errorMessageFactory));
    }


    public void loadOrders(final boolean pullToRefresh) {
        // A pull to refresh forces the network and shows the refreshing indicator; other loads may
        // use the cache and show the full loading state.
        CachePolicy policy = pullToRefresh
                ? CachePolicy.NETWORK_ONLY
                : CachePolicy.CACHE_ELSE_NETWORK;
        if (pullToRefresh) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showLoading();
        }
        // The range runs from the first day of the previous month, at the current time of day, up
        // to now. Called on the 15th at 10:00, it starts on the 1st of the month before at 10:00.
        Calendar now = Calendar.getInstance();
        long toDate = now.getTimeInMillis();
        now.add(Calendar.MONTH, -1);
        now.set(Calendar.DAY_OF_MONTH, 1);
        long fromDate = now.getTimeInMillis();

        OrdersFilter filter = FilterPrefs.loadOrdersFilter(appContext);
        // The holder carries the filtered orders past the later steps, whose own result becomes
        // the task value, on to applyOrders.
        ResultHolder result = new ResultHolder();
        // The steps run in this order, and only the last continuation is on the UI thread, so
        // every view call in applyOrders happens there.
        offlineRepository.applicationRepository.loadOrderInfo()
                .continueWith(new DeferredOrderLoader(this, 0))
                .continueWithTask(new ApplicationDetailsTask(this, fromDate, toDate, policy))
                .continueWithTask(task -> loadFilteredOrders(filter))
                .continueWith(new ResultCapture(result, 2))
                .continueWithTask(new DeferredOrderLoader(this, 1))
                .continueWith(task -> applyOrders(task, result, pullToRefresh), Task.UI_THREAD_EXECUTOR, null);
    }

    /** Shows the loaded orders (kept in the holder) with the deferred and offline counts, or the error. */
    public Object applyOrders(Task task, ResultHolder extra, boolean flag) {
        MyApplicationsPresenter presenter = this;
        // Only a pull to refresh turned the indicator on, so only such a load turns it off here.
        if (flag) {
            presenter.getViewState().showRefreshing(false);
        }
        if (!task.isFaulted()) {
            // With five entries in the first list, three of them deferred, deferredCount becomes 5
            // and deferredTotal 3.
            presenter.deferredCount = ((List) ((Pair) task.getResult()).getValue0()).size();
            Collection collection = (Collection) ((Pair) task.getResult()).getValue0();
            ArrayList arrayList = new ArrayList();
            if (collection != null) {
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((OrderEntity) next).isDeferred()) {
                        arrayList.add(next);
                    }
                }
            }
            presenter.deferredTotal = arrayList.size();
            presenter.offlineTotal = ((List) ((Pair) task.getResult()).getValue1()).size();
            // The orders list is taken from the holder and stored before it is shown.
            presenter.showOrders(presenter.orders = (List) extra.value, presenter.deferredTotal, presenter.offlineTotal, presenter.deferredCount, presenter.orderInfo);
        } else {
            // On failure, both the error state and a message built from the error are shown.
            presenter.getViewState().showError();
            presenter.getViewState().showErrorMessage(presenter.notificationsInteractor.create(task.getError()));
        }
        return null;
    }

    /** The orders that match the current search query and the filter, deferred ones left out. */
    public Task<List<OrderEntity>> loadFilteredOrders(OrdersFilter filter) {
        // Reads the presenter's searchQuery as it is when this step runs.
        return userContext.searchOrdersWithFilter(searchQuery, filter, new DeferredOrderFilter());
    }

    /** The found orders, shown with the cached totals, or the error. The holder must already contain the order info. */
    public Object showSearchResult(Task task, ResultHolder holder) {
        if (task.isFaulted()) {
            getViewState().showError();
            getViewState().showErrorMessage(notificationsInteractor.create(task.getError()));
            return null;
        }
        showOrders((List) task.getResult(), deferredTotal, offlineTotal, deferredCount,
                (OrderInfoResponse) holder.value);
        return null;
    }

    /** Offline orders changed: the count is stored and the list is redrawn with its other totals. */
    public Object showOfflineCount(Task task) {
        // The orders and the other totals come from the last full load.
        int size = offlineTotal = ((List) task.getResult()).size();
        showOrders(orders, deferredTotal, size, deferredCount, orderInfo);
        return null;
    }

    /**
     * The alert's "turn offline mode off" ended: a refusal (requests still queued) is told in the
     * dialog whose result opens the offline requests, and the list is reloaded either way.
     */
    public Object onOfflineModeSet(Task task) {
        // Only a ConfirmMessage failure opens the dialog, with cancel_event set and this
        // presenter's tag; other failures, and successes, only reload.
        if (task.isFaulted() && task.getError() instanceof ConfirmMessage) {
            Bundle args = new Bundle();
            args.putString("id_string", PRESENTER_TAG);
            args.putCharSequence("message_string", ((ConfirmMessage) task.getError()).confirm.getText());
            args.putBoolean("cancel_event", true);
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setArguments(args);
            errorMessageFactory.showDialog(dialog);
        }
        loadOrders(false);
        return null;
    }

    /** A change of the offline mode reloads the list with the current filters, whatever the value. */
    public void onOfflineModeChanged(boolean value) {
        loadOrders(false);
    }

    public void showOrders(List<OrderEntity> orders, int deferredTotal, int offlineTotal,
                    int deferredFilteredCount, OrderInfoResponse orderInfo) {
        // With nothing to list, the plain empty state is used when there is no query and no
        // deferred entries; otherwise the empty search state is used.
        if (CollectionUtils.isEmpty(orders) && deferredTotal == 0 && offlineTotal == 0) {
            if (JsonStringUtils.isEmpty(searchQuery) && deferredFilteredCount == 0) {
                getViewState().showEmpty();
            } else {
                getViewState().showEmptySearchResult();
            }
            return;
        }

        StatusView view = getViewState();

        List<GenericValueItem> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(orders) || deferredTotal != 0 || offlineTotal != 0) {
            // When offline mode is on, the alert comes first and carries click id 100.
            if (router.isOfflineModeEnabled()) {
                items.add(new GenericValueItem(4,
                        new AlertItemHolder.AlertModel(2, "Активен офлайн-режим. <b>Нажмите, чтобы отключить.</b>", true),
                        new int[] {100}));
            }
            // A chip is added only for a nonzero total, and the chip row is left out when both
            // totals are zero.
            List<ChipItemHolder.ChipModel> chips = new ArrayList<>();
            if (deferredTotal > 0) {
                chips.add(new ChipItemHolder.ChipModel("Отложенные заявки",
                        String.valueOf(deferredTotal), 101, 0));
            }
            if (offlineTotal > 0) {
                chips.add(new ChipItemHolder.ChipModel("Офлайн-заявки",
                        String.valueOf(offlineTotal), 102, 0));
            }
            if (CollectionUtils.isNotEmpty(chips)) {
                items.add(new GenericValueItem(3, chips));
            }

            List<OrderEntity> clarificationOrders = new ArrayList<>();
            List<OrderEntity> otherOrders = new ArrayList<>();

            // A null list counts as no orders, so the alert and chips can still be shown on their
            // own.
            for (OrderEntity order : orders != null ? orders : new ArrayList<OrderEntity>()) {
                if (order.isRequiredClarification()) {
                    clarificationOrders.add(order);
                } else {
                    otherOrders.add(order);
                }
            }

            // Orders needing clarification go under a single header at the top, ahead of the dated
            // groups, in their original order.
            if (CollectionUtils.isNotEmpty(clarificationOrders)) {
                items.add(new GenericValueItem(1, "Заявки на доработку"));
                for (OrderEntity order : clarificationOrders) {
                    OrderModel model = OrderMapper.map(order, orderInfo);
                    items.add(new GenericValueItem(2, model));
                }
            }

            if (CollectionUtils.isNotEmpty(otherOrders)) {
                Calendar dateCurrent = Calendar.getInstance();
                Calendar dateLast = Calendar.getInstance();

                // The first remaining order always gets a header: the relative day and the
                // formatted date joined by a dash.
                OrderEntity last = otherOrders.get(0);
                String timeStamp = DateUtils.formatRelativeDay(last.getCreated(), System.currentTimeMillis());
                String date = DateUtils.formatDate(last.getCreated());
                items.add(new GenericValueItem(1, timeStamp + " - " + date));

                OrderModel model = OrderMapper.map(otherOrders.get(0), orderInfo);
                items.add(new GenericValueItem(2, model));

                // a date header is added whenever the day changes
                for (int i = 1; i < otherOrders.size(); i++) {
                    OrderEntity order = otherOrders.get(i);
                    dateCurrent.setTimeInMillis(order.getCreated());
                    dateLast.setTimeInMillis(last.getCreated());
                    // Each order is compared only with the one before it, so one header per day
                    // needs the list sorted by creation time. Orders created today at 10:00, today
                    // at 09:00 and yesterday at 18:00 give a header, two orders, a header and one
                    // order.
                    if (!DateUtils.isSameDay(dateCurrent, dateLast)) {
                        String currentTimeStamp = DateUtils.formatRelativeDay(order.getCreated(), System.currentTimeMillis());
                        String currentDate = DateUtils.formatDate(order.getCreated());
                        items.add(new GenericValueItem(1, currentTimeStamp + " - " + currentDate));
                    }
                    OrderModel currentModel = OrderMapper.map(order, orderInfo);
                    items.add(new GenericValueItem(2, currentModel));
                    last = order;
                }
            }
        }

        // The current query is passed along with the items to the adapter.
        view.showData(searchQuery, items);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach loads with the cache allowed.
        loadOrders(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes each listener the constructor added.
        router.listeners.remove(routerListener);
        repository.changeListeners.remove(repositoryChangeListener);
        repository.orderListeners.remove(repositoryOrdersListener);
        applicationRepository.listeners.remove(applicationListener);
    }
}

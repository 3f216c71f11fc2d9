/*
 * Drives the navigation drawer: it loads the worker's data, then builds the menu items and the
 * header (avatar, name, balance) and pushes both to the view state. onFirstViewAttach and open
 * request the worker data, and onWorkerData starts three follow-up loads: the reward for active
 * sellers, the unread notification count, and the guarantee check that decides the subscription
 * item. Each load returns on the UI thread, stores its result in a field and calls bindItems or
 * bindHeader again. Because those two methods read only the fields, they can run at any point,
 * even before any data has arrived. Observers created with this presenter are registered in the
 * constructor and removed in onDestroy.
 */
package com.evrevex.mobileagent.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.net.entity.reward.UserReward;
import com.evrevex.mobileagent.util.DateRange;
import com.evrevex.mobileagent.util.StyledTextBuilder;

import app.data.RequestCache;
import cache.CachePolicy;
import app.config2.ServerMockPrefs;
import app.order2.DocumentInteractor;
import app.order2.KladrLookupTask;
import app.order2.UserRewardSource;
import app.order2.WorkerSessionRepository;
import app.repository.NotificationRepository;
import app.ui.DisplayFormats;
import app.ui.NavDrawerHeaderModel;
import app.ui.NavDrawerOpenCallback;
import app.ui.NavDrawerRefreshCallback;
import app.ui.NavDrawerView;

import com.evrevex.mobileagent.io.model.notification.Notification;

import java.io.File;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moxy.InjectViewState;
import moxy.MvpPresenter;

@InjectViewState
public class NavDrawerPresenter extends MvpPresenter<NavDrawerView> {
    public final RequestCache provider;
    public final WorkerSessionRepository workerSessionRepository;
    public final UserRewardSource userRewardSource;
    public final DocumentInteractor notificationsInteractor;
    public final Context context;

    /**
     * Null until the first successful worker data load; while null, the menu has only the three
     * common items and the header model is null.
     */
    public WorkerInfo workerInfo;
    public File avatarFile;
    public UserReward userReward;
    public boolean hasSubscriptionService;
    /**
     * True from the start of a reward load until onReward runs; the header receives it as its
     * loading flag.
     */
    public boolean balanceLoading = false;
    /**
     * Unread count from the last successful load; 0 leaves the notifications item without a label.
     */
    public int notificationCount = 0;

    /**
     * The two observers are kept as fields so that onDestroy can remove the same instances it
     * registered here.
     */
    public final NavDrawerRefreshCallback notificationsCallback = new NavDrawerRefreshCallback(this);
    public final NavDrawerOpenCallback userCallback = new NavDrawerOpenCallback(this);

    public NavDrawerPresenter(WorkerSessionRepository workerSessionRepository, UserRewardSource userRewardInteractor,
                              DocumentInteractor notificationsInteractor, RequestCache provider, Context context) {
        this.workerSessionRepository = workerSessionRepository;
        this.userRewardSource = userRewardInteractor;
        this.notificationsInteractor = notificationsInteractor;
        this.provider = provider;
        this.context = context;
        // These registrations last until onDestroy, so the presenter must be destroyed to drop
        // them.
        notificationsInteractor.getUpdates().addObserver(notificationsCallback);
        workerSessionRepository.notificationCache.addObserver(userCallback);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Runs before any data exists, so the view at once gets the common items, because
        // workerInfo is still null.
        bindItems();
        // The continuation runs on the UI thread, so onWorkerData can touch the view state
        // directly.
        workerSessionRepository.getWorkerData()
                .continueWith(this::onWorkerData, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The worker data decides the items and the header; an active seller's balance and the unread
     * count load after it.
     */
    public final Object onWorkerData(bolts.Task<WorkerInfo> task) {
        // On failure the fields keep their earlier values, but the items and the header are still
        // rebound below.
        if (!task.isFaulted()) {
            workerInfo = task.getResult();
            avatarFile = workerInfo.getUserImageFile(context);
            if (workerInfo.getSaType() == WorkerInfo.SaType.ACTIVE_SELLER) {
                // Set before the load starts, so the bindHeader call at the end of this method
                // already shows the balance as loading.
                balanceLoading = true;
                // the balance of the current month, starting from its first day
                userRewardSource.loadReward(YearMonth.now().atDay(1)).continueWith(this::onReward,
                        bolts.Task.UI_THREAD_EXECUTOR, null);
            }
            // Each call starts a new notifications load. In the guarantee chain below, a failed
            // step or a missing region ends as false, because the step before the UI continuation
            // turns any null result into false.
            refreshNotifications();
            // The subscription service item shows when the guarantee service is offered in the
            // region of the worker's organisation.
            bolts.Task.forResult(workerInfo).onSuccessTask(new KladrLookupTask(workerSessionRepository, 0))
                    .onSuccessTask(this::checkGuarantee)
                    .onSuccess(NavDrawerPresenter::isGuaranteeOffered)
                    .continueWith(t -> Boolean.TRUE.equals(t.getResult()))
                    .continueWith(this::onSubscriptionService, bolts.Task.UI_THREAD_EXECUTOR, null);
        }
        // Rebinding happens whether or not the load failed, so the view always matches the current
        // fields.
        bindItems();
        bindHeader();
        return null;
    }

    /**
     * With no region, it ends with a null result, which isGuaranteeOffered reads as not offered;
     * otherwise it loads the check for the region's Kladr id, served from the cache when present
     * and else from the network.
     */
    public final bolts.Task checkGuarantee(bolts.Task<Region> task) {
        Region region = task.getResult();
        bolts.Task regionTask;
        if (region == null) {
          regionTask = bolts.Task.forResult(null);
        } else {
          CheckGuaranteeAvailableRequest guaranteeRequest = new CheckGuaranteeAvailableRequest(region.getKladrId());
          regionTask = provider.load(guaranteeRequest, CachePolicy.CACHE_ELSE_NETWORK);
        }
        return regionTask;
    }

    /**
     * Offered only when the response carries data and both its show and add lists pass isNotEmpty;
     * a null result or null data gives false.
     */
    public static boolean isGuaranteeOffered(bolts.Task task) {
        CheckGuaranteeAvailableRequest.Data data1 = task.getResult() != null ? ((CheckGuaranteeAvailableRequest.Response) task.getResult()).getResult() : null;
        return data1 != null && CollectionUtils.isNotEmpty(data1.getShow()) && CollectionUtils.isNotEmpty(data1.getAdd());
    }

    public final Object onSubscriptionService(bolts.Task<Boolean> task) {
        if (!task.isFaulted()) {
            // A null or non-Boolean result counts as false. When task.isFaulted() is true,
            // the flag and the menu are left unchanged.
            hasSubscriptionService = task.getResult() == true;
            // The menu is rebuilt so that the subscription item appears or disappears at once.
            bindItems();
        }
        return null;
    }

    public final Object onReward(bolts.Task<?> task) {
        // The loading flag is cleared whether the load failed or not; a failure drops the reward,
        // so the header shows "--".
        balanceLoading = false;
        userReward = task.isFaulted() ? null : (UserReward) task.getResult();
        bindHeader();
        return null;
    }

    public final Object onUnreadCount(bolts.Task<Integer> task) {
        // A failed count leaves the earlier count and label in place.
        if (!task.isFaulted()) {
            notificationCount = task.getResult();
            bindItems();
        }
        return null;
    }

    /** Counts the unread notifications of a loaded list. */
    public static Integer countUnread(bolts.Task task) {
        // Only unread items increment the counter; for example, three notifications with one read
        // give 2. If the counter ever wraps to a negative value, throwCountOverflow raises an
        // error instead of returning a wrong count.
        int i = 0;
        for (Notification notification : (Iterable<Notification>) task.getResult()) {
            if (!notification.isRead() && (i = i + 1) < 0) {
                kotlin.collections.CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        return Integer.valueOf(i);
    }

    /** The worker's data changed: it is read again. */
    public final void open() {
        workerSessionRepository.getWorkerData()
                .continueWith(this::onWorkerData, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /** The notifications changed: the unread count is read again. */
    public final void refresh() {
        refreshNotifications();
    }

    @Override
    public final void onDestroy() {
        // Removes the same observers the constructor registered, before the superclass finishes
        // destroying the presenter.
        workerSessionRepository.notificationCache.removeObserver(userCallback);
        notificationsInteractor.getUpdates().removeObserver(notificationsCallback);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole header model from the fields on each call, and sends null when there is
     * no worker data.
     */
    public final void bindHeader() {
        NavDrawerHeaderModel headerModel = null;
        if (workerInfo != null) {
            StyledTextBuilder balanceString = new StyledTextBuilder();
            balanceString.appendPlain("Баланс: ");
            // The amount is bold, or "--" when there is no reward or it has no total, for example
            // while loading or after a failed load.
            balanceString.appendStyled(userReward != null && userReward.getTotalCost() != null
                    ? DisplayFormats.formatRoubleSymbol(userReward.getTotalCost())
                    : "--", new StyleSpan(Typeface.BOLD));

            // The avatar path and its last-modified time are passed only when the file exists; the
            // time string changes whenever the file is rewritten. The last argument marks active
            // sellers.
            headerModel = new NavDrawerHeaderModel(
                    avatarFile != null && avatarFile.exists() ? avatarFile.getAbsolutePath() : null,
                    avatarFile != null && avatarFile.exists() ? String.valueOf(avatarFile.lastModified()) : null,
                    workerInfo.getFullName(), balanceString, balanceLoading,
                    workerInfo.getSaType() == WorkerInfo.SaType.ACTIVE_SELLER
            );
        }
        getViewState().updateDrawerHeader(headerModel);
    }

    /**
     * Builds the menu from scratch on each call. Items go into a HashSet, which keeps no order of
     * its own, so the list handed to the view has no fixed order.
     */
    public final void bindItems() {
        NavDrawerView viewState = getViewState();
        WorkerInfo info = workerInfo;
        boolean hasSubscriptionService = this.hasSubscriptionService;
        int notificationCount = this.notificationCount;

        Set<NavItem> resultSet = new HashSet<>();
        resultSet.add(NavItem.forType(NavItem.ItemType.NOTIFICATIONS));
        resultSet.add(NavItem.forType(NavItem.ItemType.HELP));
        resultSet.add(NavItem.forType(NavItem.ItemType.SETTINGS));
        List<NavItem> result;

        // Without worker data, only notifications, help and settings are shown.
        if (info == null) {
            result = new ArrayList<>(resultSet);
        } else if (info.isAdvertPlacement()) {
            // Advert placement users get the route list on top of the common items, and their
            // notifications item gets no count label.
            resultSet.add(NavItem.forType(NavItem.ItemType.ROUTE_LIST));
            result = new ArrayList<>(resultSet);
        } else {
            resultSet.add(NavItem.forType(NavItem.ItemType.MY_APPLICATIONS));
            resultSet.add(NavItem.forType(NavItem.ItemType.NEW_APPLICATION));
            resultSet.add(NavItem.forType(NavItem.ItemType.PROMO));
            resultSet.add(NavItem.forType(NavItem.ItemType.TECH_CAPABILITY));
            resultSet.add((NavItem.forType(NavItem.ItemType.RT_KEY)));
            // The territory right swaps STATS for STATS_MAIN and, just below, also adds the route
            // list.
            if (info.hasUserRight("EISSD.REPORT.WORKING_WITH_TERRITORY")) {
                resultSet.add((NavItem.forType(NavItem.ItemType.STATS_MAIN)));
            } else {
                resultSet.add((NavItem.forType(NavItem.ItemType.STATS)));
            }
            if (info.hasUserRight("EISSD.REPORT.WORKING_WITH_TERRITORY"))
                resultSet.add(NavItem.forType(NavItem.ItemType.ROUTE_LIST));
            // Equipment sale needs both rights, editing the data and getting the list.
            if (info.hasUserRight("EISSD.CONNECTIONS.OTT_STB.DATA.EDIT")
                    && info.hasUserRight("EISSD.CONNECTIONS.OTT_STB.GET_LIST")) {
                resultSet.add(NavItem.forType(NavItem.ItemType.EQUIPMENT_SALE));
            }
            if (Boolean.TRUE.equals(hasSubscriptionService))
                resultSet.add((NavItem.forType(NavItem.ItemType.SUBSCRIPTION_SERVICE)));

            // Finds the notifications item so its label can carry the unread count; for example, 5
            // gives "5", and 0 gives no label.
            NavItem notificationItem = null;
            for (NavItem item : resultSet)
                if (item.type == NavItem.ItemType.NOTIFICATIONS) {
                    notificationItem = item;
                    break;
                }

            if (notificationItem != null)
                notificationItem.label = notificationCount > 0 ? String.valueOf(notificationCount) : null;

            // In mock mode only a reduced menu is shown
            if (ServerMockPrefs.appConfig().isMockEnabled) {
                Set<NavItem> mockResultSet = new HashSet<>(resultSet);
                Set<NavItem> mockSet = Set.of(
                        NavItem.forType(NavItem.ItemType.MY_APPLICATIONS),
                        NavItem.forType(NavItem.ItemType.HELP),
                        NavItem.forType(NavItem.ItemType.SETTINGS));
                // retainAll matches through NavItem equality against fresh items of the three
                // types, so items such as PROMO or STATS drop out, and the notifications item goes
                // with its label.
                mockResultSet.retainAll(mockSet);

                result = new ArrayList<>(mockResultSet);
            } else {
                result = new ArrayList<>(resultSet);
            }
        }
        // The view receives its own copy of the list.
        viewState.updateDrawerItems(new ArrayList<>(result));
    }

    public final void refreshNotifications() {
        // Loads the notifications of the repository's default period. Only a successful load
        // reaches countUnread; a failure arrives at onUnreadCount as a faulted task and leaves the
        // count unchanged.
        NotificationRepository repository = notificationsInteractor.notificationRepository;
        DateRange range = NotificationRepository.Companion.getDefaultPeriod();
        repository.loadNotifications(true, range.getStart(), range.getEnd())
                .onSuccess(NavDrawerPresenter::countUnread)
                .continueWith(this::onUnreadCount, bolts.Task.UI_THREAD_EXECUTOR, null);
    }
}

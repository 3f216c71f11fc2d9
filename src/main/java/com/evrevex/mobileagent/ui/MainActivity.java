/*
 * The main drawer activity. It injects its services, picks a default section from the cached
 * worker data, shows that section's fragment on a fresh start, and handles push notifications from
 * both launch and new intents. commandListener is a FragmentNavigator set on lifecycleDelegate in
 * registerCommandListener and removed in onPause; after each batch of commands it selects the
 * drawer item named by router.currentType. Registering on pushSubscriber in onCreate is paired
 * with unregistering in onDestroy. When no PIN is stored, it offers once to enable one.
 */
package com.evrevex.mobileagent.ui;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment;
import app.ui.ApplicationDetailScreen;
import app.ui.ApplicationInteractor;
import app.ui.BaseFragment;
import app.ui.LockEnableListener;
import app.AppComponentHolder;
import app.di.AppComponent;
import org.greenrobot.eventbus.EventBus;
import app.order2.WorkerSessionRepository;
import app.navigation.BackStackListener;
import app.navigation.NavigatorHolder;
import app.navigation.FragmentNavigator;
import app.navigation.MainNavigator;
import app.crypto.keys.PushSdkWrapper;
import app.repository.NotificationRepository;
import app.routelist7.RouteListManager;
import commands.Command;
import app.config2.AuthPreferences;
import app.config2.UserContext;
import bolts.Task;
import kotlin.Unit;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cache.CachePolicy;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.push.PushNotificationModel;
import com.evrevex.mobileagent.io.model.push.PushType;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsFragment;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.TaskUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.melvirex.sdk.model.PushSDK;

public class MainActivity extends BaseDrawerActivity {

    public static final int INITIAL_STATE;

    public WorkerSessionRepository workerRepository;
    public MainNavigator router;
    public RouteListManager notificationRouter;
    public EventBus pushSubscriber;
    public NavigatorHolder lifecycleDelegate;
    public NotificationRepository notificationsStore;

    public final FragmentNavigator commandListener = new FragmentNavigator(this) {
        {
            // This initializer runs when the activity is constructed, before onCreate, and
            // registers a BackStackListener on the navigator's fragmentManager.
            fragmentManager.addOnBackStackChangedListener(new BackStackListener(this));
        }

        @Override
        public final void execute(Command[] commands) {
            super.execute(commands);
            // router.currentType is read and then cleared, so a type set for one navigation
            // selects its drawer item only once.
            NavItem.ItemType currentType = router.currentType;
            router.currentType = null;
            if (currentType != null){
                selectItemByType(currentType);
            }
        }
    };

    public PushSdkWrapper wingsPushHandler;
    public UserContext pinCodeSettings;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every dependency is assigned before super.onCreate, so the fields are already set while
        // the base onCreate runs.
        AppComponent component = AppComponentHolder.component;
        connectivityState = component.sessionManagerProvider.get();
        eventBus = component.preferencesStoreProvider.get();
        tracker = component.analyticsProvider.get();
        presenterProvider = component.navDrawerPresenterProvider;
        lifecycleDelegate = component.lifecycleDelegateProvider.get();
        router = component.mainNavigatorProvider.get();
        pushSubscriber = component.eventBusProvider.get();
        pinCodeSettings = component.userContextProvider.get();
        workerRepository = component.workerSessionRepositoryProvider.get();
        notificationRouter = component.routeListManagerProvider.get();
        notificationsStore = component.notificationRepositoryProvider.get();
        wingsPushHandler = component.pushSdkWrapperProvider.get();
        super.onCreate(savedInstanceState);

        WorkerInfo workerInfo = null;
        try {
            // CACHE_ONLY reads stored worker data. If the task has not finished, waitForCompletion
            // blocks the main thread until it does.
            Task job = workerRepository.provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ONLY);
            Object result;
            if (job.isCompleted()) {
                result = TaskUtils.awaitResult(job);
            } else {
                job.waitForCompletion();
                result = TaskUtils.awaitResult(job);
            }
            GetWorkerDataRequest.Response response = (GetWorkerDataRequest.Response) result;
            workerInfo = response.getWorkerInfo();
        } catch (ExecutionException | InterruptedException | CancellationException e) {
        }
        // Any of the caught failures leaves workerInfo null, which selects MY_APPLICATIONS below.
        NavItem.ItemType defaultType;
        // Only a worker flagged for advert placement starts on ROUTE_LIST; for example, with no
        // cached worker data the default is MY_APPLICATIONS.
        if (workerInfo != null && workerInfo.isAdvertPlacement()) {
            defaultType = NavItem.ItemType.ROUTE_LIST;
        } else {
            defaultType = NavItem.ItemType.MY_APPLICATIONS;
        }
        // The default type is stored on the router and in pendingResult even on recreation; only
        // adding the initial fragment depends on savedInstanceState.
        router.lastType = defaultType;
        commandListener.pendingResult = new ApplicationInteractor(this, defaultType);
        if (savedInstanceState == null) {
            router.setOrigin(null);
            currentItemType = defaultType;

            BaseFragment fragment;
            // RouteListFragment gets a "class_name" argument, while MyApplicationsFragment is
            // added without arguments.
            if (currentItemType == NavItem.ItemType.ROUTE_LIST) {
                fragment = new RouteListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("class_name", RouteListFragment.class.getName());
                fragment.setArguments(bundle);
            } else {
                fragment = new MyApplicationsFragment();
            }
            addFragment(R.id.container, fragment);
        }

        // selectedIcon forwards to router.navigateToType, and unselectedIcon forwards to
        // openProfile.
        selectedIcon = router::navigateToType;
        unselectedIcon = this::openProfile;

        // The pushSubscriber registration must come before handlePushIntent so the activity is
        // already on the bus when the push is handled; onDestroy undoes it.
        pushSubscriber.register(this);
        // A non-null saved state means a restore, so the push in the original intent is not
        // handled a second time.
        handlePushIntent(getIntent(), savedInstanceState != null);

        AuthPreferences authPreferences = pinCodeSettings.authentication;
        // The dialog appears only while no PIN is stored and the suggested flag is unset. The flag
        // is written as soon as the dialog shows, so cancelling or declining still keeps it from
        // appearing again.
        if (authPreferences.storage.getString("pref_pin_code") == null) {
            SharedPreferences prefs = authPreferences.preferences;
            if (!prefs.getBoolean("pref_pin_code_suggested", false)) {
                LockEnableListener listener = new LockEnableListener(this);
                Dialog dialog = new MaterialAlertDialogBuilder(this)
                        .setMessage(getString(2131821493))
                        .setPositiveButton(getString(2131820597), listener)
                        .setNegativeButton(getString(2131820636), null)
                        .setCancelable(true)
                        .create();
                // Touching outside does not close the dialog, but the back key still cancels it
                // because setCancelable is true.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                prefs.edit().putBoolean("pref_pin_code_suggested", true).apply();
            }
        }
    }

    /** The drawer header opens the worker's profile. */
    public final void openProfile() {
        MainNavigator router = this.router;
        BaseFragment userInfoFragment = new app.ui.bindings.UserInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("class_name", app.ui.bindings.UserInfoFragment.class.getName());
        userInfoFragment.setArguments(arguments);
        router.navigateToFragment(userInfoFragment);
    }

    @Override
    public final int getLayoutResId() {
        return 2131492896;
    }

    @Override
    public final void registerCommandListener() {
        super.registerCommandListener();
        // Paired with removeNavigator in onPause, so the navigator is attached only between these
        // two calls.
        lifecycleDelegate.setNavigator(commandListener);
    }

    @Override
    public final void onPause() {
        lifecycleDelegate.removeNavigator();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Undoes the register from onCreate, so the bus stops holding a reference to this
        // activity.
        pushSubscriber.unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A finishing activity ignores the push in a new intent.
        if (isFinishing()) {
            return;
        }
        handlePushIntent(intent, false);
    }

    public final void handlePushIntent(Intent intent, boolean orientationChanged) {
        // Replacing the extras with an empty bundle wipes the push from this intent, so later
        // reads of it find nothing to handle.
        if (orientationChanged || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            // Push was already handled: launched from history or restored state.
            intent.replaceExtras(new Bundle());
        } else if (intent.hasExtra("com.evrevex.mobileagent.push_notification")) {
            // The cast expects the extra to be a PushNotificationModel. Only WINGS pushes are
            // acted on; other types are ignored.
            PushNotificationModel notification = (PushNotificationModel) intent.getParcelableExtra("com.evrevex.mobileagent.push_notification");
            if (notification.getType() == PushType.WINGS) {
                if (notification.getMessageId() != null) {
                    PushSdkWrapper pushHandler = wingsPushHandler;
                    String messageId = notification.getMessageId();
                    // The message is marked as read only when the wrapper reports the SDK as
                    // configured; subscribe() sends the request without handling its result.
                    if (pushHandler.checkConfigured(null)) {
                        PushSDK pushSDK = pushHandler.wingsPushSDK;
                        pushSDK.messageRead(messageId).subscribe();
                    }
                }
                String orderId = notification.getOrderId();
                PushNotificationModel.Link link = notification.getLink();
                // Targets are checked in order: an order id wins over any link, then TERRITORY,
                // then NOTIFICATION; any other link does nothing beyond the read mark.
                if (orderId != null) {
                    router.navigateTo(new ApplicationDetailScreen(orderId, false));
                } else if (link == PushNotificationModel.Link.TERRITORY) {
                    router.navigateToType(NavItem.ItemType.ROUTE_LIST);
                    // After switching to ROUTE_LIST, a Unit is posted to the route list manager's
                    // territoryEvents.
                    notificationRouter.territoryEvents.postValue(Unit.INSTANCE);
                } else if (link == PushNotificationModel.Link.NOTIFICATION) {
                    String noticeId = PushNotificationModel.Link.getNotificationId(notification.getPageId());
                    // A page id that yields no notification id skips everything below.
                    if (noticeId != null) {
                        // The response cache is reset to an empty map and a refresh is signalled.
                        // Then the NOTIFICATIONS section opens, and the details screen is pushed
                        // over it with the id.
                        notificationsStore.responseCache = new LinkedHashMap<>();
                        notificationsStore.refreshSignal.postValue(Unit.INSTANCE);
                        router.navigateToType(NavItem.ItemType.NOTIFICATIONS);
                        Bundle bundle = new Bundle();
                        bundle.putString("notification_id", noticeId);
                        bundle.putString("class_name", NotificationDetailsFragment.class.getName());
                        ArgumentsBuilder builder = ArgumentsBuilder.of(bundle);
                        builder.setNavType();
                        // The bundle carries the id and the "class_name" key, the same key
                        // FactoryActivity uses to instantiate a fragment by name.
                        router.openScreen((Bundle) builder.arguments);
                    }
                }
            }
        }
    }

}

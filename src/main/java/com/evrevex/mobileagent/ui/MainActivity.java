package com.evrevex.mobileagent.ui;

import actions.DrawerClickHandler;
import callbacks.MessageReadCallback;
import app.ui.ApplicationDetailScreen;
import app.ui.BaseFragment;
import app.ui.LockEnableListener;
import app.ui.SubscribeTask;
import app.AppComponentHolder;
import app.di.AppComponent;
import events.EventHub;
import app.order2.WorkerSessionRepository;
import lang.Signal;
import lifecycle.LifecycleDelegate;
import app.navigation.BackStackListener;
import app.navigation.FragmentNavigator;
import app.navigation.MainNavigator;
import app.crypto.keys.PushSdkWrapper;
import app.repository.NotificationRepository;
import app.routelist7.RouteListManager;
import commands.Command;
import app.config2.AuthPreferences;
import app.config2.UserContext;
import tasks.Job;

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
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.TaskUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.melvirex.sdk.model.PushSDK;

/**
 * Main drawer screen. It picks the start section from cached worker data, opens screens from push
 * intents, and offers a pin code once.
 */
public class MainActivity extends BaseDrawerActivity {

    public static final int INITIAL_STATE;

    public WorkerSessionRepository workerRepository;
    public MainNavigator router;
    public RouteListManager notificationRouter;
    public EventHub pushSubscriber;
    public LifecycleDelegate lifecycleDelegate;
    public NotificationRepository notificationsStore;

    /**
     * After each batch of commands, the drawer selection follows router.currentType. The type is
     * cleared so a later batch without one does not select it again.
     */
    public final FragmentNavigator commandListener = new FragmentNavigator(this) {
        {
            fragmentManager.addOnBackStackChangedListener(new BackStackListener(this));
        }

        @Override
        public final void execute(Command[] commands) {
            super.execute(commands);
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
        // All injected fields are set before super.onCreate runs.
        AppComponent component = AppComponentHolder.component;
        sessionManager = component.sessionManagerProvider.get();
        preferencesStore = component.preferencesStoreProvider.get();
        analytics = component.analyticsProvider.get();
        drawerMenuConfig = component.drawerMenuConfig;
        lifecycleDelegate = component.lifecycleDelegateProvider.get();
        router = component.mainNavigatorProvider.get();
        pushSubscriber = component.eventHubProvider.get();
        pinCodeSettings = component.userContextProvider.get();
        workerRepository = component.workerSessionRepositoryProvider.get();
        notificationRouter = component.routeListManagerProvider.get();
        notificationsStore = component.notificationRepositoryProvider.get();
        wingsPushHandler = component.pushSdkWrapperProvider.get();
        super.onCreate(savedInstanceState);

        WorkerInfo workerInfo = null;
        try {
            // Reads the cache only, with no network. If the job is not done yet, await() blocks
            // onCreate until it is.
            Job job = workerRepository.requestExecutor.execute(new GetWorkerDataRequest(), CachePolicy.CACHE_ONLY);
            Object result;
            if (job.isDone()) {
                result = TaskUtils.getResult(job);
            } else {
                job.await();
                result = TaskUtils.getResult(job);
            }
            GetWorkerDataRequest.Response response = (GetWorkerDataRequest.Response) result;
            workerInfo = response.getWorkerInfo();
        } catch (ExecutionException | InterruptedException | CancellationException e) {
        }
        NavItem.ItemType defaultType;
        // Only advert-placement workers start on ROUTE_LIST.
        if (workerInfo != null && workerInfo.isAdvertPlacement()) {
            defaultType = NavItem.ItemType.ROUTE_LIST;
        } else {
            defaultType = NavItem.ItemType.MY_APPLICATIONS;
        }
        // lastType and resultReceiver are set on every create, including recreation.
        router.lastType = defaultType;
        commandListener.resultReceiver = new SubscribeTask(this, defaultType);
        if (savedInstanceState == null) {
            router.setOrigin(null);
            currentItemType = defaultType;

            BaseFragment fragment;
            if (currentItemType == NavItem.ItemType.ROUTE_LIST) {
                fragment = new RouteListFragment();
                Bundle bundle = new Bundle();
                // Only RouteListFragment is given a "class_name" argument here.
                bundle.putString("class_name", RouteListFragment.class.getName());
                fragment.setArguments(bundle);
            } else {
                fragment = new MyApplicationsFragment();
            }
            addFragment(R.id.container, fragment);
        }

        selectedIcon = new DrawerClickHandler(8, this);
        unselectedIcon = new DrawerClickHandler(8, this);

        // This subscription is undone in onDestroy.
        pushSubscriber.subscribe(this, false);
        // A restored instance passes true, so a push handled before recreation is not handled
        // again.
        handlePushIntent(getIntent(), savedInstanceState != null);

        AuthPreferences authPreferences = pinCodeSettings.authPreferences;
        // The pin code is offered at most once, and only while no pin is stored. The flag is saved
        // as soon as the dialog shows, whatever the answer.
        if (authPreferences.secureStore.get("pref_pin_code") == null) {
            SharedPreferences prefs = authPreferences.preferences;
            if (!prefs.getBoolean("pref_pin_code_suggested", false)) {
                LockEnableListener listener = new LockEnableListener(this);
                Dialog dialog = new MaterialAlertDialogBuilder(this)
                        .setMessage(getString(2131821493))
                        .setPositiveButton(getString(2131820597), listener)
                        .setNegativeButton(getString(2131820636), null)
                        .setCancelable(true)
                        .create();
                // Back cancels the dialog, but a touch outside does not.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                prefs.edit().putBoolean("pref_pin_code_suggested", true).apply();
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return 2131492896;
    }

    @Override
    public final void registerCommandListener() {
        super.registerCommandListener();
        lifecycleDelegate.register(commandListener);
    }

    @Override
    public final void onPause() {
        // The delegate is paused before super.onPause.
        lifecycleDelegate.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        pushSubscriber.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A finishing activity ignores new intents.
        if (isFinishing()) {
            return;
        }
        handlePushIntent(intent, false);
    }

    public final void handlePushIntent(Intent intent, boolean orientationChanged) {
        if (orientationChanged || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            // Push was already handled: launched from history or restored state.
            intent.replaceExtras(new Bundle());
        } else if (intent.hasExtra("com.evrevex.mobileagent.push_notification")) {
            PushNotificationModel notification = (PushNotificationModel) intent.getParcelableExtra("com.evrevex.mobileagent.push_notification");
            // Only WINGS pushes are handled; other types are ignored.
            if (notification.getType() == PushType.WINGS) {
                if (notification.getMessageId() != null) {
                    PushSdkWrapper pushHandler = wingsPushHandler;
                    String messageId = notification.getMessageId();
                    // A read receipt goes out only when there is a message id and the SDK is
                    // available.
                    if (pushHandler.isAvailable(null)) {
                        PushSDK pushSDK = pushHandler.wingsPushSDK;
                        pushSDK.messageRead(messageId).a(new MessageReadCallback());
                    }
                }
                String orderId = notification.getOrderId();
                PushNotificationModel.Link link = notification.getLink();
                // An order id wins over any link.
                if (orderId != null) {
                    router.navigate(new ApplicationDetailScreen(orderId, false));
                } else if (link == PushNotificationModel.Link.TERRITORY) {
                    router.navigateToType(NavItem.ItemType.ROUTE_LIST);
                    notificationRouter.territoryEvents.post(Signal.INSTANCE);
                } else if (link == PushNotificationModel.Link.NOTIFICATION) {
                    // No navigation happens when no notification id can be derived from the page
                    // id.
                    String noticeId = PushNotificationModel.Link.getNotificationId(notification.getPageId());
                    if (noticeId != null) {
                        // The cache is replaced with an empty map before the notifications section
                        // opens.
                        notificationsStore.cache = new LinkedHashMap<>();
                        notificationsStore.unreadCount.update(-1);
                        router.navigateToType(NavItem.ItemType.NOTIFICATIONS);
                        Bundle bundle = new Bundle();
                        bundle.putString("notification_id", noticeId);
                        bundle.putString("class_name", NotificationDetailsFragment.class.getName());
                        ArgumentsBuilder builder = ArgumentsBuilder.from(bundle);
                        builder.prepare();
                        // The details screen opens on top of the notifications section, with its
                        // fragment named by "class_name".
                        router.openScreen((Bundle) builder.arguments);
                    }
                }
            }
        }
    }

}

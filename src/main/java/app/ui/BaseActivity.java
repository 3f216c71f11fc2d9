/*
 * Base for the app's activities that ties a Moxy presenter delegate, a screen tracker, navigation
 * and a message channel to the activity lifecycle. onCreate takes the shared MessageChannel,
 * NavigatorHolder and ScreenChain from the application component, restores or creates the activity
 * id and records the screen name. The delegate is attached on start and resume and detached on
 * stop and state save. From onResumeFragments to onPause the activity listens on the message
 * channel and is the current navigator. onSaveInstanceState disables uiHandler and removes its
 * queued runnables, so delayed UI work does not run after state is saved.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;
import app.connectivity.DefaultConnectivityListener;
import app.di.AppComponent;
import app.AppComponentHolder;
import app.messages.MessageChannel;
import app.navigation.NavigatorHolder;
import app.navigation.SimpleNavigator;
import app.work.MvpDelegateWrapper;
import model.values.ActivityEvent;
import model.values.ScreenEvent;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.connectivity.ConnectivityObserverImplApi21;
import com.evrevex.mobileagent.util.connectivity.ConnectivityObserverImplApi23;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import moxy.MvpDelegate;
import moxy.MvpDelegateHolder;

public abstract class BaseActivity extends AppCompatActivity implements MvpDelegateHolder {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Packs an intent into fragment arguments: the data URI goes under "_uri" and every extra is
     * copied next to it. A null intent, or one with neither, gives an empty Bundle. Extras are
     * copied last, so an extra named "_uri" replaces the URI.
     */
    public static Bundle buildArgs(Intent intent) {
        Bundle args = new Bundle();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                args.putParcelable("_uri", uri);
            }
            if (intent.getExtras() != null) {
                args.putAll(intent.getExtras());
            }
        }
        return args;
    }

    /**
     * Gate for delayed UI work: showSoftKeyboard posts through it, onSaveInstanceState disables
     * and empties it, and onCreate, onStart and onResume enable it again.
     */
    public final RequestState uiHandler = new RequestState();
    /**
     * Handed to the NavigatorHolder in registerCommandListener and taken back in onPause.
     */
    public final SimpleNavigator eventBusListener = new SimpleNavigator(this);
    /**
     * In connectivityState's listener set only between onResumeFragments and onPause.
     */
    public final MessageEventHandler connectivityListener = new MessageEventHandler(this);

    /**
     * These three are null until onCreate fills them from AppComponentHolder.component.
     */
    public ScreenChain tracker;
    public NavigatorHolder eventBus;
    public MessageChannel connectivityState;

    public MvpDelegateWrapper mvpDelegate;
    /**
     * Random UUID on first creation, read back from "KEY_ACTIVITY_ID" after recreation, so it
     * stays the same for the recreated activity.
     */
    public String activityId;

    /**
     * True from onResumeFragments to onPause. BaseFragment.onBackPressed reads it to decide
     * whether a removal after state save is final.
     */
    public boolean resumed;

    /**
     * Adds the fragment with no back-stack entry and no tag, so pressing back does not undo this
     * transaction.
     */
    public final void addFragment(int containerId, BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment, null);
        ft.commit();
    }

    /**
     * Subclasses with a toolbar override this. Null makes BaseFragment's title helper skip the
     * toolbar.
     */
    public Toolbar getToolbar() {
        return null;
    }

    /** The activity's navigation drawer; only BaseDrawerActivity has one. */
    public DrawerLayout getDrawerLayout() {
        return null;
    }

    /**
     * A non-null name is added to the tracker on first creation and removed when the activity
     * finishes.
     */
    public String getScreenName() {
        return null;
    }

    @Override
    public final MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegateWrapper<>(this);
        }
        return mvpDelegate;
    }

    public void hideSoftKeyboard(View view) {
        ViewUtils.hideSoftInput(view);
    }

    /**
     * Focus and keyboard come 100 ms later through ShowKeyboardTask. The request is dropped
     * without notice while uiHandler is disabled.
     */
    public void showSoftKeyboard(final View view) {
        ShowKeyboardTask task = new ShowKeyboardTask(view);
        RequestState state = uiHandler;
        // Runnables are only posted while the UI handler is enabled
        if (state.enabled) {
            // Counted so that onSaveInstanceState can reset the count when it cancels posted work.
            state.pendingCount.incrementAndGet();
            state.handler.postDelayed(new CountingRunnable(state, task), 100L);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the fragment in R.id.container can consume back. Any other fragment, or none, falls
        // through to the default behaviour.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean backPressHandled = fragment instanceof BaseFragment
                && ((BaseFragment) fragment).isBackPressHandled();
        if (!backPressHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppComponentHolder.component must already be set, because its providers are used right
        // here.
        AppComponent appComponent = AppComponentHolder.component;
        connectivityState = appComponent.messageChannelProvider.get();
        eventBus = appComponent.navigatorHolderProvider.get();
        tracker = appComponent.screenChainProvider.get();

        if (savedInstanceState == null) {
            activityId = UUID.randomUUID().toString();
        } else {
            activityId = savedInstanceState.getString("KEY_ACTIVITY_ID");
        }

        String screenName = getScreenName();
        // Only on a fresh start, so a recreated activity doesn't add its screen a second time.
        if (savedInstanceState == null && screenName != null) {
            tracker.addScreen(screenName);
        }

        getMvpDelegate().onCreate(savedInstanceState);
        uiHandler.enabled = true;

        // Builds an API 23 connectivity observer with the default listener and its own inner
        // callback.
        ConnectivityObserverImplApi21 connectivityObserver = new ConnectivityObserverImplApi23(this);
        connectivityObserver.listener = DefaultConnectivityListener.INSTANCE;
        connectivityObserver.callback = connectivityObserver.new ConnectivityCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view side is torn down on every destroy. Presenters and the tracked screen go only
        // when the activity is finishing, so they survive recreation.
        getMvpDelegate().onDestroyView();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
            String screenName = getScreenName();
            if (screenName != null) {
                 tracker.removeScreen(screenName);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        // Leaves the channel. Once no listener remains, its handler's pending callbacks, such as a
        // flush queued in onResumeFragments, are cancelled.
        MessageChannel channel = connectivityState;
        CopyOnWriteArraySet listeners = channel.listeners;
        listeners.remove(connectivityListener);
        if (listeners.isEmpty()) {
            channel.handler.removeCallbacksAndMessages(null);
        }
        // Navigation commands stop reaching this activity until the next onResumeFragments.
        eventBus.removeNavigator();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onAttach();
        uiHandler.enabled = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("KEY_ACTIVITY_ID", activityId);

        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();

        // With state saved, posting is turned off, the counter is reset and already queued
        // runnables are removed.
        RequestState state = uiHandler;
        state.enabled = false;
        int dropped = state.pendingCount.getAndSet(0);
        if (dropped > 0) {
            String.format("Disable UiHandler. Dropping %d Runnables.", Integer.valueOf(dropped));
        }
        state.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
        uiHandler.enabled = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    /**
     * Empty hooks for subclasses. ThreadMode.MAIN has EventBus deliver these on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityEvent event) {
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        resumed = true;

        // Rejoins the channel. Messages that queued while no listener was attached are flushed 100
        // ms later.
        MessageChannel channel = connectivityState;
        channel.listeners.add(connectivityListener);
        if (!channel.pendingMessages.isEmpty()) {
            channel.handler.postDelayed(channel::flush, 100L);
        }

        registerCommandListener();
    }

    /** Navigation commands reach this activity while it is resumed. */
    public void registerCommandListener() {
        eventBus.setNavigator(eventBusListener);
    }

    /**
     * Stores cls's name under key str in bundle, then copies bundle2 into the intent's extras.
     * SingleFragmentActivity passes the same bundle twice, so the name travels with the intent.
     */
    public static final void putClassNameAndExtras(Class<?> cls, Bundle bundle, String str, Intent intent, Bundle bundle2) {
        bundle.putString(str, cls.getName());
        intent.putExtras(bundle2);
    }
}

/*
 * Base fragment that ties a Moxy delegate, a screen tracker, toolbar titles, drawer lock and a
 * pull-to-refresh layout to the fragment lifecycle. The delegate is created in onCreate, attached
 * on start and resume, and detached on stop, view destruction and state save. isStateSaved and the
 * host's resumed flag let onBackPressed tell whether the fragment is going away for good. Only
 * then does onDestroy destroy presenters and untrack the screen. initSwipeRefresh wires a refresh
 * layout, if the view has one, to onViewReady.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import app.work.MvpDelegateWrapper;
import app.navigation.Analytics;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.UUID;

import moxy.MvpDelegate;
import moxy.MvpDelegateHolder;

public class BaseFragment extends Fragment
        implements MvpDelegateHolder, BackPressListener {

    /**
     * Used in onCreate and onDestroy whenever getScreenName is non-null, so it has to be set
     * before onCreate.
     */
    public ScreenChain tracker;
    public Analytics eventSubscriber;

    public MvpDelegateWrapper mvpDelegate;
    /**
     * Random UUID on first creation, then carried across recreation under "fragment_id".
     */
    public String fragmentId;
    /**
     * True from onSaveInstanceState until the next onStart, onResume, recreation or fresh
     * onActivityCreated.
     */
    public boolean isStateSaved;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first onViewCreated. It is true only for a first view created without saved
     * state, and false for every later view.
     */
    public Boolean isFirstLaunch;

    /**
     * Holds hasPresenter's answer. onActivityCreated asks again while it is false.
     */
    public boolean usesPresenter = false;

    /**
     * Replaces whatever is in the host's container and adds a back-stack entry, so back returns to
     * the previous fragment. The host must be a BaseActivity for the cast.
     */
    public final void pushFragment(BaseFragment fragment) {
        FragmentManager supportFragmentManager = ((BaseActivity) this.getActivity()).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setTransition(4097);
        transaction.replace(R.id.container, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /** Whether the fragment is between its onStart and onStop (the equipment sale's host sets it). */
    public boolean active;

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Overrides may throw IllegalStateException, which callers treat as no presenter.
     */
    public boolean hasPresenter() throws IllegalStateException {
        return false;
    }

    /**
     * Does nothing until initSwipeRefresh has found a layout.
     */
    public final void showRefreshing2(boolean show) {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(show);
        }
    }

    /**
     * Sets the title on the host's toolbar and on its action bar, whichever exist. A host that is
     * not a BaseActivity gets neither.
     */
    public final void setToolbarTitle(CharSequence title) {
        Toolbar toolbar = getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getToolbar() : null;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        ActionBar actionBar = getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void onFragmentDestroy() {
    }

    public void onViewReady() {

    }

    public final void setSwipeEnabled(boolean enabled) {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setEnabled(enabled);
        }
    }

    public String getSubtitle() {
        return null;
    }

    @Override
    public final MvpDelegate getMvpDelegate() {
        if (this.mvpDelegate == null) {
            this.mvpDelegate = new MvpDelegateWrapper<>(this);
        }
        return this.mvpDelegate;
    }

    /** Shows or hides the pull-to-refresh indicator (the views' showRefreshing). */
    public void showRefreshing(boolean show) {
        showRefreshing2(show);
    }

    public void showRefreshing3(boolean show) {
        showRefreshing2(show);
    }

    /**
     * Zero means no title resource, and onResume then falls back to the subtitle.
     */
    public int getTitleResId() {
        return 0;
    }

    public String getScreenName() {
        return null;
    }

    /**
     * Has no effect unless the host is a BaseActivity that has a drawer.
     */
    public final void setDrawerLocked(boolean locked) {
        DrawerLayout drawerLayout = getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getDrawerLayout() : null;
        if (drawerLayout != null)
            drawerLayout.setDrawerLockMode(locked ? 1 : 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            this.isStateSaved = false;
        }
        // Another chance for a presenter check that came back false or threw in onCreate.
        if (!this.usesPresenter) {
            try {
                this.usesPresenter = hasPresenter();
            } catch (IllegalStateException e) {
                this.usesPresenter = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.usesPresenter = hasPresenter();
        } catch (IllegalStateException e) {
            e.getMessage();
            this.usesPresenter = false;
        }
        if (savedInstanceState == null) {
            this.fragmentId = UUID.randomUUID().toString();
        } else {
            this.fragmentId = savedInstanceState.getString("fragment_id");
            // On recreation the saved id is restored and the saved flag is cleared.
            this.isStateSaved = false;
        }
        // Tracked only on a fresh creation, so recreation doesn't add the screen twice.
        if (savedInstanceState == null && getScreenName() != null) {
            this.tracker.addScreen(getScreenName());
        }
        getMvpDelegate().onCreate(savedInstanceState);
        // hasMenu decides whether this fragment adds items to the options menu.
        setHasOptionsMenu(hasMenu());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks each ancestor, nearest first, whether it is going away for good, and stops at the
        // first one that says yes. Each ancestor must implement BackPressListener for the cast to
        // work.
        Fragment fragmentParent = getParentFragment();
        boolean isBackPressHandled = false;
        while (!isBackPressHandled && fragmentParent != null) {
            isBackPressHandled = ((BackPressListener) fragmentParent).onBackPressed();
            fragmentParent = fragmentParent.getParentFragment();
        }
        // Presenters and the tracked screen are released only when this fragment or an ancestor is
        // leaving for good, not on a destroy caused by recreation.
        if (onBackPressed() || isBackPressHandled) {
            getMvpDelegate().onDestroy();
            onFragmentDestroy();
            if (getScreenName() != null) {
                this.tracker.removeScreen(getScreenName());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.clearAnimation();
        }
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isStateSaved = false;
        getMvpDelegate().onAttach();
        // A title resource wins. The subtitle is used only when there is no resource and it is
        // non-empty. Otherwise the title is left as it is.
        int titleResId = getTitleResId();
        String subtitle = getSubtitle();
        if (titleResId != 0) {
            setToolbarTitle(getString(titleResId));
            return;
        }

        if (JsonStringUtils.isNotEmpty(subtitle)) {
            setToolbarTitle(subtitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_id", this.fragmentId);
        // Set after super, so onBackPressed treats a later removal as final only while the host is
        // still resumed.
        this.isStateSaved = true;
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean z = savedInstanceState == null && this.isFirstLaunch == null;
        this.isFirstLaunch = Boolean.valueOf(z);
    }

    /**
     * Override to consume back in BaseActivity.onBackPressed. Returning true skips the activity's
     * default handling.
     */
    public boolean isBackPressHandled() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        return (getActivity() != null && getActivity().isFinishing())
                || (isRemoving() && !this.isStateSaved)
                || (isRemoving() && this.isStateSaved && (BaseActivity) getActivity() != null && ((BaseActivity) getActivity()).resumed);
    }

    public boolean hasMenu() {
        return false;
    }

    /**
     * Looks up the refresh layout by id, sets three colours and sends pull-to-refresh to
     * onViewReady. If the view has no such layout, swipeRefreshLayout stays null and the refresh
     * helpers do nothing.
     */
    public final void initSwipeRefresh(View view) {
        this.swipeRefreshLayout = view.findViewById(R.id.srl_layout_list_refresh);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setColorSchemeResources(R.color.control_new_swipe_refresh_first, R.color.control_new_swipe_refresh_second, R.color.control_new_swipe_refresh_third);
            this.swipeRefreshLayout.setOnRefreshListener(this::onViewReady);
        }
    }
}

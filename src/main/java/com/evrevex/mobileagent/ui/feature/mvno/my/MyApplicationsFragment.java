/*
 * Screen that lists applications grouped by creation day, with search, a filter screen and a
 * register action in the empty state. The Moxy presenter drives it through MyApplicationsView:
 * showLoading, showEmpty, showEmptySearchResult and showError switch the LceController and
 * progress view, and showData rebuilds the adapter's rows. Search text goes from the SearchView
 * into presenter.searchApplications, and a saved filter change in shared preferences triggers a
 * reload. Taps on a row or the register button go back to the presenter, which answers with
 * launchApplicationDetail or launchCreateApplication. The search text, and whether search was
 * open, survive recreation through the saved instance state.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import app.AppComponentHolder;

import app.mvno.applications.ApplicationFilterFragment;
import app.mvno.applications.MyApplicationsView;

import app.ui.BaseFragment;
import app.ui.NewApplicationScreen;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import app.ui.item.GenericValueItem;

import lce.LceController;

import app.navigation.MainNavigator;

import app.ui2.DividerItemDecoration;

import strings.ParamJoiner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.SearchFilter;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryFragment;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import moxy.presenter.InjectPresenter;

public class MyApplicationsFragment extends BaseFragment implements MyApplicationsView {

    /**
     * Filled by hasPresenter from the app component, not through the constructor.
     */
    public MainNavigator router;
    public EventBus lifecycleRegistrar;
    /**
     * Read by the presenters binder's providePresenter, so hasPresenter must have filled it before
     * the presenter is created.
     */
    public Provider presenterProvider;

    /**
     * Assigned by the binder's bind method, not by this class.
     */
    @InjectPresenter
    MyApplicationsPresenter presenter;

    public View progressView;
    public MyApplicationsAdapter adapter;
    /**
     * Last query sent to the presenter; starts empty and is restored from saved state.
     */
    public String searchQuery = "";
    public Snackbar snackbar;
    public View placeholderView;
    public LceController viewStateController;

    /**
     * One holder per fragment, handed to each adapter it creates so row taps reach this fragment's
     * presenter.
     */
    public final FragmentRef fragmentRef = new FragmentRef(this);
    /**
     * Tracks whether the search action view is open so onCreateOptionsMenu can reopen it after
     * recreation.
     */
    public boolean searchExpanded;
    public boolean suppressQueryChange;

    /**
     * Reloads only when the saved sales search filter changes; other preference keys are ignored.
     * It is registered in onAttach and unregistered in onDetach.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_search_filters_sales".equals(key)) {
                presenter.loadApplications(false);
            }
        }
    };

    /**
     * Fills the dependency fields from the static AppComponentHolder component and always returns
     * true; tracker and eventSubscriber are inherited fields.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        tracker = component.trackerProvider.get();
        eventSubscriber = component.eventSubscriberProvider.get();
        lifecycleRegistrar = component.eventBusProvider.get();
        router = component.mainNavigatorProvider.get();
        presenterProvider = component.myApplicationsPresenterProvider;
        return true;
    }

    @Override
    public void launchCreateApplication() {
        router.navigateTo(new NewApplicationScreen(3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492978, container, false);

        // A new adapter is made for each view and gets the fragment's holder at once, so clicks
        // reach the presenter.
        adapter = new MyApplicationsAdapter(getActivity());
        adapter.fragmentRef = fragmentRef;

        placeholderView = root.findViewById(2131296347);
        progressView = root.findViewById(2131296714);

        RecyclerView recyclerView = root.findViewById(2131296935);
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        // The adapter is the decoration's provider, so its isDividerAfter decides which rows get a
        // divider.
        builder.adapter = adapter;
        builder.adapter = adapter;
        builder.drawableRes = 2131231054;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View errorView = root.findViewById(2131296722);
        View emptySearchView = root.findViewById(2131296716);
        View emptyView = root.findViewById(2131296710);

        // Switches between the list, error, empty-search and empty views; it is also given the
        // adapter.
        viewStateController = new LceController(recyclerView, errorView, emptySearchView, emptyView);
        viewStateController.setAdapter(adapter);

        initSwipeRefresh(root);

        MultiSwipeRefreshLayout refreshLayout = root.findViewById(2131297078);
        // These are the same ids as the list and the three state views found above, so
        // pull-to-refresh works whichever one is showing.
        refreshLayout.setSwipeableChildren(2131296935, 2131296722, 2131296710, 2131296716);

        View regButton = emptyView.findViewById(2131296491);
        // The register button inside the empty view starts registration through the presenter.
        regButton.setOnClickListener(new RegisterClickListener(this));

        ViewUtils.setVisible(placeholderView, false);

        View retryButton = root.findViewById(2131296580);
        retryButton.setOnClickListener(new RetryClickListener(this));

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Gson gson = FilterPrefs.GSON;
        // Registered on the default shared preferences while attached; onDetach removes the same
        // listener.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity activity = getActivity();
        Gson gson = FilterPrefs.GSON;
        PreferenceManager.getDefaultSharedPreferences(activity).unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public int getTitleResId() {
        return 2131821642;
    }

    @Override
    public void showEmpty() {
        // Each state change also hides the separate progress view.
        viewStateController.showEmpty();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public void showEmptySearchResult() {
        viewStateController.showContent();
        ViewUtils.setVisible(progressView, true);
    }

    @Override
    public void showData(String query, List<Application> items) {
        MyApplicationsAdapter adapter = this.adapter;
        adapter.query = query;
        // Quoting makes regex characters in the query match literally, and flag 2 is
        // Pattern.CASE_INSENSITIVE; both are set before the rebuild so every bound row uses them.
        adapter.pattern = Pattern.compile(Pattern.quote(query), 2);
        ArrayList adapterItems = adapter.items;
        // Rows are rebuilt from scratch on each call; when items has no elements the adapter ends
        // with no rows.
        adapterItems.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            // Sorts the caller's list in place; the grouping below compares neighbours only, so
            // one day's applications must be adjacent after this sort to share one header.
            Collections.sort(items, MyApplicationsAdapter.SORT_COMPARATOR);
            Application lastApplication = items.get(0);
            // The first application always gets a header: the relative day, " - ", then the
            // formatted date.
            adapterItems.add(new GenericValueItem(1, ParamJoiner.join(DateUtils.formatRelativeDay(lastApplication.getCreatedAt(), System.currentTimeMillis()), " - ", DateUtils.DATE_FORMAT.format(lastApplication.getCreatedAt()))));
            adapterItems.add(new GenericValueItem(2, items.get(0)));
            int size = items.size();
            int i = 1;
            // A header row precedes each application created on a different day than the previous one
            while (i < size) {
                Application application = items.get(i);
                Calendar startCalendar = adapter.startCalendar;
                startCalendar.setTimeInMillis(application.getCreatedAt());
                Calendar endCalendar = adapter.endCalendar;
                endCalendar.setTimeInMillis(lastApplication.getCreatedAt());
                // Trace: creation times Mon 10:00, Mon 09:00, Sun 18:00 give header(Mon), app,
                // app, header(Sun), app; each comparison is with the previous application.
                if (!DateUtils.isSameDay(startCalendar, endCalendar)) {
                    adapterItems.add(new GenericValueItem(1, ParamJoiner.join(DateUtils.formatRelativeDay(application.getCreatedAt(), System.currentTimeMillis()), " - ", DateUtils.DATE_FORMAT.format(application.getCreatedAt()))));
                }
                adapterItems.add(new GenericValueItem(2, application));
                i++;
                lastApplication = application;
            }
        }
        // notifyDataSetChanged redraws every row, since the list was replaced rather than diffed.
        adapter.notifyDataSetChanged();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public void showLoading() {
        viewStateController.showLoading();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public void showError() {
        viewStateController.showError();
        ViewUtils.setVisible(progressView, false);
    }

    @Override
    public void onViewReady() {
        // Loads as a pull-to-refresh, so the presenter shows the refresh indicator instead of the
        // full loading state, or reruns the current search.
        presenter.loadApplications(true);
    }

    @Override
    public void showErrorMessage(String message) {
        // Dismisses a snackbar that is still showing, so at most one error message is visible.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public void showMessage(Message message) {
        AlertDialogFragment f = AlertDialogFragment.withText(message.getTitle(), message.getText());
        f.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a pending snackbar so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131558420, menu);

        MenuItem filterItem = menu.findItem(2131296594);
        // The filter icon is tinted whenever the saved filter differs from SearchFilter.DEFAULT,
        // and the tint is cleared otherwise.
        if (SearchFilter.DEFAULT.equals(FilterPrefs.loadSearchFilter(getActivity()))) {
            filterItem.getIcon().clearColorFilter();
        } else {
            filterItem.getIcon().setColorFilter(getResources().getColor(2131099986), PorterDuff.Mode.SRC_ATOP);
        }

        final MenuItem searchItem = menu.findItem(2131296973);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search field take the full toolbar width instead of the SearchView's
        // default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Only records the expanded state, which onSaveInstanceState saves.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchExpanded = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchExpanded = false;
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The first change after a restored expanded search is the restored query itself
                if (suppressQueryChange) {
                    suppressQueryChange = false;
                    return false;
                }
                // Unchanged text, such as the same query set again, does not start another search.
                if (newText.equals(searchQuery)) {
                    return false;
                }
                // Stores the query before calling the presenter, so a later equal text is dropped
                // by the check above.
                searchQuery = newText;
                presenter.searchApplications(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since the search already runs as the text
                // changes; returning false leaves the SearchView's default handling.
                ViewUtils.hideKeyboard(getActivity());
                return false;
            }
        });

        // Returning false keeps the SearchView's default close behaviour.
        searchView.setOnCloseListener(() -> false);

        if (searchExpanded) {
            searchItem.expandActionView();
            // Passing false fills the field without submitting, restoring the text that was there
            // before recreation.
            searchView.setQuery(searchQuery, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2131296594:
                // The tag check keeps repeated taps from stacking several filter screens;
                // addToBackStack lets Back return to the list, and 4099 is
                // FragmentTransaction.TRANSIT_FRAGMENT_FADE.
                if (getFragmentManager().findFragmentByTag("SearchFiltersFragment") == null) {
                    ApplicationFilterFragment f = new ApplicationFilterFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ts = fm.beginTransaction();
                    ts.setTransition(4099);
                    ts.replace(2131296742, f, "SearchFiltersFragment");
                    ts.addToBackStack(null);
                    ts.commit();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is on the EventBus only between onStart and onStop, so dialog results are
        // delivered only while it is started.
        lifecycleRegistrar.register(this);
    }

    @Override
    public void onStop() {
        lifecycleRegistrar.unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
    }

    @Override
    public void launchApplicationDetail(String applicationId, String phoneNumber, boolean showActionButton) {
        // Opens the summary in FactoryActivity with request code 0; the arguments carry the
        // application id, the phone and the action-button flag, plus nav_type 1 and an empty
        // title.
        Intent i = new Intent(getActivity(), FactoryActivity.class);
        i.putExtras(SummaryFragment.newArguments(applicationId, phoneNumber, showActionButton, false));
        i.putExtra("nav_type", 1);
        i.putExtra(Intent.EXTRA_TITLE, "");
        startActivityForResult(i, 0);
    }

    @Override
    public void showCommonLoading(boolean showLoading) {
        ViewUtils.showProgress(this, showLoading, getString(2131821286));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read back in onCreate.
        outState.putString("search_query", searchQuery);
        outState.putBoolean("search_opened", searchExpanded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment restores search; suppressQueryChange is set only when search
        // was open, because only then does onCreateOptionsMenu put the saved query back.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("search_query");
            searchExpanded = savedInstanceState.getBoolean("search_opened");
            if (searchExpanded) {
                suppressQueryChange = true;
            }
        }
    }
}

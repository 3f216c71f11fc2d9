/*
 * Hosts the main statistics screen: a row of preset period tabs, a text describing the chosen
 * range, and a list of pie-chart cards fed by StatisticsPresenter through the StatisticsView
 * callbacks. Tab selections and custom ranges picked in the calendar go back to the presenter,
 * which reloads and answers with setSelectedPeriod and showData. A picked range returns as an
 * EventBus event matched by requestCode, so the fragment listens on the bus only between onStart
 * and onStop. While a custom range is active, the calendar icon is tinted and the tabs are
 * disabled.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import lce.LceController;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.BaseFragment;
import app.AppComponentHolder;
import app.ui2.DelegatingItemDecoration;
import app.di.AppComponent;
import app.dialog.IntervalPickerFragment;
import model.values.IdGenerator;
import app.ui.item.GenericValueItem;
import app.statistics.presentation.AppBarOffsetListener;
import app.statistics.presentation.StatisticsView;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.LongInterval;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class StatisticsFragment extends BaseFragment implements StatisticsView {

	// Request codes
	public static final int requestCode = IdGenerator.nextId();

	@InjectPresenter
	StatisticsPresenter presenter;

	public EventBus eventBus;

	public AppBarLayout appBarLayout;
	public TabLayout tabLayout;
	public TextView descriptionView;
	public StatisticsAdapter adapter;
	public RecyclerView recyclerView;
	public LceController stateView;
	public Snackbar snackbar;

	/**
	 * True while the chosen range is not one of the preset tabs. onCreateOptionsMenu reads it to
	 * tint the calendar icon.
	 */
	public boolean customInterval = false;

	/**
	 * Set in hasPresenter and read by the presenter binder to obtain the presenter.
	 */
	public Provider presenterProvider;

	@Override
	public final boolean hasPresenter() throws IllegalStateException {
		// Fills dependencies from the global app component, including the default EventBus and the
		// presenter provider, and always returns true.
		AppComponent appComponent = AppComponentHolder.component;
		eventSubscriber = appComponent.eventSubscriberProvider.get();
		tracker = appComponent.trackerProvider.get();
		eventBus = EventBus.getDefault();
		presenterProvider = appComponent.statisticsPresenterProvider;
		return true;
	}

	@Override
	public final boolean hasMenu() {
		return true;
	}

	@Override
	public final void onViewReady() {
		// Passing true makes the presenter hide the refresh indicator and call the loaders with
		// false as their last flag. The presenter also starts its own load with false in
		// onFirstViewAttach.
		presenter.loadStats(true);
	}

	@Override
	public final void showLoading() {
		stateView.showLoading();
	}

	@Override
	public final void showError() {
		stateView.showError();
	}

	@Override
	public final void showMessage(String message) {
		if (snackbar != null) {
			snackbar.dismiss();
		}
		snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
		snackbar.show();
	}

	@Override
	public final void showData(List<GenericValueItem> items) {
		// Items go to the adapter even when empty, so a reload with no rows clears the old cards
		// before the empty view appears.
		adapter.setItems(items);
		if (CollectionUtils.isNotEmpty(items)) {
			stateView.showContent();
		} else {
			stateView.showEmpty();
		}
	}

	@Override
	public final int getTitleResId() {
		return 2131821672;
	}

	@Override
	public final void showRefreshing3(boolean isVisible) {
		showRefreshing2(false);
	}

	@Override
	public final void showPeriods(ArrayList intervals) {
		// Rebuilds all tabs in the order given, one custom view per title. Each tab's position
		// later serves as the key into the presenter's intervals map, so the title order must
		// match the keys 0 to 2.
		tabLayout.removeAllTabs();

		for (Object interval : intervals) {
			TabLayout.Tab tab = tabLayout.newTab().setCustomView(2131493229);
			((TextView) tab.getCustomView()).setText((String) interval);
			tabLayout.addTab(tab);
		}
	}

	@Override
	public final void setSelectedPeriod(int position, String description, boolean isCustom) {
		// The listener is attached before select() below for a preset range, so a tab change made
		// here calls the presenter's selectInterval. For a custom range the listener is removed
		// first, so selecting a tab raises no callback.
		TabLayout.OnTabSelectedListener tabSelectionListener = tabListener;
		if (!isCustom) {
			tabLayout.addOnTabSelectedListener(tabSelectionListener);
		} else {
			tabLayout.removeOnTabSelectedListener(tabSelectionListener);
		}
		boolean enabled = !isCustom;
		tabLayout.setEnabled(enabled);
		// Each tab's own view and its custom view are toggled too, because setEnabled on the
		// TabLayout does not reach its children.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				View tabView = tab.view;
				if (tabView != null) {
					tabView.setEnabled(enabled);
				}
				if (tab.getCustomView() != null) {
					tab.getCustomView().setEnabled(enabled);
				}
			}
		}
		// position must be a valid tab index; getTabAt returns null for any other value, and this
		// line then throws.
		tabLayout.getTabAt(position).select();

		descriptionView.setText(description);
		customInterval = isCustom;
		// Makes the activity rebuild the options menu, so onCreateOptionsMenu recolours the
		// calendar icon from the new customInterval value.
		requireActivity().invalidateOptionsMenu();
	}

	@Override
	public final void launchCalendar(LongInterval interval) {
		// The picker's answer is expected as an IntervalArgs event carrying this requestCode,
		// which onEventMainThread handles.
		IntervalPickerFragment.newInstance(requestCode, interval).show(requireFragmentManager(), null);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter.getClass();

		adapter = new StatisticsAdapter(requireContext());
		// The adapter is created here, before onCreateView, which attaches it to the list. It
		// keeps this fragment as both its click host and its scroll host.
		adapter.clickHost = this;
		adapter.scrollHost = this;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(2131558418, menu);
		MenuItem calendarItem = menu.findItem(R.id.action_calendar);
		if (customInterval) {
			// SRC_ATOP keeps the icon's shape and replaces its colour, so the icon shows in a
			// fixed tint while a custom range is active. Otherwise the tint is cleared.
			calendarItem.getIcon().setColorFilter(getResources().getColor(2131099986), PorterDuff.Mode.SRC_ATOP);
		} else {
			calendarItem.getIcon().clearColorFilter();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_calendar) {
			LongInterval interval = presenter.selectedInterval;
			// The picker gets a new LongInterval with the current bounds, not the presenter's
			// selectedInterval object itself.
			presenter.getViewState().launchCalendar(new LongInterval(interval.start, interval.end));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(2131493017, container, false);

		appBarLayout = root.findViewById(R.id.appBar);
		tabLayout = root.findViewById(R.id.tabLayout);
		descriptionView = root.findViewById(R.id.tvDescription);

		recyclerView = root.findViewById(R.id.list);
		recyclerView.addItemDecoration(new DelegatingItemDecoration(adapter));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		recyclerView.setClipToPadding(false);
		recyclerView.setScrollBarStyle(RecyclerView.SCROLLBARS_OUTSIDE_OVERLAY);
		recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131165387));
		// With the item animator removed, replacing the cards on each reload is not animated.
		recyclerView.setItemAnimator(null);

		View progressView = root.findViewById(R.id.progressView);
		View emptyView = root.findViewById(R.id.emptyView);
		View errorView = root.findViewById(R.id.errorView);

		LceController stateView = new LceController(recyclerView, progressView, errorView, emptyView);
		stateView.setEmptyText(getString(2131820867));
		stateView.setEmptyIcon(2131230930);

		this.stateView = stateView;

		initSwipeRefresh(root);
		((MultiSwipeRefreshLayout) root.findViewById(R.id.srl_layout_list_refresh))
				.setSwipeableChildren(R.id.list, R.id.errorView, R.id.emptyView);

		return root;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The offset listener is attached only while the fragment is resumed and is removed in
		// onPause, so the two calls must stay paired.
		appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
	}

	@Override
	public final void onPause() {
		super.onPause();
		appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Paired with eventBus.unregister in onStop; keep the two calls symmetric.
		eventBus.register(this);
	}

	@Override
	public final void onStop() {
		eventBus.unregister(this);
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (snackbar != null) {
			snackbar.dismiss();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		presenter.getClass();
		super.onSaveInstanceState(outState);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntervalPickerFragment.IntervalArgs args) {
		// Replies to pickers opened by other screens carry another request id and are ignored.
		if (args.requestId == requestCode) {
			presenter.selectInterval(args.interval);
		}
	}

	/**
	 * Stores the tab position and the matching preset as the presenter's selection, then reloads
	 * through selectInterval. Tapping the second tab, for example, selects intervals.get(1), the
	 * current week.
	 */
	public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public final void onTabSelected(TabLayout.Tab tab) {
			StatisticsPresenter presenter = StatisticsFragment.this.presenter;
			int position = presenter.selectedTab = tab.getPosition();
			presenter.selectInterval(presenter.selectedInterval = presenter.intervals.get(position));
		}

		@Override
		public final void onTabUnselected(TabLayout.Tab tab) {}

		@Override
		public final void onTabReselected(TabLayout.Tab tab) {}
	};

	/**
	 * Built with this fragment and registered only between onResume and onPause.
	 */
	public final AppBarOffsetListener appBarOffsetListener = new AppBarOffsetListener(this);
}

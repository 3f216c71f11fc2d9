/*
 * Shows the statistics of one order type over one interval as a list of pie-chart cards, one per
 * category, driven by StatisticsDetailPresenter through the SummaryView callbacks. hasPresenter
 * fills the dependencies from the app component, onCreate reads the title argument, and
 * onCreateView builds the list and an LceController that switches between progress, error, empty
 * and content views. The showLoading, showError and showData callbacks touch stateView and
 * adapter, which onCreateView creates, so they need the view to exist first.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import lce.LceController;

import app.ui.BaseFragment;
import app.AppComponentHolder;
import app.ui2.DelegatingItemDecoration;
import app.di.AppComponent;
import app.ui.item.GenericValueItem;
import app.statistics.presentation.SummaryView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class StatisticsDetailFragment extends BaseFragment implements SummaryView {

	/**
	 * Read from the arguments in onCreate and applied again as the toolbar title on every
	 * onResume.
	 */
	public CharSequence title;
	public StatisticsDetailPresenter.PresenterFactory presenterFactory;

	@InjectPresenter
	StatisticsDetailPresenter presenter;

	public LceController stateView;
	public StatisticsAdapter adapter;
	public Snackbar snackbar;

	@Override
	public final boolean hasPresenter() throws IllegalStateException {
		// Pulls the subscriber, tracker and presenter factory from the global app component and
		// always returns true. The factory set here is what the presenter binder calls to build
		// the presenter.
		AppComponent appComponent = AppComponentHolder.component;
		eventSubscriber = appComponent.eventSubscriberProvider.get();
		tracker = appComponent.trackerProvider.get();
		presenterFactory = (StatisticsDetailPresenter.PresenterFactory) appComponent.statisticsDetailPresenterFactory.get();
		return true;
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
		// Dismisses any earlier snackbar first, so only the newest message stays on screen.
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
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getCharSequence("title");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(2131493000, container, false);

		adapter = new StatisticsAdapter(requireContext());

		RecyclerView recyclerView = root.findViewById(R.id.list);
		recyclerView.addItemDecoration(new DelegatingItemDecoration(adapter));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		// With clipping to padding off, the bottom padding set below becomes space the last card
		// can scroll into, rather than a fixed blank band.
		recyclerView.setClipToPadding(false);
		recyclerView.setScrollBarStyle(RecyclerView.SCROLLBARS_OUTSIDE_OVERLAY);
		recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131165387));

		View progressView = root.findViewById(R.id.progressView);
		View emptyView = root.findViewById(R.id.emptyView);
		View errorView = root.findViewById(R.id.errorView);

		// The constructor takes the content view first, then the progress view, then the error
		// view, then the empty view.
		LceController stateView = new LceController(recyclerView, progressView, errorView, emptyView);
		stateView.setEmptyText(getString(2131820867));
		stateView.setEmptyIcon(2131230930);

		this.stateView = stateView;

		return root;
	}

	@Override
	public final void onResume() {
		super.onResume();
		setToolbarTitle(title);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dismisses a message that is still visible when the fragment is destroyed.
		if (snackbar != null) {
			snackbar.dismiss();
		}
	}
}

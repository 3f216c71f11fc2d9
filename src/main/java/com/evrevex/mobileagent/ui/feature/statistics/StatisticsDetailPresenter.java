package com.evrevex.mobileagent.ui.feature.statistics;

import bolts.Task;

import app.ui.ErrorMessageResolver;
import callback.PresenterTaskCallback;
import app.order2.StatsLoader;
import app.statistics.presentation.SummaryView;

import android.content.Context;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.DateInterval;

import moxy.InjectViewState;

/**
 * Loads stats for one interval once, when the first view attaches. The result reaches the view
 * through PresenterTaskCallback.
 */
@InjectViewState
public class StatisticsDetailPresenter extends BasePresenter<SummaryView> {

	public final Context context;
	public final StatsLoader statsInteractor;
	public final ErrorMessageResolver errorMessageFactory;

	public final DateInterval interval;
	public final int orderType;

	public StatisticsDetailPresenter(
			Context context, StatsLoader orderStatsInteractor,
			ErrorMessageResolver errorMessageFactory,
			DateInterval interval,
			int orderType
	) {
		this.context = context;
		this.statsInteractor = orderStatsInteractor;
		this.errorMessageFactory = errorMessageFactory;
		this.interval = interval;
		this.orderType = orderType;
	}

	@Override
	public final void onFirstViewAttach() {
		super.onFirstViewAttach();

		// Sent through the view state, so a view re-created during the load also shows progress.
		getViewState().showLoading();
		// interval must not be null; its start and end bound the request.
		statsInteractor
				.loadStats(interval.start, interval.end, true)
				.continueWith(new PresenterTaskCallback(27, this), Task.UI_THREAD_EXECUTOR, null);
	}

	/**
	 * Value key. Two keys are equal when type and label both match, and a null label equals only
	 * another null label.
	 */
	public static final class PresenterKey {

		public final int type;
		public final String label;

		public PresenterKey(int type, String label) {
			this.type = type;
			this.label = label;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			PresenterKey that = (PresenterKey) o;

			if (type != that.type) return false;
			return label != null ? label.equals(that.label) : that.label == null;

		}

		@Override
		public final int hashCode() {
			// Example: type 2 with a null label hashes to 2. Equal keys always give equal hashes.
			int result = type;
			result = 31 * result + (label != null ? label.hashCode() : 0);
			return result;
		}
	}

	public interface PresenterFactory {	StatisticsDetailPresenter create(int orderType, DateInterval interval); }
}

/*
 * Holds the NewApplication being edited, taken from the ApplicationRepository, together with the
 * fixed list of four contact windows that ConfigDateFragment offers. items and timeRanges share
 * their ids, so a chosen item's id finds its window as offsets in milliseconds from midnight. The
 * presenter listens to the repository from construction until onDestroy. It sends the application
 * to the view when the first view attaches.
 */
package com.evrevex.mobileagent.ui.feature.config.date;

import app.config.view.ApplicationView;
import app.config.view.PresenterAction;
import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.LongInterval;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import moxy.InjectViewState;

@InjectViewState
public class ConfigDatePresenter extends BasePresenter<ApplicationView> {
	public final PresenterAction repositoryListener = new PresenterAction(0, this);
	public final ArrayList<Item> items;
	public final ApplicationRepository repository;
	public final NewApplication application;
	public final HashMap<String, LongInterval> timeRanges;

	{
		items = new ArrayList<>();
		items.add(new Item("9", "с 9:00 до 12:00"));
		items.add(new Item("12", "с 12:00 до 15:00"));
		items.add(new Item("15", "с 15:00 до 18:00"));
		items.add(new Item("18", "с 18:00 до 21:00"));

		timeRanges = new HashMap<>();
		timeRanges.put("9", new LongInterval(TimeUnit.HOURS.toMillis(9), TimeUnit.HOURS.toMillis(12)));
		timeRanges.put("12", new LongInterval(TimeUnit.HOURS.toMillis(12), TimeUnit.HOURS.toMillis(15)));
		timeRanges.put("15", new LongInterval(TimeUnit.HOURS.toMillis(15), TimeUnit.HOURS.toMillis(18)));
		timeRanges.put("18", new LongInterval(TimeUnit.HOURS.toMillis(18), TimeUnit.HOURS.toMillis(21)));
	}

	/**
	 * The listener added here is removed in onDestroy, so each presenter registers exactly once
	 * and unregisters once.
	 */
	public ConfigDatePresenter(ApplicationRepository repository) {
		this.repository = repository;
		this.application = repository.application;
		repository.addListener(repositoryListener);
	}

	@Override
	public void onDestroy() {
		repository.removeListener(repositoryListener);
		super.onDestroy();
	}

	/** Shows the application afresh after an edit. */
	public void showApplication() {
		getViewState().showData(application);
	}

	@Override
	public void onFirstViewAttach() {
		super.onFirstViewAttach();
		getViewState().showData(application);
	}
}

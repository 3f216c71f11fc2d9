/*
 * Loads equipment cards and turns them into list rows for EquipmentFactView. The first view attach
 * calls loadFacts(false), and the fragment calls loadFacts(true) after a detail screen returns OK.
 * Each load shows progress and asks EquipmentRepository for cards. onFactsLoaded then runs on the
 * UI thread, hides progress, and shows either the rows or the error message.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

import o4.EquipmentRepository;

import o5.ResultRouter;
import t5.EquipmentItem;

import v4.ListenerManager;

import v6.EquipmentFactView;
import v6.FactListener;

import b5.AppSettings;

@InjectViewState
public class EquipmentFactPresenter extends BasePresenter<EquipmentFactView> {
    public final ListenerManager manager;
    public final EquipmentRepository factService;
    public final AppSettings settings;

    public final ResultRouter navigator;

    /**
     * The last cards that loaded successfully. It stays null until the first load succeeds and is
     * left unchanged when a load fails.
     */
    public List<EquipmentCard> facts;

    public final FactListener listener = new FactListener(this);

    public EquipmentFactPresenter(ListenerManager manager, EquipmentRepository factService, ResultRouter navigator,
                                  AppSettings settings) {
        this.manager = manager;
        this.factService = factService;
        this.navigator = navigator;
        this.settings = settings;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        loadFacts(false);
    }

    @Override
    public void onDestroy() {
        // Removes listener from the manager's listener collection before the base presenter tears
        // down.
        manager.listeners.remove(listener);

        super.onDestroy();
    }

    public void loadFacts(boolean refresh) {
        getViewState().showProgress();

        // continueWith with Task.UI_THREAD_EXECUTOR runs onFactsLoaded on the main thread, whether
        // the load succeeded or failed.
        factService.loadCards(refresh).continueWith(this::onFactsLoaded, Task.UI_THREAD_EXECUTOR);
    }

    /** Shows the cards, one row each, or why they could not be loaded. */
    public final Object onFactsLoaded(Task<List<EquipmentCard>> task) {
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showMessage(task.getError().getMessage());
            return null;
        }
        facts = task.getResult();
        List<EquipmentItem> items = new ArrayList<>();
        for (EquipmentCard card : facts) {
            items.add(new EquipmentItem(card));
        }
        getViewState().showFacts(items);
        return null;
    }
}

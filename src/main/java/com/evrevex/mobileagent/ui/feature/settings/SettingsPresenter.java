/*
 * Builds the settings rows and carries out the actions the adapter forwards. On first attach it
 * loads worker data, and updateItems then builds seven rows (three switches and four actions),
 * filters them by worker type and mock-server config, and sends them to the view. Confirmation
 * dialogs are matched back through three random request ids and the listeners subscribed in the
 * constructor. The user, settings and lock listeners added there are removed in onDestroy.
 * Offline-mode results come back on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.settings;

import app.navigation.MainNavigator;

import android.app.Application;

import app.logging.HttpLogStore;

import app.ui.ErrorMessageResolver;
import app.ui.FragmentScreen;
import app.ui.LockPinIntent;

import app.config2.AuthPreferences;
import app.messages2.ConfirmMessage;
import app.config2.OfflineSettings;
import app.config2.ServerMockPrefs;
import app.config2.UserContext;

import android.content.Context;
import android.os.Bundle;

import bolts.Task;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import app.order2.OfflineModeInteractor;
import app.order2.StateDelegate;
import app.order2.WorkerSessionRepository;

import settings.PresenterActionCallback;
import settings.SettingsActionCallback;
import settings.SettingsData;
import settings.SettingsView;

import org.javatuples.Pair;

import app.dialog.AlertDialogFragment;
import app.dialog.ResultListener;

import app.lockpin.ListenerHub;

import app.routelist6.RouteListHouseRepository;

import app.ui.holders.CheckableItemHolder;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;

import app.ui2.ActionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import moxy.InjectViewState;

@InjectViewState
public class SettingsPresenter extends BasePresenter<SettingsView> {
  /**
   * These ids are created once when the class loads, so each dialog's result reaches only the
   * listener subscribed with the same id.
   */
  public static final String pinCodeRequestId = UUID.randomUUID().toString();
  public static final String offlineModeRequestId = UUID.randomUUID().toString();
  public static final String logoutRequestId = UUID.randomUUID().toString();
  /**
   * These are the ids kept for advert placement workers: the PIN switch and the four action rows.
   * The web component switch (1) and the offline switch (6) are dropped.
   */
  public static final List<Integer> advertPlacementItemIds = Arrays.asList(
      5,
      7,
      2,
      8,
      3
  );

  /**
   * Separate callback instances are added to the user context and to ListenerHub, and onDestroy
   * removes each from its own list.
   */
  public final SettingsActionCallback userStateListener = new SettingsActionCallback(this);
  public final SettingsActionCallback globalLockListener = new SettingsActionCallback(this);
  public final PresenterActionCallback settingsListener = new PresenterActionCallback(this, 0);

  public final UserContext userContext;
  public final WorkerSessionRepository userInteractor;
  public final StateDelegate pinCodeInteractor;
  public final OfflineModeInteractor settingsInteractor;
  public final RouteListHouseRepository routeListInteractor;
  public final MainNavigator router;
  public final Context context;
  public final OfflineSettings settings;
  public final HttpLogStore httpLoggingStore;
  public final ErrorMessageResolver errorMessageFactory;

  /**
   * This stays null until onWorkerInfo succeeds, and while it is null, updateItems shows the full
   * list.
   */
  public WorkerInfo workerInfo;

  public SettingsPresenter(UserContext userContext, WorkerSessionRepository userInteractor, StateDelegate pinCodeInteractor, OfflineModeInteractor settingsInteractor, RouteListHouseRepository routeListInteractor, MainNavigator router, Context context, OfflineSettings settings, HttpLogStore httpLoggingStore, ErrorMessageResolver errorMessageFactory) {
    this.userContext = userContext;
    this.userInteractor = userInteractor;
    this.pinCodeInteractor = pinCodeInteractor;
    this.settingsInteractor = settingsInteractor;
    this.routeListInteractor = routeListInteractor;
    this.router = router;
    this.context = context;
    this.settings = settings;
    this.httpLoggingStore = httpLoggingStore;
    this.errorMessageFactory = errorMessageFactory;

    final ResultListener pinCodeListener = new ResultListener() {
      @Override
      public void onNegative(Bundle resultData) {
        // The stored PIN is still present, so the rebuilt list turns the lock switch back on.
        updateItems();
      }

      @Override
      public void onPositive(Bundle resultData) {
        // Fingerprint use is turned off and the PIN is cleared, so updateItems finds no
        // pref_pin_code and shows the lock switch off.
        AuthPreferences authPreferences = pinCodeInteractor.getState();
        authPreferences.preferences.edit().putBoolean("pref_use_fingerprint", false).commit();
        authPreferences.storage.put("pref_pin_code", null);
        updateItems();
      }
    };

    final ResultListener offlineModeListener = new ResultListener() {
      @Override
      public void onPositive(Bundle resultData) {
        // forced is true, so setOfflineMode skips the dialog and calls the interactor.
        setOfflineMode(true, true);
      }

      @Override
      public void onNegative(Bundle resultData) {
        // The rebuild restores the offline switch to its stored value, which is still off.
        updateItems();
      }
    };

    final ResultListener logoutListener = new ResultListener() {
      @Override
      public void onResult(ResultType resultKey, Bundle resultData) {
        // Any result of the ConfirmMessage dialog shown by onOfflineModeSet opens the offline
        // requests screen and then refreshes the list.
        router.navigateTo(new FragmentScreen(MainNavigator.fragment("app.offline2.OfflineRequestsFragment")));
        updateItems();
      }
    };

    // These listeners are registered before any view attaches, and onDestroy removes all three.
    userContext.listeners.add(userStateListener);
    settings.listeners.add(settingsListener);
    ListenerHub.listeners.add(globalLockListener);
    subscribe(pinCodeRequestId, pinCodeListener);
    subscribe(offlineModeRequestId, offlineModeListener);
    subscribe(logoutRequestId, logoutListener);
  }

  @Override
  public final void onFirstViewAttach() {
    super.onFirstViewAttach();
    // Loading is shown while worker data is fetched, and onWorkerInfo handles the result on the UI
    // thread.
    getViewState().showLoading();
    WorkerSessionRepository userInteractor = this.userInteractor;
    // zip2 combines the two tasks into one whose result is a Pair, and onWorkerInfo takes its
    // second value.
    TaskUtils.zip2(
            userInteractor.getWorkerData(),
            userInteractor.getWorkerData())
        .continueWith(this::onWorkerInfo, Task.UI_THREAD_EXECUTOR, null);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    ListenerHub.listeners.remove(globalLockListener);
    userContext.listeners.remove(userStateListener);
    settings.listeners.remove(settingsListener);
  }

  public final void updateItems() {
    SettingsView viewState = getViewState();
    final WorkerInfo _workerInfo = this.workerInfo;

    // Rows are added in display order. Switch rows use viewType 1 and action rows use 2, and the
    // last argument is the id that the adapter's listeners match.
    List<GenericValueItem> items = new ArrayList<>();
    items.add(
        new GenericValueItem(
            1,
            new CheckableItemHolder.CheckedItem(
                context.getString(2131821553),
                settings.preferences.getBoolean("pref_web_component", true)
            ),
            1
        )
    );
    items.add(
        new GenericValueItem(
            1,
            new CheckableItemHolder.CheckedItem(
                context.getString(2131821551),
                settings.isOfflineModeEnabled()
            ),
            6
        )
    );
    items.add(
        new GenericValueItem(
            1,
            new CheckableItemHolder.CheckedItem(
                context.getString(2131821552),
                userContext.authentication.storage.getString("pref_pin_code") != null
            ),
            5
        )
    );
    items.add(
        new GenericValueItem(
            2,
            new ActionItem(
                context.getString(2131821550),
                2131230984
            ),
            7
        )
    );
    items.add(
        new GenericValueItem(
            2,
            new ActionItem(
                context.getString(2131821547),
                2131230945
            ),
            2
        )
    );
    items.add(
        new GenericValueItem(
            2,
            new ActionItem(
                context.getString(2131821549),
                2131231004
            ),
            8
        )
    );
    items.add(
        new GenericValueItem(
            2,
            new ActionItem(
                context.getString(2131821548),
                2131230962
            ),
            3
        )
    );

    // Advert placement workers only see a subset of the items
    if (_workerInfo != null && _workerInfo.isAdvertPlacement()) {
      Iterator<GenericValueItem> iterator = items.iterator();
      while (iterator.hasNext()) {
        int[] ids = iterator.next().ids;
        // Items with no ids are removed as well. Example: ids 1, 6, 5, 7, 2, 8, 3 become 5, 7, 2,
        // 8, 3.
        if (ids == null || ids.length == 0 || !advertPlacementItemIds.contains(ids[0])) {
          iterator.remove();
        }
      }
    }

    // With the mock server enabled, the offline switch (6) and the notifications row (7) are
    // removed after the advert filter.
    if (ServerMockPrefs.appConfig().isMockEnabled) {
      Iterator<GenericValueItem> iterator = items.iterator();
      while (iterator.hasNext()) {
        BaseItem settingsItem = iterator.next();
        if (settingsItem.containsId(6)
            || settingsItem.containsId(7)) {
          iterator.remove();
        }
      }
    }
    viewState.showData(new SettingsData(items));
  }

  public final void setOfflineMode(boolean active, boolean forced) {
    // Only a switch-on made by the user needs confirmation; a positive answer comes back through
    // offlineModeRequestId as setOfflineMode(true, true).
    if (active && !forced) {
      Bundle args = new Bundle();
      args.putString("id_string", offlineModeRequestId);
      args.putCharSequence("message_string", "При включении офлайн-режима будут доступны действия в разделе “Маршрутный лист” в поквартирном обходе для домов в статусе “В работе”. При возможном нестабильном интернет-соединении, рекомендуем предварительно начать поквартирный обход нужного дома, далее включить офлайн-режим, затем на странице “Маршрутный лист” нажать на “Загрузить информацию”. В таком случае для домов “В работе” появится возможность изменять статус квартир, оставлять комментарии и создавать заявки в упрощенной форме. При появлении интернета эти действия необходимо отправить в ЕИССД вручную на странице “Отложенные действия”.");
      args.putBoolean("double_button", true);
      args.putBoolean("cancel_event", true);
      args.putString("positive_text", context.getString(2131820597));
      args.putString("negative_text", context.getString(2131820589));

      AlertDialogFragment dialog = new AlertDialogFragment();
      dialog.setArguments(args);
      router.showDialog(dialog);
      // Nothing has changed yet, and the list is rebuilt only once the dialog's answer arrives.
      return;
    }

    // The interactor's result is handled by onOfflineModeSet on the UI thread.
    settingsInteractor.setOfflineMode(active).continueWith(this::onOfflineModeSet, Task.UI_THREAD_EXECUTOR, null);
  }

  /** The worker data arrived: the items follow the worker's type. */
  public final Object onWorkerInfo(Task task) {
    if (task.isFaulted()) {
      // On failure workerInfo keeps its earlier value, and the list is still built below,
      // unfiltered if the worker data never loaded.
      getViewState().showError(errorMessageFactory.create(task.getError()));
    } else {
      // getValue1 is the second element of the pair.
      workerInfo = (WorkerInfo) ((Pair<?, ?>) task.getResult()).getValue1();
    }
    updateItems();
    return null;
  }

  /** Offline mode was set: the items show it, or a confirmation explains why it stays on. */
  public final Object onOfflineModeSet(Task task) {
    if (!task.isFaulted()) {
      updateItems();
    } else if (task.getError() instanceof ConfirmMessage) {
      // Failures other than ConfirmMessage are reported in the branch below.
      Bundle args = new Bundle();
      args.putString("id_string", SettingsPresenter.logoutRequestId);
      // The message text comes from the error's confirm object, and any result goes to
      // logoutListener through logoutRequestId.
      args.putCharSequence("message_string", ((ConfirmMessage) task.getError()).confirm.getText());
      args.putBoolean("cancel_event", true);
      AlertDialogFragment dialog = new AlertDialogFragment();
      dialog.setArguments(args);
      router.showDialog(dialog);
    } else {
      getViewState().showError(errorMessageFactory.create(task.getError()));
      // The rebuild from stored state returns the switch to the actual mode after the failure.
      updateItems();
    }
    return null;
  }

  /** A download ended: the progress goes, and a failure is told. */
  public final Object onRefreshed(Task task) {
    // Progress is hidden before any error is reported, so both success and failure end the loading
    // state.
    getViewState().showCommonLoading(false);
    if (task.isFaulted()) {
      getViewState().showError(errorMessageFactory.create(task.getError()));
    }
    return null;
  }
}

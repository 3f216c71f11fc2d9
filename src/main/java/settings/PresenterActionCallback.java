/*
 * Forwards offline-mode changes from OfflineSettings to one presenter, chosen by an action id
 * fixed at construction. Id 0 drives a SettingsPresenter refresh, and any other id hands the flag
 * to a MyApplicationsPresenter.
 */
package settings;

import app.config2.OfflineSettings;

import bolts.Task;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter;

public final class PresenterActionCallback implements OfflineSettings.OnChangeListener {

    public final int actionId;

    public final BasePresenter presenter;

    public PresenterActionCallback(final BasePresenter presenter, final int actionId) {
        this.actionId = actionId;
        this.presenter = presenter;
    }

    @Override
    public void onChanged(final boolean value) {
        // actionId tells which presenter this listener serves
        switch (actionId) {
            case 0: {
                SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
                if (value) {
                    // Only a switch to true reacts here, and false is ignored. The common loading
                    // indicator is shown first, then onRefreshed receives the finished refreshAll
                    // task on the UI thread executor.
                    settingsPresenter.getViewState().showCommonLoading(true);
                    settingsPresenter.routeListInteractor.repository.refreshAll()
                            .continueWith(settingsPresenter::onRefreshed, Task.UI_THREAD_EXECUTOR, null);
                }
                break;
            }
            // Every id other than 0 casts here, so for those ids the presenter must be a
            // MyApplicationsPresenter or the cast throws ClassCastException.
            default: {
                ((MyApplicationsPresenter) presenter).onOfflineModeChanged(value);
                break;
            }
        }
    }

}

/*
 * Adapts a ListenerHub event to the settings screen: every event makes the held SettingsPresenter
 * rebuild its items through updateItems.
 */
package settings;

import app.lockpin.ListenerHub;

import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter;

public final class SettingsActionCallback implements ListenerHub.Listener {

    public final SettingsPresenter presenter;

    public SettingsActionCallback(final SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent() {
        presenter.updateItems();
    }
}

/*
 * Adapts a repository action into a refresh of the configuration root presenter's submit item;
 * each execute call invokes refreshSubmitItem, and the class keeps no other state.
 */
package app.config3;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;

public final class ConfigRootRetry implements ApplicationRepository.Action {
    public final ConfigRootPresenter presenter;

    public ConfigRootRetry(final ConfigRootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        this.presenter.refreshSubmitItem();
    }
}

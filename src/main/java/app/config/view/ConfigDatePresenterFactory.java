/*
 * Javax Provider that builds a new ConfigDatePresenter on every get call, taking the repository
 * from its own provider at that moment rather than when the factory is built.
 */
package app.config.view;

import app.repository.ApplicationRepository;
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDatePresenter;

import javax.inject.Provider;

public final class ConfigDatePresenterFactory implements Provider {
    public final Provider<ApplicationRepository> repositoryProvider;

    public ConfigDatePresenterFactory(Provider<ApplicationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        return new ConfigDatePresenter(this.repositoryProvider.get());
    }
}

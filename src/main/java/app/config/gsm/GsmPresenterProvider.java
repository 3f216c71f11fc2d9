/*
 * Raw injection provider that builds a new GsmPresenter on every get call. Each call also asks
 * repositoryProvider again, so the presenter gets whatever repository that provider returns at
 * that moment.
 */
package app.config.gsm;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.gsm.GsmPresenter;

import javax.inject.Provider;

public final class GsmPresenterProvider implements Provider {
    public final Provider<ApplicationRepository> repositoryProvider;

    public GsmPresenterProvider(Provider<ApplicationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new GsmPresenter(repositoryProvider.get());
    }
}

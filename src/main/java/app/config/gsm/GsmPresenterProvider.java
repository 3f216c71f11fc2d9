package app.config.gsm;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.gsm.GsmPresenter;

import V8.d_2;

public final class GsmPresenterProvider implements d_2 {
    public final d_2<ApplicationRepository> repositoryProvider;

    public GsmPresenterProvider(d_2<ApplicationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call builds a new presenter, taking the repository from its provider at that moment.
     */
    @Override
    public Object get() {
        return new GsmPresenter(repositoryProvider.get());
    }
}

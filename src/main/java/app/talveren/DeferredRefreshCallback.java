package app.talveren;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

public final class DeferredRefreshCallback implements ApplicationRepository.OnChangedListener {

    public final ApplicationsDeferredPresenter presenter;

    public DeferredRefreshCallback(ApplicationsDeferredPresenter applicationsDeferredPresenter) {
        this.presenter = applicationsDeferredPresenter;
    }

    /**
     * Any repository change triggers a full reload.
     */
    @Override
    public final void onChanged() {
        this.presenter.loadData(true);
    }
}

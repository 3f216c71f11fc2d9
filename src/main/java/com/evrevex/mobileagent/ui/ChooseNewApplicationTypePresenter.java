package com.evrevex.mobileagent.ui;

import app.application.logic.RepositoryHolder;
import app.ui.ErrorMessageResolver;
import app.ui.TariffOptionsView;
import app.coordinator.Coordinator;
import app.order2.WorkerSessionRepository;
import app.navigation.MainNavigator;
import app.repository.ApplicationRepository;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

/**
 * Holds what the new-application-type screen needs. All fields are final, so the address and
 * dependencies stay fixed for the presenter's lifetime.
 */
@InjectViewState
public class ChooseNewApplicationTypePresenter extends BasePresenter<TariffOptionsView> {

    public final WorkerSessionRepository userInteractor;
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final ErrorMessageResolver errorMessageFactory;
    public final MainNavigator router;
    public final Coordinator coordinator;
    public final Context context;
    public final ConnectionAddress connectionAddress;

    /**
     * Every dependency and the address are stored as given; nothing here checks them for null.
     */
    public ChooseNewApplicationTypePresenter(WorkerSessionRepository userInteractor,
                                             RepositoryHolder applicationInteractor,
                                             ApplicationRepository applicationRepository,
                                             ErrorMessageResolver errorMessageFactory,
                                             MainNavigator router,
                                             Coordinator coordinator,
                                             Context context,
                                             ConnectionAddress address) {
        this.userInteractor = userInteractor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.router = router;
        this.coordinator = coordinator;
        this.context = context;
        this.connectionAddress = address;
    }

    /**
     * The caller supplies only the per-screen address. The fragment's binder calls this with the
     * address taken from the fragment arguments.
     */
    public interface PresenterFactory {
        ChooseNewApplicationTypePresenter createPresenter(final ConnectionAddress address);
    }
}

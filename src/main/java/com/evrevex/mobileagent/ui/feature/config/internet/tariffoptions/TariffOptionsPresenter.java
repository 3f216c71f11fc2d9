/*
 * Loads the options for one service and reports them to the ClientSearchView. onFirstViewAttach
 * first shows loading, then chains Bolts tasks. The chain starts from the interactor's current
 * application and passes it to ServiceOptionsLoader, along with the interactor, service type and
 * service id. DepartmentOptionFinder receives that result together with the option id.
 * onOptionsLoaded gets the final task on the UI thread. filterEnabled keeps only enabled options.
 */
package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

import app.ui.ErrorMessageResolver;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.order2.DepartmentOptionFinder;
import app.order2.ServiceOptionsInteractor;
import app.order2.ServiceOptionsLoader;

import app.search.view.ClientSearchView;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class TariffOptionsPresenter extends BasePresenter<ClientSearchView> {
    public final ServiceOptionsInteractor optionsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final ServiceType serviceType;
    public final int serviceId;
    public final String optionId;

    public interface PresenterFactory {
        TariffOptionsPresenter create(ServiceType serviceType, int serviceId, String optionId);
    }

    /**
     * This class never assigns it. ItemSelectListener reads it on every row click.
     */
    public List<? extends Option> options;

    public TariffOptionsPresenter(ServiceOptionsInteractor optionsInteractor,
                                  ErrorMessageResolver errorMessageFactory, ServiceType serviceType, int serviceId, String optionId) {
        this.optionsInteractor = optionsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.optionId = optionId;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();

        // onSuccessTask and onSuccess run only if the previous step succeeded, so a failure skips
        // to continueWith. continueWith always runs, on the UI thread executor with no
        // cancellation token, and gets the finished, faulted or cancelled task.
        Task.forResult(optionsInteractor.applicationRepository.application)
                .onSuccessTask(new ServiceOptionsLoader(optionsInteractor, serviceType, serviceId))
                .onSuccess(new DepartmentOptionFinder(optionId, 1))
                .continueWith(task -> TariffOptionsLoadedKt.onOptionsLoaded(this, task), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Returns a new list that is never null; null input gives an empty list. Order is kept: for
     * three options where only the second is enabled, the result holds just that one.
     */
    public static ArrayList<Option> filterEnabled(List<? extends Option> items) {
        ArrayList<Option> out = new ArrayList<>();

        if (items != null) {
            for (Option item : items) {
                if (item.isEnabled()) {
                    out.add(item);
                }
            }
        }

        return out;
    }
}

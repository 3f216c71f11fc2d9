/*
 * Loads technical capability data once, when the first view attaches, and sends the view either a
 * mapped model or an error message through Moxy's view state. The load runs as a bolts Task chain,
 * and its outcome is handled on the UI thread. That means showCapability can call the view state
 * directly.
 */
package com.evrevex.mobileagent.ui.feature.services.technicalcapability;

import android.content.Context;
import app.mapping.TechnologyInfoMapper;
import app.model.TechCapabilityModel;
import com.evrevex.mobileagent.io.model.TechCapabilityData;


import capability.TechnicalCapabilityView;


import app.ui.ErrorMessageResolver;

import app.order2.TechCapabilityInteractor;

import bolts.Task;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class TechnicalCapabilityPresenter extends BasePresenter<TechnicalCapabilityView> {
    public final TechCapabilityInteractor interactor;
    public final Context context;
    public final ErrorMessageResolver errorMessages;

    public TechnicalCapabilityPresenter(TechCapabilityInteractor technicalCapabilityInteractor, Context context, ErrorMessageResolver errorMessageFactory) {
        this.interactor = technicalCapabilityInteractor;
        this.context = context;
        this.errorMessages = errorMessageFactory;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The chain starts from an already completed task carrying interactor.application.
        // onSuccessTask then starts the load, and continueWith hands success or failure to
        // showCapability on the UI thread.
        Task.forResult(interactor.application)
                .onSuccessTask(task -> interactor.loadTechCapability(true))
                .continueWith(this::showCapability, Task.UI_THREAD_EXECUTOR);
    }

    /** The capabilities of the application's address, or the error that came instead. */
    public final Void showCapability(Task<TechCapabilityData> task) {
        // Loading ends first for every outcome: fault, null result, or data.
        getViewState().hideLoading();
        if (task.isFaulted()) {
            getViewState().showMessage(errorMessages.create(task.getError()));
        } else if (task.getResult() != null) {
            TechCapabilityModel model = new TechCapabilityModel();
            // The mapper needs the context. Its output becomes the model's technologiesByType.
            model.technologiesByType = new TechnologyInfoMapper(context).mapTechnologies(task.getResult());
            getViewState().showModel(model);
        }
        // continueWith expects a Void continuation, so the method always returns null.
        return null;
    }
}

/*
 * Loads the options available for one service of the current application and keeps that service's
 * selection in step with the user's choices. onFirstViewAttach asks the interactor for options by
 * region, tariff version and service. onOptionsLoaded then stores the list and passes it, with the
 * service's current selection, to the view. selectOption and deselectOption change the service's
 * selection, follow each option's relations by calling each other recursively, and resolve related
 * ids against the stored list, so they expect the load to have succeeded.
 */
package com.evrevex.mobileagent.ui.feature.options;


import app.ui.ErrorMessageResolver;

import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.order2.ServiceOptionsInteractor;

import app.repository.ApplicationRepository;

import java.util.List;

import moxy.InjectViewState;

import options.OptionsView;

@InjectViewState
public class OptionsPresenter extends BasePresenter<OptionsView> {
    public final ServiceOptionsInteractor optionsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final int serviceType;
    /**
     * The service being edited, looked up by serviceType in the shared application at
     * construction; selection changes are written straight into it.
     */
    public final ServiceTyped selectedService;
    public final NewApplication application;
    /**
     * Set only when loading succeeds and null before that; used to resolve relation ids.
     */
    public List<TariffOption> tariffOptions;

    public OptionsPresenter(ServiceOptionsInteractor optionsInteractor, ApplicationRepository applicationRepository, ErrorMessageResolver errorMessageFactory, int serviceType) {
        this.optionsInteractor = optionsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.serviceType = serviceType;
        this.application = applicationRepository.application;
        this.selectedService = (ServiceTyped) this.application.getServiceById(serviceType);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        NewApplication application = this.application;
        int serviceType = this.serviceType;
        // Looked up again here rather than read from the field. Region and tariff may be null, and
        // then null is passed on in their place.
        ServiceTyped selectedService = (ServiceTyped) application.getServiceById(serviceType);
        Region region = application.getRegion();
        String regionId = region == null ? null : region.id;
        TariffPlan tariff = selectedService.getTariff();
        // The continuation runs on Task.UI_THREAD_EXECUTOR.
        optionsInteractor.loadTypedOptions(regionId,
                tariff == null ? null : tariff.getVersionId(),
                serviceType, tariff).continueWith(
                        task -> onOptionsLoaded(task, selectedService), Task.UI_THREAD_EXECUTOR, null);
    }

    /** Shows the loaded options with the service's selection, or the error. */
    public Object onOptionsLoaded(Task task, ServiceTyped service) {
        // On success the list is stored before the view receives it. On failure the view shows its
        // error state and a message resolved from the task's error, and the continuation result is
        // null in both cases.
        if (!task.isFaulted()) {
            tariffOptions = ((OptionsTypedService) task.getResult()).getOptions();
            getViewState().showOptions(tariffOptions, service.getSelectedOptionsSet());
        } else {
            getViewState().showError();
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    public void selectOption(Option option) {
        // Relations cascade only when addOption returns true, and the option must be a
        // TariffOption for the cast. A relation with a null id, or an id not found in
        // tariffOptions, is skipped. TYPE_1 deselects the related option, TYPE_3 selects it, and
        // TYPE_2 leaves it as it is.
        if (selectedService.addOption(option)) {
            for (Relation relation: ((TariffOption)option).getRelations()) {
                Option o = relation.id == null ? null : TariffOption.getOptionById(relation.id, tariffOptions);
                if (o == null) {
                    continue;
                }

                if (relation.type == Relation.Type.TYPE_1) {
                    deselectOption(o);
                } else if (relation.type == Relation.Type.TYPE_2) {
                    // not cascaded
                } else if (relation.type == Relation.Type.TYPE_3) {
                    selectOption(o);
                }
            }
        }
    }

    public void deselectOption(Option option) {
        // Works like selectOption but runs only when removeOption returns true. TYPE_2 and TYPE_3
        // related options are deselected in turn, and TYPE_1 ones are left unchanged.
        if (selectedService.removeOption(option)) {
            for (Relation relation: ((TariffOption)option).getRelations()) {
                Option o = relation.id == null ? null : TariffOption.getOptionById(relation.id, tariffOptions);
                if (o == null) {
                    continue;
                }

                if (relation.type == Relation.Type.TYPE_1) {
                    // not cascaded
                } else if (relation.type == Relation.Type.TYPE_2) {
                    deselectOption(o);
                } else if (relation.type == Relation.Type.TYPE_3) {
                    deselectOption(o);
                }
            }
        }
    }

    /**
     * Builds a presenter for one service; OptionsPresenterFactoryImpl implements it, and the
     * fragment's presenter binder calls it.
     */
    public interface OptionsPresenterFactory {
        OptionsPresenter create(ServiceType serviceType, int id);
    }
}

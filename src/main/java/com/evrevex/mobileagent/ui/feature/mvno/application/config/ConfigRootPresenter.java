/*
 * Loads the application for the configuration screen, keeps it in application and tabModel, and
 * renders region, organization and SIM cards through showOverview. When a loaded application has
 * neither region nor organization, loadWorkerDefaults fills both from the worker's organization
 * and the region found by that organization's KLADR id. It also builds a ValidatorGroup holding a
 * TabValidationCallback, and a SimCardValidator. The repository listener lives from the
 * constructor to onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config;

import app.mvno.config.ConfigRootView;
import app.mvno.config.PresenterActionCallback;
import app.mvno.config.SimCardConfigModel;
import app.mvno.config.SimCardValidator;
import app.mvno.config.TabValidationCallback;
import app.repository.RegionRepository;
import org.greenrobot.eventbus.EventBus;
import app.application.logic.ProviderHandle;
import app.application.logic.RepositoryHolder;
import app.order2.WorkerSessionRepository;
import app.documents.contract.ApplicationRepository;
import bolts.Task;
import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import app.messages2.BaseMessage;
import com.evrevex.mobileagent.io.model.mvno.TabModel;
import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class ConfigRootPresenter extends BasePresenter<ConfigRootView> {

    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final RegionRepository directoryRepository;

    public final WorkerSessionRepository userInteractor;
    public final ProviderHandle organizationsInteractor;

    public final EventBus errorMessageFactory;
    public final ValidatorGroup tabSelector;

    /**
     * Null until the first successful load; showOverview returns early while it is null.
     */
    public Application application;
    public final TabModel tabModel;
    public final SimCardValidator tabController;

    public final PresenterActionCallback applicationListener;

    public ConfigRootPresenter(RepositoryHolder applicationInteractor,
                               ApplicationRepository applicationRepository,
                               WorkerSessionRepository userInteractor,
                               ProviderHandle organizationsInteractor,
                               RegionRepository directoryRepository,
                               EventBus errorMessageFactory) {
        applicationListener = new PresenterActionCallback(this);
        // tabModel must exist before TabValidationCallback receives it below.
        tabModel = new TabModel();
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.userInteractor = userInteractor;
        this.organizationsInteractor = organizationsInteractor;
        this.directoryRepository = directoryRepository;
        this.errorMessageFactory = errorMessageFactory;

        tabSelector = new ValidatorGroup();
        tabSelector.add(new TabValidationCallback(this, tabModel));

        tabController = new SimCardValidator(this);

        // Paired with removeListener in onDestroy.
        applicationRepository.addListener(applicationListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // continueWith runs onApplicationLoaded on the UI thread for both success and fault, with
        // no cancellation token.
        applicationInteractor.applicationRepository.getApplicationTask().continueWith(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded application is shown (PresenterTask's case 10). */
    public final Object onApplicationLoaded(Task task) {
        if (!task.isFaulted()) {
            Application application = this.application = (Application) task.getResult();
            // tabModel is updated before rendering, so it holds the same application that is
            // shown.
            tabModel.setApplication(application);
            showOverview();
            // Defaults load only when both region and organization are missing; if either is set,
            // neither is touched. This line assumes a non-null address, unlike showOverview.
            if (this.application.getAddress().getRegion() == null && this.application.getOrganization() == null) {
                loadWorkerDefaults();
            }
        } else {
            // On a fault the loading state is left; the application is not
            // replaced.
            getViewState().showErrorState();
        }
        return null;
    }

    /**
     * The worker's organization and its region (by the organization's KLADR id) become the
     * application's (TaskResultExtractor 6, PromoTaskRunner 11 and ResultHandler 10 of the chain).
     */
    public final void loadWorkerDefaults() {
        // Chain: worker data, then the worker's organization, then the region looked up by its
        // KLADR id and paired with the organization, then, on the UI thread, both written into the
        // application. Only onSuccess steps are chained, so a failure anywhere ends the chain and
        // shows no error.
        userInteractor.getWorkerData().onSuccessTask(task -> {
            Organization workerOrganization = ((WorkerInfo) task.getResult()).getOrganization();
            if (workerOrganization == null) {
                // Throwing here faults the task, so the following onSuccess step is skipped.
                throw new BaseMessage("WorkerInfo.Organization is empty");
            }
            return directoryRepository.getRegionById(workerOrganization.getKladrId())
                    .onSuccess(regionTask -> new android.util.Pair<>(regionTask.getResult(), workerOrganization));
        }).onSuccess(task -> {
            Region region = task.getResult().first;
            Organization org = task.getResult().second;
            // If the region lookup returns null, the application stays unchanged.
            if (region != null && org != null) {
                applicationInteractor.applicationRepository.getApplicationTask()
                        .onSuccess(t -> applicationInteractor.setRegionAndOrganization(t, region, org), Task.UI_THREAD_EXECUTOR, null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void showOverview() {
        if (application == null) {
            return;
        }

        ConfigRootView viewState = getViewState();
        Application application = this.application;
        SimCardConfigModel model = new SimCardConfigModel();

        Address address = application.getAddress();
        if (address != null) {
            Region region = address.getRegion();
            if (region != null) {
                // The title stays null without an address or region; the fragment then hides the
                // organization and SIM rows.
                model.title = region.getEntityName();
            }
        }

        Organization organization = application.getOrganization();
        if (organization != null) {
            model.subtitle = organization.getName();
        }

        // May be null or empty; the fragment adds SIM rows only when the list is not empty.
        model.simCards = application.getSimCards();

        viewState.showData(model);
    }

    @Override
    public final void onDestroy() {
        PresenterActionCallback listener = applicationListener;
        // The listener is detached before super.onDestroy, matching its registration in the
        // constructor.
        applicationRepository.removeListener(listener);
        super.onDestroy();
    }
}

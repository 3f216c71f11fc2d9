package com.evrevex.mobileagent.ui.feature.subscriber.contactdata;

import app.contactdata.BooleanCheckListener;
import app.contactdata.ContactDataModel;
import app.contactdata.ContactDataView;
import app.order2.WorkerSessionRepository;
import app.repository.ApplicationRepository;
import app.validation.ValidatorGroup;
import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import moxy.InjectViewState;

import org.javatuples.Pair;

/**
 * The fixed-line subscriber's contact data (names, mobile and home phone, email, how the client is
 * notified), edited in place in the application's subscriber. The load (TaskFunction 2, moved into
 * onDataLoaded) takes the application and whether the worker may see personal data.
 */
@InjectViewState
public class ContactDataPresenter extends BasePresenter<ContactDataView> {

    public final ApplicationRepository applicationRepository;
    public final WorkerSessionRepository userInteractor;
    public final ValidatorGroup validator = new ValidatorGroup();

    public NewApplication newApplication;
    public Subscriber subscriber;
    public Subscriber originalSubscriber;
    public ContactDataModel model;
    public boolean editable;
    public boolean nameEditable;
    public boolean personalDataHidden;
    public boolean initialized;

    public ContactDataPresenter(ApplicationRepository applicationRepository, WorkerSessionRepository userInteractor) {
        this.applicationRepository = applicationRepository;
        this.userInteractor = userInteractor;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        TaskUtils.zip2(
                Task.forResult(applicationRepository.application),
                userInteractor.checkOrderInfo())
                .continueWith(this::onDataLoaded, Task.UI_THREAD_EXECUTOR);
    }

    public final ContactDataModel buildModel() {
        return new ContactDataModel(subscriber, editable, nameEditable, personalDataHidden);
    }

    /** The application and the worker's right to see personal data loaded (TaskFunction 2). */
    public final Object onDataLoaded(Task task) {
        ContactDataPresenter presenter = this;
        if (!task.isFaulted()) {
            presenter.newApplication = (NewApplication) ((Pair) task.getResult()).getValue0();
            boolean isSelf = ((Boolean) ((Pair) task.getResult()).getValue1()).booleanValue();
            Subscriber subscriber = presenter.newApplication.getSubscriber();
            presenter.subscriber = subscriber;
            // The original subscriber is captured only on the first successful load, so
            // later reloads compare against that first snapshot.
            if (presenter.originalSubscriber == null) {
                presenter.originalSubscriber = subscriber.clone();
            }
            NewApplication newApplication = presenter.newApplication;
            presenter.editable = true;
            // Personal data is hidden only when editing an existing application for
            // someone other than the agent themself, and name editing follows the inverse.
            presenter.personalDataHidden = newApplication.isInEditMode() && !isSelf;
            presenter.nameEditable =
                !presenter.personalDataHidden;
            // The model is built once and reused on later loads.
            if (presenter.model == null) {
                presenter.model = presenter.buildModel();
            }
            presenter.getViewState().showData(presenter.model);
            ValidatorGroup validatorGroup = presenter.validator;
            // Validators are reset before the listener is added, so repeated loads don't
            // stack BooleanCheckListeners.
            validatorGroup.resetAll();
            Subscriber marketingInformation = presenter.subscriber;
            BooleanCheckListener booleanCheckListener = new BooleanCheckListener(presenter, marketingInformation);
            validatorGroup.add(booleanCheckListener);
            // Set only on the success path. A failed load leaves initialized unchanged.
            presenter.initialized = true;
        } else {
            presenter.getViewState().showLoadError();
        }
        return null;
    }
}

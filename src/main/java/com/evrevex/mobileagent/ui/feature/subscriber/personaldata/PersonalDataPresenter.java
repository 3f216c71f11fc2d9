package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import android.content.Context;

import app.order2.WorkerSessionRepository;
import app.personaldata.PersonalDataView;
import app.repository.ApplicationRepository;
import bolts.Task;
import app.myapplications.MyApplicationsTask;
import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;

import moxy.InjectViewState;

/**
 * Holds the edited PersonalData, the subscriber and the three flags that showData receives.
 * passportTypeItems is shared with the fragment's dialog.
 */
@InjectViewState
public class PersonalDataPresenter extends BasePresenter<PersonalDataView> {

    public final ApplicationRepository applicationRepository;
    public final WorkerSessionRepository userInteractor;
    public final Context context;

    public final ValidatorGroup saveValidator;

    public final ArrayList<Item> passportTypeItems;

    public Subscriber subscriber;
    public PersonalData personalData;

    public boolean fullNameEditable;
    public boolean editable;
    public boolean passportRequired;

    public PersonalDataPresenter(ApplicationRepository applicationRepository,
                                 WorkerSessionRepository userInteractor,
                                 Context context) {

        this.applicationRepository = applicationRepository;
        this.userInteractor = userInteractor;
        this.context = context;
        this.saveValidator = new ValidatorGroup();

        // The order matters: index 0 must be the passport. PassportTypeClickListener and the
        // fragment's result handler both treat 0 as "passport" and anything else as "none".
        passportTypeItems = new ArrayList<>();
        passportTypeItems.add(new Item("0", "Паспорт"));
        passportTypeItems.add(new Item("1", "Не определен"));
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Loading is shown first. The subscriber source and the order info are then loaded
        // together, and the combined result goes to MyApplicationsTask(14, this).
        getViewState().showLoading();
        TaskUtils.zip2(
                Task.forResult(applicationRepository.subscriberSource),
                userInteractor.checkOrderInfo())
                .subscribe(
                        new MyApplicationsTask(14, this),
                        Task.ERROR_HANDLER, null);
    }

    /**
     * Sends the whole current state again. Every edit made outside the text watchers ends with
     * this call.
     */
    public final void updateView() {
        getViewState().showData(personalData, passportRequired, editable, fullNameEditable);
    }
}

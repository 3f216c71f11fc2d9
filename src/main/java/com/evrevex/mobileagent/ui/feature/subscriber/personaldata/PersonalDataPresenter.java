/*
 * Presenter for the personal data screen. On first attach it loads the stored application together
 * with an order info check, then keeps the subscriber, the editable PersonalData and three display
 * flags. The fragment and its listeners change personalData in place and call updateView to redraw
 * it. After loading, saveValidator holds a validator bound to that same PersonalData, and the
 * fragment consults it on save.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.personaldata;

import android.content.Context;

import app.order2.WorkerSessionRepository;
import app.personaldata.PersonalDataView;
import app.repository.ApplicationRepository;
import bolts.Task;
import app.personaldata.PersonalDataValidator;
import com.evrevex.mobileagent.io.model.NewApplication;
import org.javatuples.Pair;
import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;

import moxy.InjectViewState;

@InjectViewState
public class PersonalDataPresenter extends BasePresenter<PersonalDataView> {

    public final ApplicationRepository applicationRepository;
    public final WorkerSessionRepository userInteractor;
    public final Context context;

    /**
     * Empty until showPersonalData succeeds; after that it holds one PersonalDataValidator for the
     * loaded data.
     */
    public final ValidatorGroup saveValidator;

    /**
     * Order matters: index 0 means passport and index 1 means none, which both the dialog handler
     * and PassportTypeClickListener rely on.
     */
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

        passportTypeItems = new ArrayList<>();
        passportTypeItems.add(new Item("0", "Паспорт"));
        passportTypeItems.add(new Item("1", "Не определен"));
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        // The cached application is wrapped as an already finished task so that it can be zipped
        // with the order check; showPersonalData then runs on the UI thread with either a fault or
        // a pair of both results.
        TaskUtils.zip2(
                Task.forResult(applicationRepository.application),
                userInteractor.checkOrderInfo())
                .continueWith(this::showPersonalData, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the current model and flags to showData; callers must change personalData before
     * calling it.
     */
    public final void updateView() {
        getViewState().showData(personalData, passportRequired, editable, fullNameEditable);
    }

    /**
     * The pair holds the NewApplication first and the order check Boolean second. Any fault shows
     * the error view and leaves the fields unchanged.
     */
    public final Object showPersonalData(Task task) {
        PersonalDataPresenter personalDataPresenter = this;
        if (task.isFaulted()) {
            personalDataPresenter.getViewState().showError();
        } else {
            Pair pair2 = (Pair) task.getResult();
            NewApplication newApplication = (NewApplication) pair2.getValue0();
            boolean booleanValue = ((Boolean) pair2.getValue1()).booleanValue();
            personalDataPresenter.subscriber = newApplication.getSubscriber();
            personalDataPresenter.personalData = newApplication.getPersonalData();
            personalDataPresenter.passportRequired = true;
            // For example, an application in edit mode with a false check gives fullNameEditable
            // true and editable false; any other case gives the reverse, so exactly one of the two
            // flags is set.
            boolean editingWithoutFlag = newApplication.isInEditMode() && !booleanValue;
            personalDataPresenter.fullNameEditable = editingWithoutFlag;
            personalDataPresenter.editable = !editingWithoutFlag;
            personalDataPresenter.updateView();
            ValidatorGroup validatorGroup = personalDataPresenter.saveValidator;
            // Earlier validators are cleared before the new one is added, so the group checks only
            // the data loaded now.
            validatorGroup.resetAll();
            validatorGroup.add(new PersonalDataValidator(personalDataPresenter, personalDataPresenter.personalData, personalDataPresenter.context));
        }
        return null;
    }
}

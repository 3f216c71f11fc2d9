/*
 * Loads the current application when the first view attaches, works out which subscriber sections
 * are complete and sends the result to SubscriberView as a SubscriberModel. A
 * SubscriberRootListener is registered with the application repository in the constructor and
 * removed in onDestroy. A ValidatorGroup over tabModel is consulted by SubmitClickListener before
 * it posts on the bus. updateView does nothing until onApplicationLoaded has stored an
 * application.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber;

import validation.TabValidator;

import app.validation.ValidatorGroup;

import app.validation.ValidationException;


import app.ui.DisplayFormats;

import bolts.Task;

import app.application.logic.RepositoryHolder;

import app.documents.contract.ApplicationRepository;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.TabModel;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import subscriber.SubscriberModel;
import subscriber.SubscriberRootListener;
import subscriber.SubscriberView;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class SubscriberRootPresenter extends BasePresenter<SubscriberView> {

    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final EventBus bus;
    /**
     * Kept in a field so the same instance added in the constructor can be removed in onDestroy.
     */
    public final SubscriberRootListener listener = new SubscriberRootListener(this);
    public final ValidatorGroup validator;

    /**
     * Given the loaded application in onApplicationLoaded so the subscriber validator checks what
     * is displayed.
     */
    public final TabModel tabModel = new TabModel();

    /**
     * Null until the first load succeeds; updateView returns early while it is null.
     */
    public Application application;

    public SubscriberRootPresenter(RepositoryHolder applicationInteractor, ApplicationRepository applicationRepository,
                                   EventBus bus) {
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.bus = bus;

        this.validator = new ValidatorGroup();
        // The one validator checks tabModel with validateSubscriber and reports errors through
        // onError as a Message on the view.
        this.validator.add(new TabValidator(this.tabModel) {
            @Override
            public final void onError(String error) {
                SubscriberRootPresenter.this.getViewState().showErrorMessage(new Message(error));
            }

            @Override
            public final List<ValidationException> findProblems(TabModel tabModel) {
                return tabModel.validateSubscriber();
            }
        });

        // Registered here, the listener lives as long as the presenter rather than the view.
        this.applicationRepository.addListener(listener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();

        // continueWith runs on the UI thread whether the load fails or succeeds, so
        // onApplicationLoaded handles both outcomes.
        this.applicationInteractor.applicationRepository.getApplicationTask()
                .continueWith(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded application is shown (PresenterContinuation's case 23). */
    public final Object onApplicationLoaded(Task task) {
        if (task.isFaulted()) {
            getViewState().showError();
        } else {
            Application application = (Application) task.getResult();
            this.application = application;
            tabModel.setApplication(application);
            updateView();
        }
        return null;
    }

    /**
     * An address is complete only when country, flat and postcode are non-empty and region, city,
     * street and house are non-null.
     */
    public static boolean isAddressComplete(Address address) {
        return !JsonStringUtils.isEmpty(address.getCountry())
                && address.getRegion() != null
                && address.getCity() != null
                && address.getStreet() != null
                && address.getHouse() != null
                && !JsonStringUtils.isEmpty(address.getFlat())
                && !JsonStringUtils.isEmpty(address.getPostcode());
    }

    public final void updateView() {
        if (this.application == null) {
            return;
        }

        SubscriberView viewState = getViewState();
        Application application = this.application;
        SubscriberModel model = new SubscriberModel();

        SubscriberData subscriberData = application.getSubscriberData();
        Passport passport;
        // Personal data counts as complete only when last, middle and first names, gender,
        // birthday and birthplace are present, along with the passport's series, number, authority
        // and issue date. Short-circuit && reads the passport only after the earlier checks pass.
        model.flagA = !JsonStringUtils.isEmpty(subscriberData.getLastName())
                && !JsonStringUtils.isEmpty(subscriberData.getMiddleName())
                && !JsonStringUtils.isEmpty(subscriberData.getFirstName())
                && !JsonStringUtils.isEmpty(subscriberData.getMiddleName())
                && subscriberData.getGender() != null
                && subscriberData.getBirthday() != null
                && !JsonStringUtils.isEmpty(subscriberData.getBirthplace())
                && !JsonStringUtils.isEmpty((passport = subscriberData.getPassport()).getSeries())
                && !JsonStringUtils.isEmpty(passport.getNumber())
                && !JsonStringUtils.isEmpty(passport.getAuthority())
                && passport.getIssueDate() != null;
        model.flagB = isAddressComplete(application.getRegistration());
        model.flagC = isAddressComplete(application.getResidential());

        Documents documents = application.getDocuments();
        // Documents count as complete when sheets is non-null and the description is non-empty.
        model.flagD = documents.getSheets() != null && !JsonStringUtils.isEmpty(documents.getDescription());

        Long totalCost = application.getTotalCost();
        // Amounts are in kopecks and formatted by DisplayFormats; a null amount leaves the text
        // null.
        model.nameText = totalCost != null ? DisplayFormats.formatKopecksLong(totalCost.longValue()) : null;
        Long paid = application.getPaid();
        model.phoneText = paid != null ? DisplayFormats.formatKopecksLong(paid.longValue()) : null;
        // The warning is set whenever a total cost exists and paid is null or a different value.
        // For example, total 50000 with paid 40000 sets it, while a null total never does.
        if (totalCost != null && !totalCost.equals(paid)) {
            // The paid amount differs from the connection cost
            model.emailText = "\u041d\u0435 \u0441\u043e\u0432\u043f\u0430\u0434\u0430\u044e\u0442 \u0441\u0443\u043c\u043c\u0430, \u0432\u043d\u0435\u0441\u0435\u043d\u043d\u0430\u044f \u043a\u043b\u0438\u0435\u043d\u0442\u043e\u043c, \u0438 \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f";
        }

        viewState.showData(model);
    }

    @Override
    public final void onDestroy() {
        // Removes the listener added in the constructor so the repository stops holding this
        // presenter.
        this.applicationRepository.removeListener(this.listener);
        super.onDestroy();
    }
}

/*
 * Drives the SIM card configuration screen. On first attach it loads the application, finds the
 * card for applicationId, and stores it on both the presenter and the interactor. It then installs
 * a validator and shows tariff info. Listeners later call applySimCardInfo to copy a search result
 * onto the card, reserve it and look up its tariff, and call confirmRemoveSimCard to delete it
 * after confirmation. A retry callback registered with the repository in the constructor is
 * removed in onDestroy, so the two must stay paired. Bolts task chains do the loading, with
 * UI-thread continuations for each step that touches the view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import app.application.logic.RepositoryHolder;
import app.application.logic.SearchTask;
import app.application.logic.SimCardInteractor;
import app.application.logic.TariffsInteractor;
import app.concurrent.AppContextHolder;
import app.documents.contract.ApplicationRepository;
import app.holder.ResultHolder;
import app.order2.ApplicationResultMapper;
import simsearch.SearchType;
import app.simcard.SimCardRetryCallback;
import app.simcard.SimCardValidator;
import app.simcard.SimCardView;
import app.tariffs.TariffViewModel;
import bolts.Continuation;
import bolts.Task;
import app.ui.ErrorMessageResolver;
import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.concurrent.Executor;

import model.values.IdGenerator;

import moxy.InjectViewState;

@InjectViewState
public class SimCardPresenter extends BasePresenter<SimCardView> {

    /**
     * Static, so every presenter shares one id drawn once from IdGenerator when the class loads;
     * the switch listener stamps dialogs with it.
     */
    public static final int confirmationId = IdGenerator.nextId();

    /**
     * Holds the validators for the loaded card; onSimCardLoaded clears it and adds one
     * SimCardValidator.
     */
    public final ValidatorGroup cache;

    public final SimCardInteractor interactor;
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final ErrorMessageResolver errorMessageFactory;
    public final AppContextHolder resources;
    public final String applicationId;

    /**
     * Not final because onDestroy nulls it; reading it after destroy yields null.
     */
    public ConfirmationAction confirmationAction;
    /**
     * Null until onSimCardLoaded succeeds. The same object is then assigned to interactor.simCard,
     * so edits through either reference change one card.
     */
    public SimCard simCard;
    public final SimCardRetryCallback applicationListener = new SimCardRetryCallback(this);

    public SimCardPresenter(SimCardInteractor interactor, RepositoryHolder applicationInteractor, ApplicationRepository applicationRepository,
                            ErrorMessageResolver errorMessageFactory, AppContextHolder resources, String id) {
        this.interactor = interactor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.resources = resources;
        this.applicationId = id;
        this.cache = new ValidatorGroup();

        confirmationAction = new ConfirmationAction();
        confirmationAction.setId(confirmationId);
        // Every builder the action produces goes through the view state's showDialog, so Moxy can
        // replay the dialog to a re-attached view.
        confirmationAction.setDialogListener(builder -> getViewState().showDialog(builder));

        // Registered here and removed in onDestroy; the listener is built with this presenter.
        applicationRepository.addListener(applicationListener);
    }

    /**
     * Works in two phases. With result false it only asks the view for confirmation, using the
     * package-offer message when the card's tariff is a package offer. With result true it removes
     * the card and navigates back, and it navigates back even when simCard is null.
     */
    public final void confirmRemoveSimCard(boolean result) {
        if (result) {
            if (simCard != null) {
                if (simCard.getInfo() != null) {
                    SimCardInfo info = simCard.getInfo();
                    // Before removal, the card's info is handed to requestSimCardInfo, the same
                    // call applySimCardInfo makes with the info it replaces.
                    interactor.requestSimCardInfo(info);
                }
                // The card is captured in a local so the continuation removes this card even if
                // the field changes first. continueWith runs removeSimCard on the UI thread
                // whether or not the application load faulted.
                SimCard removed = simCard;
                RepositoryHolder applicationInteractor = this.applicationInteractor;
                applicationInteractor.applicationRepository.getApplicationTask()
                        .continueWith(task -> applicationInteractor.removeSimCard(task, removed), Task.UI_THREAD_EXECUTOR, null);
            }
            // Navigation does not wait for the removal task.
            getViewState().navigateBack();
        } else {
            if (simCard != null && simCard.getTariff() != null && simCard.getTariff().isPackageOffer()) {
                getViewState().showDeleteConfirmation("\u0418\u0437 \u0437\u0430\u043a\u0430\u0437\u0430 \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d\u0430 SIM-\u043a\u0430\u0440\u0442\u0430 \u0441 \u043f\u0430\u043a\u0435\u0442\u043d\u044b\u043c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435\u043c. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
            } else {
                getViewState().showDeleteConfirmation("\u0418\u0437 \u0437\u0430\u043a\u0430\u0437\u0430 \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d\u0430 SIM-\u043a\u0430\u0440\u0442\u0430. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
            }
        }
    }


    /**
     * Copies a found card into the interactor's card. For a related card, the searched value fills
     * the field matching the search type (federal number for PHONE, card number for IMSI) and the
     * other number comes from the result. An unrelated card found by PHONE gets only the federal
     * number, city number and SIM type; one found by IMSI gets only the card number and stops there.
     * Any other search type on an unrelated card skips straight to the steps below.
     */
    public final void applySimCardInfo(SimCardInfo simCardInfo, SearchType searchType) {
        SimCardInteractor interactor = this.interactor;
        boolean related = interactor.simCard.isRelated();
        SearchType imsi = SearchType.IMSI;
        SearchType phone = SearchType.PHONE;
        if (related) {
            if (searchType == phone) {
                interactor.simCard.setFederalNumber(simCardInfo.getValue());
                interactor.simCard.setCardNumber(simCardInfo.getImsi());
            } else if (searchType == imsi) {
                interactor.simCard.setFederalNumber(simCardInfo.getCallsign());
                interactor.simCard.setCardNumber(simCardInfo.getValue());
            }
            interactor.simCard.setCityNumber(simCardInfo.getCityNumber());
            interactor.simCard.setSimType(simCardInfo.getSimType());
        } else if (searchType == phone) {
            interactor.simCard.setFederalNumber(simCardInfo.getValue());
            interactor.simCard.setCityNumber(simCardInfo.getCityNumber());
            interactor.simCard.setSimType(simCardInfo.getSimType());
        } else if (searchType == imsi) {
            // An unrelated card found by IMSI only takes the card number
            interactor.simCard.setCardNumber(simCardInfo.getValue());
            interactor.clearCache();
            return;
        }
        // The previous info is read before setInfo overwrites it, so it can still be passed to
        // requestSimCardInfo below.
        SimCardInfo info = interactor.simCard.getInfo();
        interactor.simCard.setInfo(simCardInfo);
        NumberType numberType = simCardInfo.getNumberType();
        interactor.simCard.setNumberType(numberType);
        // Tariff and devices are cleared so nothing chosen for the previous card stays on the new
        // one.
        interactor.simCard.setTariff(null);
        interactor.simCard.clearDevices();
        if (info != null) {
            interactor.requestSimCardInfo(info);
        }
        // One holder is shared by ApplicationResultMapper and reserve. The chain's result is
        // discarded, and because only onSuccess variants are used, a fault in any step skips the
        // rest.
        ResultHolder holder = new ResultHolder();
        interactor.repository.loadWorkerInfo()
                .onSuccess(new ApplicationResultMapper(holder, 2))
                .onSuccessTask(interactor::loadApplication)
                .onSuccessTask(task -> interactor.reserve(task, holder, simCardInfo))
                .onSuccess(task -> null);
        // Looks up the tariff bound to the found SIM card, if it has one
        String tariffDateEnd = simCardInfo.getTariffDateEnd();
        Long tarId = simCardInfo.getTarId();
        SimCard current = interactor.simCard;
        TariffsInteractor tariffsInteractor = interactor.tariffsInteractor;
        Task tariffTask;
        // With no tarId, the tariff step gets a null result at once, so applyTariffDate still
        // runs.
        if (tarId == null) {
            tariffTask = Task.forResult(null);
        } else {
            // For example, tarId 42L becomes "42", which SearchTask receives along with 0 as the
            // success step after searchTariffs.
            String tariffId = String.valueOf(tarId);
            tariffTask = tariffsInteractor.applicationInteractor.applicationRepository.getApplicationTask()
                    .onSuccessTask(task -> tariffsInteractor.searchTariffs(task, current))
                    .onSuccess(new SearchTask(tariffId, 0));
        }
        // Runs on the UI thread even if the search faulted, giving applyTariffDate the task and
        // the end date read from the result before the chains started.
        tariffTask.continueWith(task -> interactor.applyTariffDate(task, tariffDateEnd), Task.UI_THREAD_EXECUTOR, null);
        // Runs synchronously, before either task chain has finished.
        interactor.clearCache();
    }

    /**
     * Always sends the view a TariffViewModel holding the card. The message is set only when the
     * tariff has both a name and an end date, as a fixed prefix, the name, a space and the date.
     * Requires simCard to be non-null.
     */
    public final void showTariffInfo() {
        SimCardView viewState = getViewState();
        SimCard simCard = this.simCard;
        TariffViewModel data = new TariffViewModel();
        data.simCard = simCard;
        Tariff tariff = simCard.getTariff();
        if (tariff != null && tariff.getName() != null && tariff.getDateTill() != null) {
            data.message = "\u0414\u0430\u0442\u0430 \u043e\u043a\u043e\u043d\u0447\u0430\u043d\u0438\u044f \u0442\u0430\u0440\u0438\u0444\u043d\u043e\u0433\u043e \u043f\u043b\u0430\u043d\u0430 "
                    + tariff.getName() + " " + tariff.getDateTill();
        }
        viewState.showData(data);
    }

    @Override
    public final void onDestroy() {
        // Detaching the listener and dropping the action stops later dialog builders from reaching
        // the view state.
        confirmationAction.setDialogListener(null);
        confirmationAction = null;
        applicationRepository.removeListener(applicationListener);
        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        SimCardView viewState = getViewState();
        // Loading is shown first. findSimCard runs on the UI thread only if the application
        // loaded, and onSimCardLoaded runs on the UI thread either way, so a fault from either
        // step ends in the error branch.
        viewState.showLoading();

        SimCardInteractor interactor = this.interactor;
        Task<Application> simCardTask = interactor.repository.getApplicationTask();
        Continuation<Application, SimCard> lookupStep = task -> interactor.findSimCard(task, applicationId);
        Executor uiExecutor = Task.UI_THREAD_EXECUTOR;
        simCardTask
                .onSuccess(lookupStep, uiExecutor, null)
                .continueWith(this::onSimCardLoaded, uiExecutor, null);
    }

    /** The card loaded for the screen (ResultHandler's case 9). */
    public final Void onSimCardLoaded(Task task) {
        if (!task.isFaulted()) {
            // The card is stored on both the presenter and the interactor.
            SimCard simCard = this.simCard = (SimCard) task.getResult();
            interactor.simCard = simCard;
            ValidatorGroup simCardValidators = this.cache;
            // Clearing first keeps exactly one SimCardValidator if a card is loaded again.
            simCardValidators.validators.clear();
            simCardValidators.add(new SimCardValidator(this, this.simCard));
            showTariffInfo();
        } else {
            // Both the error state and its text are issued; the text comes from
            // errorMessageFactory for the task's exception.
            getViewState().showError();
            getViewState().showErrorText(
                errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /** Hides the cost's loading indicator whatever the task outcome (PresenterTaskCallback2's case 9). */
    public final Void hideCommonLoading(Task task) {
        getViewState().showCommonLoading(null, false);
        return null;
    }

    /**
     * Takes the application id at creation time; SimCardPresenterFactory in this package
     * implements it.
     */
    public interface Factory {
        SimCardPresenter create(String applicationId);
    }

}

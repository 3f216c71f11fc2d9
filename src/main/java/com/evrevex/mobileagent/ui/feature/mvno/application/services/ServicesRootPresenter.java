package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import app.ui.ErrorMessageResolver;
import base.ItemMapper;

import continuations.IndexedContinuation;
import continuations.PresenterCallback;

import core.TabResetEvent;

import org.greenrobot.eventbus.EventBus;
import app.holder.ResultHolder;

import filters.ItemFilter;

import app.equipment2.PresenterResultHandler;

import interactor.ApplicationInteractor;
import app.search2.ClientSearchInteractor;
import interactor.InteractorStep;

import regions.RegionFilter;

import app.documents.contract.ApplicationRepository;

import app.mvno.services.ServicesRootAction;
import app.mvno.services.ServicesRootCloseAction;
import app.mvno.services.ServicesRootModel;
import app.mvno.services.ServicesRootView;

import steps.HolderApplyStep;
import steps.HolderCaptureStep;

import validation.TabValidator;

import bolts.Task;

import app.validation.ValidationException;
import app.validation.ValidatorGroup;

import android.content.Context;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.mvno.TabModel;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;

/**
 * Keeps the chosen region, search method, value and address in the shared ClientSearchInteractor
 * and renders them as a ServicesRootModel.
 */
@InjectViewState
public class ServicesRootPresenter extends BasePresenter<ServicesRootView> {

    public final TabModel tabModel = new TabModel();
    public final ValidatorGroup validator;

    public final ClientSearchInteractor searchInteractor;
    public final ApplicationInteractor applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final Context context;
    public final EventBus eventBus;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Added to the repository in the constructor and removed in onDestroy.
     */
    public final ServicesRootAction applicationListener = new ServicesRootAction(0, this);

    public Application application;
    public List<Item> searchMethodItems = Collections.emptyList();

    public ServicesRootPresenter(
            ClientSearchInteractor searchInteractor,
            ApplicationInteractor applicationInteractor,
            ApplicationRepository applicationRepository,
            Context context,
            EventBus eventBus,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.searchInteractor = searchInteractor;
        this.applicationInteractor = applicationInteractor;
        this.applicationRepository = applicationRepository;
        this.context = context;
        this.eventBus = eventBus;
        this.errorMessageFactory = errorMessageFactory;

        this.validator = new ValidatorGroup();
        validator.add(new TabValidator(tabModel) {
            @Override
            public final void onError(String errorMessage) {
                // Validation problems in the fixed services are shown as a message dialog.
                ServicesRootPresenter.this.getViewState().showMessageDialog(new Message(errorMessage));
            }

            @Override
            public final List<ValidationException> findProblems(TabModel tabModel) {
                return tabModel.validateFixedServices();
            }
        });

        applicationRepository.addListener(applicationListener);
        // onDestroy clears every interactor listener, not just the one added here.
        searchInteractor.listeners.add(new ServicesRootCloseAction(this));
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Progress stays up until the loaded application is handled on the main executor.
        getViewState().startLoading();
        applicationInteractor.store.loadApplication()
                .handleOn(new PresenterCallback(12, this), Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onDestroy() {
        applicationRepository.removeListener(applicationListener);
        // The interactor is shared, so onDestroy resets it for the next screen. A new Address is
        // set rather than null because the fragment reads interactor.address without checking it.
        searchInteractor.searchMethod = null;
        searchInteractor.value = null;
        searchInteractor.address = new Address();
        searchInteractor.listeners.clear();
        super.onDestroy();
    }

    public final void updateState() {
        // Nothing is rendered until the application has loaded.
        if (application == null) return;

        // Clears any message left from an earlier error.
        getViewState().showError(null);

        ServicesRootView viewState = getViewState();
        ClientSearchMethod searchMethod = searchInteractor.searchMethod;
        String value = searchInteractor.value;
        Address address = searchInteractor.address;

        ServicesRootModel viewModel = new ServicesRootModel();
        StateModel cityState = new StateModel();
        viewModel.cityState = cityState;
        StateModel streetState = new StateModel();
        viewModel.streetState = streetState;
        StateModel houseState = new StateModel();
        viewModel.houseState = houseState;
        StateModel flatState = new StateModel();
        viewModel.flatState = flatState;
        viewModel.searchMethod = searchMethod;
        viewModel.value = value;
        if (address != null) {
            Region region = address.getRegion();
            City city = address.getCity();
            Street street = address.getStreet();
            House house = address.getHouse();
            String flat = address.getFlat();
            if (region != null) {
                viewModel.regionName = region.name;
            }
            if (city != null) {
                viewModel.cityName = city.name;
            }
            if (street != null) {
                viewModel.streetName = street.getName();
            }
            if (house != null) {
                viewModel.houseName = house.value;
            }
            if (flat != null) {
                viewModel.flatName = flat;
            }
            // Each field is unlocked by the one before it: region unlocks city, city unlocks
            // street, and street unlocks house and flat. With no region, all four are disabled.
            if (region != null) {
                cityState.disabled = false;
                streetState.disabled = city == null;
                houseState.disabled = street == null;
                flatState.disabled = street == null;
            } else {
                cityState.disabled = true;
                streetState.disabled = true;
                houseState.disabled = true;
                flatState.disabled = true;
            }
        }
        // For example, an empty address with value "123" still enables submit; so does a filled
        // address with no value.
        viewModel.submitEnabled = (address != null && address.isFilled()) || !JsonStringUtils.isEmpty(value);
        viewState.showState(viewModel);
    }

    public final void selectRegion(Region region) {
        // The same region keeps the address below it. A null or different region clears city,
        // street, house, building and flat.
        if (region == null || !region.equals(searchInteractor.address.getRegion())) {
            searchInteractor.application.setSearchRegion(region);
            searchInteractor.address.setRegion(region);
            searchInteractor.address.setCity(null);
            searchInteractor.address.setStreet(null);
            searchInteractor.address.setHouse(null);
            searchInteractor.address.setBuilding(null);
            searchInteractor.address.setFlat(null);
            // A VOLGA region drops the ADDRESS method, so a method must be chosen again.
            if (region != null && region.getMrf() == Region.Mrf.VOLGA
                    && searchInteractor.searchMethod == ClientSearchMethod.ADDRESS) {
                searchInteractor.searchMethod = null;
            }
            searchInteractor.notifyChanged(null);
        }

        // The list is emptied first, so a search method dialog answer that arrives before the new
        // list can no longer index the old one.
        searchMethodItems = Collections.emptyList();
        Region selectedRegion = searchInteractor.address.getRegion();
        Task promise;
        // With no region the list stays empty and the promise completes at once.
        if (selectedRegion == null) {
            promise = Task.forResult(searchMethodItems);
        } else {
            // The holder carries a result from the capture step to the apply step later in the
            // chain.
            ResultHolder holder = new ResultHolder();
            promise = searchInteractor.source.fetch()
                    .thenTask(new InteractorStep(searchInteractor, 1))
                    .thenMap(new HolderCaptureStep(holder, 2))
                    .thenTask(new InteractorStep(searchInteractor, 0))
                    .thenMap(new ItemMapper(13))
                    .thenMap(new HolderApplyStep(holder, 3))
                    .thenTask(new IndexedContinuation(12))
                    .thenContinue(new ItemFilter(9))
                    .thenContinue(new RegionFilter(1, selectedRegion));
        }
        // The result is handled on the main executor.
        promise.continueOn(new PresenterResultHandler(16, this), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * application must be loaded. Accepting removes the SIM cards, declining clears the account,
     * and then listeners are notified and the tabs reset.
     */
    public final void setPackageOffer(boolean packageOffer) {
        application.setPackageOffer(packageOffer);
        if (!packageOffer) {
            application.setAccount(null);
        } else {
            application.removeSimCards();
        }
        applicationRepository.notifyListeners();
        eventBus.post(new TabResetEvent(0));
    }
}

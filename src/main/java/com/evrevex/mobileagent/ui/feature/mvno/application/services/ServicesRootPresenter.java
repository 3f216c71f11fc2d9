/*
 * Drives the services tab's client search and tells the fragment what to show through
 * ServicesRootView. onFirstViewAttach loads the application, then onApplicationLoaded hands it to
 * the shared SearchPresenter2, whose method, value and address later steps read and write.
 * updateState turns that search state into a ServicesRootModel for showData. selectRegion resets
 * the address and reloads the region's search methods into searchMethodItems in the background,
 * and onClientsFound reports the outcome of a client search. onDestroy removes this presenter's
 * repository listener and resets the shared search state.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;


import model.values.IdHolder;

import org.greenrobot.eventbus.EventBus;



import app.application.logic.RepositoryHolder;
import app.application.logic.SearchPresenter2;


import app.documents.contract.ApplicationRepository;

import app.mvno.services.ServicesRootAction;
import app.mvno.services.ServicesRootCloseAction;
import app.mvno.services.ServicesRootModel;
import app.mvno.services.ServicesRootView;


import validation.TabValidator;

import bolts.Task;

import app.validation.ValidationException;
import app.validation.ValidatorGroup;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ClientType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.util.CollectionUtils;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ServicesRootPresenter extends BasePresenter<ServicesRootView> {

    /**
     * tabModel holds the application for the TabValidator below, which checks it with
     * validateFixedServices and shows any error as a dialog.
     */
    public final TabModel tabModel = new TabModel();
    public final ValidatorGroup validator;

    public final SearchPresenter2 searchInteractor;
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final Context context;
    public final EventBus eventBus;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Registered with the repository in the constructor and removed in onDestroy.
     */
    public final ServicesRootAction applicationListener = new ServicesRootAction(0, this);

    public Application application;
    /**
     * Search-method choices for the picker. The list is empty until setSearchMethods fills it and
     * is emptied again on each region selection.
     */
    public List<Item> searchMethodItems = Collections.emptyList();

    public ServicesRootPresenter(
            SearchPresenter2 searchInteractor,
            RepositoryHolder applicationInteractor,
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
                ServicesRootPresenter.this.getViewState().showError(new Message(errorMessage));
            }

            @Override
            public final List<ValidationException> findProblems(TabModel tabModel) {
                return tabModel.validateFixedServices();
            }
        });

        // Listeners are attached at construction. onDestroy clears every listener on the
        // interactor, not only the close action added here.
        applicationRepository.addListener(applicationListener);
        searchInteractor.listeners.add(new ServicesRootCloseAction(this));
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The progress stays until onApplicationLoaded runs on the UI thread executor.
        getViewState().showLoading();
        applicationInteractor.applicationRepository.getApplicationTask()
                .continueWith(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The loaded application becomes the search's (TaskResultHandler's case 12). */
    public final Object onApplicationLoaded(Task task) {
        if (!task.isFaulted()) {
            Application application = (Application) task.getResult();
            this.application = application;
            SearchPresenter2 searchPresenter2 = searchInteractor;
            searchPresenter2.application = application;
            tabModel.setApplication(application);
            updateState();
            // Search methods are cleared and the search result hidden before any region selection below.
            searchMethodItems = Collections.emptyList();
            getViewState().showSearchResult(false);
            // A region saved on the application is restored only when the search address has none,
            // so a region already picked is not overwritten.
            if (this.application.getSearchRegion() != null && searchPresenter2.address.getRegion() == null) {
                selectRegion(this.application.getSearchRegion());
            }
        } else {
            // On failure the view only leaves the progress state. application stays null, so
            // updateState keeps returning early.
            getViewState().showError();
        }
        return null;
    }

    /** The region's search methods become the picker's items (PresenterTask's case 16). */
    public final Object setSearchMethods(Task task) {
        // Errors go to the red message line through errorMessageFactory, and searchMethodItems
        // stays empty as selectRegion left it.
        if (task.isFaulted()) {
            getViewState().showError(errorMessageFactory.create(task.getError()));
            return null;
        }
        List<ClientSearchMethod> methods = (List<ClientSearchMethod>) task.getResult();
        ArrayList<Item> searchMethodItems = new ArrayList<>();
        // task.getResult() must be a non-null list. Each method's enum name becomes the item key,
        // and the label comes from DisplayFormats.
        for (ClientSearchMethod clientSearchMethod : methods) {
            searchMethodItems.add(new Item(clientSearchMethod.name(), DisplayFormats.getSearchMethodLabel(context, clientSearchMethod)));
        }
        this.searchMethodItems = searchMethodItems;
        return null;
    }

    @Override
    public void onDestroy() {
        applicationRepository.removeListener(applicationListener);
        // The interactor's method, value and address are reset and all its listeners dropped, so a
        // later screen starts from an empty search.
        searchInteractor.searchMethod = null;
        searchInteractor.searchValue = null;
        searchInteractor.address = new Address();
        searchInteractor.listeners.clear();
        super.onDestroy();
    }

    public final void updateState() {
        // Nothing is drawn before the application is loaded.
        if (application == null) return;

        // Clears the previous red or green message before each redraw.
        getViewState().showError((String) null);

        ServicesRootView viewState = getViewState();
        ClientSearchMethod searchMethod = searchInteractor.searchMethod;
        String value = searchInteractor.searchValue;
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
            // Fields unlock top down: city once a region is set, street once a city is set, house
            // and flat once a street is set. For example, a region and city with no street give an
            // enabled city and street and a disabled house and flat.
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
        // Either a filled address or a non-empty value enables submit. An empty address with the
        // value "123" still enables it.
        viewModel.submitEnabled = (address != null && address.isFilled()) || !JsonStringUtils.isEmpty(value);
        viewState.showData(viewModel);
    }

    public final void selectRegion(Region region) {
        // The address is reset only when the region changes or is cleared; picking the same region
        // keeps city, street, house and flat.
        if (region == null || !region.equals(searchInteractor.address.getRegion())) {
            searchInteractor.application.setSearchRegion(region);
            searchInteractor.address.setRegion(region);
            searchInteractor.address.setCity(null);
            searchInteractor.address.setStreet(null);
            searchInteractor.address.setHouse(null);
            searchInteractor.address.setBuilding(null);
            searchInteractor.address.setFlat(null);
            // For a VOLGA region an ADDRESS search method is dropped.
            if (region != null && region.getMrf() == Region.Mrf.VOLGA
                    && searchInteractor.searchMethod == ClientSearchMethod.ADDRESS) {
                searchInteractor.searchMethod = null;
            }
            searchInteractor.notifyChanged(null);
        }

        // Methods are reloaded on every call, even for the same region. The list is emptied first,
        // so a pick made before the load ends finds no item.
        searchMethodItems = Collections.emptyList();
        Region selectedRegion = searchInteractor.address.getRegion();
        Task promise;
        if (selectedRegion == null) {
            // With no region the empty list is passed on, so setSearchMethods leaves no choices.
            promise = Task.forResult(searchMethodItems);
        } else {
            // The isOrganizationRegion answer and the region together decide the methods, through
            // ClientSearchInteractor.methodsOf.
            promise = searchInteractor.isOrganizationRegion(selectedRegion)
                    .onSuccess(task -> app.search2.ClientSearchInteractor.methodsOf(selectedRegion, task));
        }
        promise.continueWith(this::setSearchMethods, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void setPackageOffer(boolean packageOffer) {
        // Turning the offer on removes SIM cards from the application; turning it off clears the
        // account. The application must already be loaded.
        application.setPackageOffer(packageOffer);
        if (!packageOffer) {
            application.setAccount(null);
        } else {
            application.removeSimCards();
        }
        // Repository listeners, this presenter's applicationListener among them, are told of the
        // change, and an IdHolder(0) event is posted on the bus.
        applicationRepository.notifyListeners();
        eventBus.post(new IdHolder(0));
    }

    /** The client search's answer is shown (PresenterTaskCallback2's case 12). */
    public final Object onClientsFound(Task task) {
        if (!task.isFaulted()) {
            List list = (List) task.getResult();
            if (CollectionUtils.isNotEmpty(list)) {
                // A non-empty result needs a region on the address. Convergent regions clear the
                // message and show the option item; other regions show a fixed notice in green and
                // hide it.
                if (searchInteractor.address.getRegion().isConvergent()) {
                    getViewState().showSearchResult((String) null);
                    getViewState().showSearchResult(true);
                } else {
                    getViewState().showSearchResult("Данные клиента найдены. Просмотр данных недоступен");
                    getViewState().showSearchResult(false);
                }
                ClientType clientType = ((FixClientInfo) list.get(0)).getClientType();
                // When the first client's type id is 100, the contract-type question is asked. A
                // null type or id skips it.
                if (clientType != null && clientType.getId() != null && clientType.getId().longValue() == 100) {
                    getViewState().showContractTypePicker("Подключить на единый лицевой счет?");
                }
            } else {
                // An empty result shows a toast and hides the option item.
                getViewState().showSearchEmpty("Данных не найдено");
                getViewState().showSearchResult(false);
            }
        } else {
            // On failure the green message is cleared and the error is shown in red.
            getViewState().showSearchResult((String) null);
            getViewState().showError(errorMessageFactory.create(task.getError()));
        }
        // Progress is hidden on every path, including the task.isFaulted() one.
        getViewState().showSearchError();
        return null;
    }
}

/*
 * Presents a subscriber's contract data: each refresh reads the application's contract data,
 * copies the addresses, contract number and date, department and delivery method into a new
 * ContractInfo, and hands it to the view. From construction until onDestroy, the data source's
 * change and update listeners both point at updateViewState, so any change it reports rebuilds the
 * whole view state. setContractDate edits the data source's application and then refreshes in the
 * same way.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.contractdata;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Contract;
import com.evrevex.mobileagent.io.model.ContractData;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;

import d4.ContractValidator;

import com.evrevex.mobileagent.util.CollectionUtils;

import k4.ContractDataSource;
import k4.ContractRepository;
import k4.LinkedOrdersRepository;

import contract.AddressType;
import contract.ContractInfo;
import contract.ContractView;

import moxy.InjectViewState;

import app.repository.ApplicationRepository;


@InjectViewState
public class ContractDataPresenter extends BasePresenter<ContractView> {
    /**
     * The linked orders read from here decide whether the contract fields stay editable.
     */
    public final LinkedOrdersRepository sessionSource;
    public final ContractDataSource dataSource;
    public final ContractRepository repository;
    public final ContractValidator validator;

    /**
     * Taken once from the application repository at construction; getAddress and updateViewState
     * read from it.
     */
    public NewApplication application;

    public ContractDataPresenter(
            ApplicationRepository apiClient,
            LinkedOrdersRepository billingRepository,
            ContractDataSource contractDataSource,
            ContractRepository repository,
            ContractValidator validator) {
        this.sessionSource = billingRepository;
        this.dataSource = contractDataSource;
        this.repository = repository;
        this.validator = validator;
        application = apiClient.application;

        // One method reference serves both listeners, so either a change or an update in the data
        // source triggers a full rebuild.
        this.dataSource.changeListener = this.dataSource.updateListener =
                this::updateViewState;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Pushes the first ContractInfo so the view has data before any change arrives.
        updateViewState();
    }

    @Override
    public final void onDestroy() {
        // Both are cleared before super.onDestroy so the data source stops calling back into this
        // presenter.
        dataSource.changeListener = null;
        dataSource.updateListener = null;
        super.onDestroy();
    }

    /**
     * Returns the application's own Address object, not a display copy; any type other than the
     * two address types throws IllegalArgumentException.
     */
    public final Address getAddress(AddressType type) {
        ContractData contractData = application.getContractData();
        if (type == AddressType.RESIDENTIAL) {
            return contractData.getResidential();
        } else if (type == AddressType.REGISTRATION) {
            return contractData.getRegistration();
        } else {
            throw new IllegalArgumentException("Unsupported AddressType = " + type);
        }
    }

    public final void setContractDate(Long date) {
        ContractData contractData = dataSource.application.getContractData();
        Contract contract = contractData.getContract();
        // A contract is created on first use so that a date can be set before any number exists.
        if (contract == null) {
            contract = new Contract();
            contractData.setContract(contract);
        }
        contract.setDate(date);
        updateViewState();
    }

    public final void updateViewState() {
        ContractView view = getViewState();
        NewApplication app = application;
        ContractData contractData = app.getContractData();
        // A new ContractInfo is built on every call, and fields whose source object is null keep
        // their defaults.
        ContractInfo contractInfo = new ContractInfo();

        contractInfo.residentialAddress = toAddressModel(contractData.getResidential());
        contractInfo.registrationAddress = toAddressModel(contractData.getRegistration());
        Contract contract = contractData.getContract();
        if (contract != null) {
            contractInfo.contractNumber = contract.getNumber();
            contractInfo.contractDate = contract.getDate();
        }
        Department department = contractData.getDepartment();
        if (department != null) {
            // For example, a department with id 12 and name North is shown as "12 North".
            contractInfo.department = department.getId() + " " + department.getName();
        }
        AccountDeliveryMethod deliveryMethod = contractData.getAccountDeliveryMethod();
        if (deliveryMethod != null) {
            contractInfo.deliveryMethod = deliveryMethod.getName();
        }
        // The fields stay editable unless the application passes validation and has linked orders:
        // a valid application with an empty or missing order list stays enabled, while a valid one
        // with at least one order is locked.
        contractInfo.enabled = !validator.isValid(app)
                || !CollectionUtils.isNotEmpty(sessionSource.getLinkedOrders());

        view.showContractData(contractInfo);
    }

    /**
     * Copies the names that are present, then sets which address fields the user may fill, so a
     * field opens only once the field it depends on is set.
     */
    public final AddressModel toAddressModel(Address address) {
        AddressModel addressModel = new AddressModel();
        Region aRegion = address.getRegion();
        City aCity = address.getCity();
        Street aStreet = address.getStreet();
        House aHouse = address.getHouse();
        String aFlat = address.getFlat();
        if (aRegion != null) {
            addressModel.setRegion(aRegion.name);
        }
        if (aCity != null) {
            addressModel.setCity(aCity.name);
        }
        if (aStreet != null) {
            addressModel.setStreet(aStreet.getName());
        }
        if (aHouse != null) {
            addressModel.setHouse(aHouse.value);
        }
        if (aFlat != null) {
            addressModel.setFlat(aFlat);
        }
        // With no region, all four lower fields are disabled; with a region but no city, street is
        // disabled; with no street, house and flat are disabled. With region, city and street all
        // set, every field is enabled.
        if (aRegion == null) {
            addressModel.getCityState().disabled = true;
            addressModel.getStreetState().disabled = true;
            addressModel.getHouseState().disabled = true;
            addressModel.getFlatState().disabled = true;
        } else {
            addressModel.getCityState().disabled = false;
            addressModel.getStreetState().disabled = aCity == null;
            addressModel.getHouseState().disabled = aStreet == null;
            addressModel.getFlatState().disabled = aStreet == null;
        }
        return addressModel;
    }
}

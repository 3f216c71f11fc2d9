/*
 * Edits the contract part of an application: the contract number and date, the delivery method,
 * the department, and a residential and a registration address, each made of region, city, street,
 * house and flat. The presenter pushes a ContractInfo into showContractData, which fills the
 * fields, sets which of them are enabled and then shows the content. Clicks open a search screen
 * for an address part, a date picker, or a pick list in FactoryActivity. Each answer returns to
 * onActivityResult under its request code, which writes it into presenter.dataSource and asks for
 * a refresh.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.contractdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import watcher.SimpleTextWatcher;
import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Flat;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.MapUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import javax.inject.Provider;

import app.dialog.DatePickerFragment;
import com.evrevex.mobileagent.io.model.Contract;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods.DeliveryMethodsFragment;
import com.evrevex.mobileagent.ui.feature.subscriber.departments.DepartmentsFragment;

import java.util.HashMap;

import com.evrevex.mobileagent.util.JsonStringUtils;

import k4.ContractDataSource;

import contract.AddressType;
import contract.ContractInfo;
import contract.ContractView;

import moxy.presenter.InjectPresenter;

import search.SearchType;

import app.ui.BaseFragment;
import app.ui.Scenario;

import app.di.AppComponent;

public class ContractDataFragment extends BaseFragment implements ContractView {

    /**
     * Request codes for address searches, keyed by the part searched: 1 to 5 for the residential
     * address and 101 to 105 for registration. startSearch reads a code from these maps and
     * onActivityResult maps it back, so the codes must stay distinct from each other and from 201,
     * 202 and 203.
     */
    public static final HashMap<SearchType, Integer> residentialRequestCodes = new HashMap<>();
    public static final HashMap<SearchType, Integer> registrationRequestCodes = new HashMap<>();

    /**
     * Built in onCreateView; showContractData switches it to the content.
     */
    public LceController stateLayout;

    public TextView regionResidentialView;
    public TextView cityResidentialView;
    public TextView streetResidentialView;
    public TextView houseResidentialView;
    public TextView flatResidentialView;
    /**
     * The paste views share the address click listeners, but onAddressClick handles them
     * separately: they paste the connection address instead of opening a search.
     */
    public View pasteResidentialView;
    public TextView regionRegistrationView;
    public TextView cityRegistrationView;
    public TextView streetRegistrationView;
    public TextView houseRegistrationView;
    public TextView flatRegistrationView;
    public View pasteRegistrationView;
    public TextView contractNumberView;
    public TextView contractDateView;
    /**
     * Shown only while the contract date field has text, through the watcher set in onCreateView.
     */
    public View contractDateClearView;
    public ItemView deliveryMethodView;
    public ItemView departmentView;

    /**
     * Set in hasPresenter; the binder calls get on it to create the presenter.
     */
    public Provider<ContractDataPresenter> presenterProvider;
    @InjectPresenter
    public ContractDataPresenter presenter;

    /**
     * All views of one address share one listener; onAddressClick tells them apart by comparing
     * the clicked view with the fields.
     */
    public final View.OnClickListener residentialClickListener = v -> onAddressClick(v, AddressType.RESIDENTIAL);
    public final View.OnClickListener registrationClickListener = v -> onAddressClick(v, AddressType.REGISTRATION);

    @Override
    public boolean hasPresenter() {
        // Takes the event subscriber, the tracker and the presenter provider from the app
        // component; the provider must be in place before the binder creates the presenter.
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.contractDataPresenterProvider;
        return true;
    }

    @Override
    public void showContractData(ContractInfo contractInfo) {
        AddressModel residentialAddress = contractInfo.residentialAddress;
        AddressModel registrationAddress = contractInfo.registrationAddress;

        contractNumberView.setText(contractInfo.contractNumber);

        // A null date clears the field, and the text watcher then sets the clear button's
        // visibility to match the new text.
        Long contractDateMillis = contractInfo.contractDate;
        if (contractDateMillis != null) {
            contractDateView.setText(DateUtils.format(contractDateMillis));
        } else {
            contractDateView.setText(null);
        }

        deliveryMethodView.setText(contractInfo.deliveryMethod);
        departmentView.setText(contractInfo.department);

        // Every address part needs a StateModel, since bindAddressField reads its disabled flag.
        bindAddressField(regionResidentialView, residentialAddress.getRegion(), residentialAddress.getRegionState());
        bindAddressField(cityResidentialView, residentialAddress.getCity(), residentialAddress.getCityState());
        bindAddressField(streetResidentialView, residentialAddress.getStreet(), residentialAddress.getStreetState());
        bindAddressField(houseResidentialView, residentialAddress.getHouse(), residentialAddress.getHouseState());
        bindAddressField(flatResidentialView, residentialAddress.getFlat(), residentialAddress.getFlatState());

        bindAddressField(regionRegistrationView, registrationAddress.getRegion(), registrationAddress.getRegionState());
        bindAddressField(cityRegistrationView, registrationAddress.getCity(), registrationAddress.getCityState());
        bindAddressField(streetRegistrationView, registrationAddress.getStreet(), registrationAddress.getStreetState());
        bindAddressField(houseRegistrationView, registrationAddress.getHouse(), registrationAddress.getHouseState());
        bindAddressField(flatRegistrationView, registrationAddress.getFlat(), registrationAddress.getFlatState());

        // This runs after the address bindings, so for the address fields it keeps the disabled
        // state that bindAddressField took from each StateModel.
        boolean enabled = contractInfo.enabled;
        regionResidentialView.setEnabled(enabled && regionResidentialView.isEnabled());
        cityResidentialView.setEnabled(enabled && cityResidentialView.isEnabled());
        streetResidentialView.setEnabled(enabled && streetResidentialView.isEnabled());
        houseResidentialView.setEnabled(enabled && houseResidentialView.isEnabled());
        flatResidentialView.setEnabled(enabled && flatResidentialView.isEnabled());
        // The paste buttons and the non-address fields have no StateModel, so they follow the
        // contract's flag alone. Example: with enabled true, a city marked disabled gets
        // setEnabled(true && false) and stays off, while the paste button turns on.
        pasteResidentialView.setEnabled(enabled);
        regionRegistrationView.setEnabled(enabled && regionRegistrationView.isEnabled());
        cityRegistrationView.setEnabled(enabled && cityRegistrationView.isEnabled());
        streetRegistrationView.setEnabled(enabled && streetRegistrationView.isEnabled());
        houseRegistrationView.setEnabled(enabled && houseRegistrationView.isEnabled());
        flatRegistrationView.setEnabled(enabled && flatRegistrationView.isEnabled());
        pasteRegistrationView.setEnabled(enabled);
        contractNumberView.setEnabled(enabled);
        contractDateView.setEnabled(enabled);
        contractDateClearView.setEnabled(enabled);
        deliveryMethodView.setEnabled(enabled);
        departmentView.setEnabled(enabled);

        // Switches away from the progress view only once all the fields above are set.
        stateLayout.showContent();
    }

    public void bindAddressField(TextView view, String value, StateModel state) {
        view.setText(value);
        view.setEnabled(!state.disabled);
    }

    /**
     * Returns the directory entity picked in a search, cast to whatever type the caller assigns it
     * to. When the result carries a "simple_directory_entity" it returns null, so the region,
     * city, street and house branches treat such a result as a null pick.
     */
    public <T extends Parcelable> T getPayloadExtra(Intent data) {
        SimpleDirectoryEntity simple = data.getParcelableExtra("simple_directory_entity");
        if (simple != null) {
            return null;
        } else {
            return data.getParcelableExtra("payload");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled pick, changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 201) {
            // Without a "millis" extra, the value -1 reaches setContractDate.
            long millis = data.getLongExtra("millis", -1L);
            presenter.setContractDate(millis);

        } else if (requestCode == 202) {
            Department department = data.getParcelableExtra("payload");
            // The department is written straight into the application's contract data, and
            // updateViewState then redraws the form; the delivery method below takes the same
            // path.
            presenter.dataSource.application.getContractData().setDepartment(department);
            presenter.updateViewState();

        } else if (requestCode == 203) {
            AccountDeliveryMethod deliveryMethod = data.getParcelableExtra("payload");
            presenter.dataSource.application.getContractData().setAccountDeliveryMethod(deliveryMethod);
            presenter.updateViewState();

        } else {
            // Looks up the search type from the request code, trying the residential codes first.
            // Example: 103 is not among 1 to 5, so it is found in the registration map as STREET,
            // and containsValue below then sets REGISTRATION.
            SearchType searchType = (SearchType) MapUtils.getKeyByValue(residentialRequestCodes, requestCode);
            if (searchType == null) {
                searchType = (SearchType) MapUtils.getKeyByValue(registrationRequestCodes, requestCode);
            }

            AddressType nestedType = null;
            if (residentialRequestCodes.containsValue(requestCode)) {
                nestedType = AddressType.RESIDENTIAL;
            } else if (registrationRequestCodes.containsValue(requestCode)) {
                nestedType = AddressType.REGISTRATION;
            }

            // A code found in neither map is ignored.
            if (searchType == null || nestedType == null) {
                return;
            }

            // a changed address part resets all the parts below it
            if (searchType == SearchType.REGION) {
                Region region = getPayloadExtra(data);
                ContractDataSource dataSource = presenter.dataSource;
                Address address = dataSource.getAddress(nestedType);
                // A null pick or a different region resets everything below it, building included,
                // while picking the region already set leaves the city, street, house and flat
                // untouched. notifyAddressChanged runs only after every setter, so it reports the
                // finished address.
                if (region == null || !region.equals(address.getRegion())) {
                    address.setRegion(region);
                    address.setCity(null);
                    address.setStreet(null);
                    address.setHouse(null);
                    address.setBuilding(null);
                    address.setFlat(null);
                    dataSource.notifyAddressChanged(nestedType);
                }
            } else if (searchType == SearchType.CITY) {
                City city = getPayloadExtra(data);
                ContractDataSource dataSource = presenter.dataSource;
                Address address = dataSource.getAddress(nestedType);
                // Same rule one level down: a new or null city clears street, house, building and
                // flat but keeps the region.
                if (city == null || !city.equals(address.getCity())) {
                    address.setCity(city);
                    address.setStreet(null);
                    address.setHouse(null);
                    address.setBuilding(null);
                    address.setFlat(null);
                    dataSource.notifyAddressChanged(nestedType);
                }
            } else if (searchType == SearchType.STREET) {
                Street street = getPayloadExtra(data);
                ContractDataSource dataSource = presenter.dataSource;
                Address address = dataSource.getAddress(nestedType);
                // A new or null street clears house, building and flat.
                if (street == null || !street.equals(address.getStreet())) {
                    address.setStreet(street);
                    address.setHouse(null);
                    address.setBuilding(null);
                    address.setFlat(null);
                    dataSource.notifyAddressChanged(nestedType);
                }
            } else if (searchType == SearchType.HOUSE) {
                House house = getPayloadExtra(data);
                ContractDataSource dataSource = presenter.dataSource;
                Address address = dataSource.getAddress(nestedType);
                // Unlike the levels above, a new house clears nothing below it; building and flat
                // keep their values.
                if (house == null || !house.equals(address.getHouse())) {
                    address.setHouse(house);
                    dataSource.notifyAddressChanged(nestedType);
                }
            } else if (searchType == SearchType.FLAT) {
                // The flat is stored by name, not as an entity. A free-form
                // "simple_directory_entity" name takes priority; otherwise the picked flat's
                // entity name is used, or null when nothing was picked.
                SimpleDirectoryEntity simple = data.getParcelableExtra("simple_directory_entity");
                if (simple != null) {
                    presenter.dataSource.setFlat(simple.getName(), nestedType);
                } else {
                    Flat flat = getPayloadExtra(data);
                    presenter.dataSource.setFlat(flat != null ? flat.getEntityName() : null, nestedType);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contract_data, container, false);

        View mainView = root.findViewById(R.id.layout_main);
        View progressView = root.findViewById(R.id.layout_progress);
        View emptyView = root.findViewById(R.id.layout_empty);
        View errorView = root.findViewById(R.id.layout_error);
        // The controller takes the error view before the empty view.
        stateLayout = new LceController(mainView, progressView, errorView, emptyView);

        root.findViewById(R.id.focus);

        regionResidentialView = root.findViewById(R.id.region_residential);
        cityResidentialView = root.findViewById(R.id.city_residential);
        streetResidentialView = root.findViewById(R.id.street_residential);
        houseResidentialView = root.findViewById(R.id.house_residential);
        flatResidentialView = root.findViewById(R.id.flat_residential);
        pasteResidentialView = root.findViewById(R.id.paste_contact_data_residential);

        regionRegistrationView = root.findViewById(R.id.region_registration);
        cityRegistrationView = root.findViewById(R.id.city_registration);
        streetRegistrationView = root.findViewById(R.id.street_registration);
        houseRegistrationView = root.findViewById(R.id.house_registration);
        flatRegistrationView = root.findViewById(R.id.flat_registration);
        pasteRegistrationView = root.findViewById(R.id.paste_contact_data_registration);

        // The six residential views share one listener, and the six registration views share
        // another.
        regionResidentialView.setOnClickListener(residentialClickListener);
        cityResidentialView.setOnClickListener(residentialClickListener);
        streetResidentialView.setOnClickListener(residentialClickListener);
        houseResidentialView.setOnClickListener(residentialClickListener);
        flatResidentialView.setOnClickListener(residentialClickListener);
        pasteResidentialView.setOnClickListener(residentialClickListener);

        regionRegistrationView.setOnClickListener(registrationClickListener);
        cityRegistrationView.setOnClickListener(registrationClickListener);
        streetRegistrationView.setOnClickListener(registrationClickListener);
        houseRegistrationView.setOnClickListener(registrationClickListener);
        flatRegistrationView.setOnClickListener(registrationClickListener);
        pasteRegistrationView.setOnClickListener(registrationClickListener);

        contractNumberView = root.findViewById(R.id.contract_number);
        // With no key listener and no focus, the number can be shown but not typed.
        contractNumberView.setKeyListener(null);
        contractNumberView.setFocusable(false);
        contractNumberView.setFocusableInTouchMode(false);

        contractDateClearView = root.findViewById(R.id.contract_date_clear);
        // Clearing passes null to setContractDate; the button starts hidden, and the watcher below
        // shows it once the field has text.
        contractDateClearView.setOnClickListener(v -> presenter.setContractDate(null));
        ViewUtils.setVisible(contractDateClearView, false);

        contractDateView = root.findViewById(R.id.contract_date);
        // Like the number, the date field takes no typing; a click opens the picker instead.
        contractDateView.setKeyListener(null);
        contractDateView.setFocusable(false);
        contractDateView.setFocusableInTouchMode(false);
        contractDateView.setOnClickListener(v -> pickContractDate());
        contractDateView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ViewUtils.setVisible(contractDateClearView, !JsonStringUtils.isEmpty(s.toString()));
            }

        });

        deliveryMethodView = root.findViewById(R.id.delivery_method);
        // Request codes 203 and 202 here must match the branches in onActivityResult that read the
        // payload back.
        deliveryMethodView.setOnItemClickListener(v -> openForResult(DeliveryMethodsFragment.class, R.string.menu_delivery, 203));

        departmentView = root.findViewById(R.id.department);
        departmentView.setOnItemClickListener(v -> openForResult(DepartmentsFragment.class, R.string.departments_search, 202));

        View actionView = root.findViewById(R.id.action);
        // Copies the presenter's current residential address into the registration address.
        actionView.setOnClickListener(v -> presenter.dataSource.copyAddress(presenter.getAddress(AddressType.RESIDENTIAL), AddressType.REGISTRATION));

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done only closes the activity: this method saves nothing itself, because each pick was
        // written to the data source when its result came back.
        if (id == R.id.done) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isBackAllowed() {
        // Back is never blocked on this screen.
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_contract_data;
    }

    @Override
    public void startSearch(Address address, SearchType searchType, DirectoryEntity entity, AddressType addressType) {
        // Opens the search screen with the address, the part to search and its current entity;
        // entity has to be a Parcelable or null because of the cast below.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("scenario", Scenario.CREATE_APPLICATION);
        args.putParcelable("address", address);
        args.putSerializable("search_type", searchType);
        args.putParcelable("entity", (Parcelable) entity);
        args.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.empty));

        int requestCode;
        // The map lookup is unboxed to int, so searchType must be one of the five types put in the
        // static block; an address type other than the two leads to IllegalArgumentException.
        if (addressType == AddressType.RESIDENTIAL) {
            requestCode = residentialRequestCodes.get(searchType);
        } else if (addressType == AddressType.REGISTRATION) {
            requestCode = registrationRequestCodes.get(searchType);
        } else {
            throw new IllegalArgumentException("Unsupported AddressType = " + addressType);
        }

        startActivityForResult(intent, requestCode);
    }

    static {
        // Residential codes follow the position of the part from region to flat, and registration
        // codes add 100 to the same position; for example, STREET is 3 for residential and 103 for
        // registration.
        residentialRequestCodes.put(SearchType.REGION, 1);
        residentialRequestCodes.put(SearchType.CITY, 2);
        residentialRequestCodes.put(SearchType.STREET, 3);
        residentialRequestCodes.put(SearchType.HOUSE, 4);
        residentialRequestCodes.put(SearchType.FLAT, 5);
        registrationRequestCodes.put(SearchType.REGION, 101);
        registrationRequestCodes.put(SearchType.CITY, 102);
        registrationRequestCodes.put(SearchType.STREET, 103);
        registrationRequestCodes.put(SearchType.HOUSE, 104);
        registrationRequestCodes.put(SearchType.FLAT, 105);
    }

    /**
     * An address field's click: the paste button takes the application's connection address, a
     * part opens the search for that part of the address.
     */
    public void onAddressClick(View view, AddressType addressType) {
        // The paste check comes first, and the other views are matched by identity against the
        // fields of the same address type. Example: clicking cityRegistrationView with
        // REGISTRATION searches CITY starting from the current city, and startSearch gives it code
        // 102.
        boolean residential = addressType == AddressType.RESIDENTIAL;
        if (view == (residential ? pasteResidentialView : pasteRegistrationView)) {
            presenter.dataSource.pasteConnectionAddress(addressType);
            return;
        }
        Address address = presenter.getAddress(addressType);
        SearchType searchType;
        DirectoryEntity entity;
        if (view == (residential ? regionResidentialView : regionRegistrationView)) {
            searchType = SearchType.REGION;
            entity = address.getRegion();
        } else if (view == (residential ? cityResidentialView : cityRegistrationView)) {
            searchType = SearchType.CITY;
            entity = address.getCity();
        } else if (view == (residential ? streetResidentialView : streetRegistrationView)) {
            searchType = SearchType.STREET;
            entity = address.getStreet();
        } else if (view == (residential ? houseResidentialView : houseRegistrationView)) {
            searchType = SearchType.HOUSE;
            entity = address.getHouse();
        } else {
            searchType = SearchType.FLAT;
            entity = null;
        }
        // The search starts through the presenter's view state rather than by a direct call to
        // startSearch.
        presenter.getViewState().startSearch(address, searchType, entity, addressType);
    }

    /** The contract date's picker; its date comes back to onActivityResult as request 201. */
    public void pickContractDate() {
        Contract contract = presenter.dataSource.application.getContractData().getContract();
        Long date = contract != null ? contract.getDate() : null;
        // The picker opens on the contract's date, or on the current time when there is no
        // contract or no date.
        DatePickerFragment picker = DatePickerFragment.newInstance(date != null ? date : System.currentTimeMillis(), 0L, 0L);
        // The target fragment and code 201 make the chosen date arrive in the matching branch of
        // onActivityResult.
        picker.setTargetFragment(this, 201);
        picker.show(getFragmentManager(), null);
    }

    /** Opens a pick screen in FactoryActivity; its "payload" comes back to onActivityResult. */
    public void openForResult(Class<?> fragmentClass, int titleRes, int requestCode) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        // The fragment class travels by name under "class_name", and the title string is resolved
        // from titleRes before the activity starts.
        intent.putExtra("class_name", fragmentClass.getName());
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(titleRes));
        startActivityForResult(intent, requestCode);
    }
}

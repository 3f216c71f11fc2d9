/*
 * Shows an address form with region, city, street, house and flat fields, plus a list of technical
 * capabilities, and serves as the AddressView for ByAddressPresenter. Field taps go to
 * addressClickListener. launchSearch opens SearchActivity with a request code for the chosen
 * level. onActivityResult reads the picked entity back and writes it into the presenter's
 * ConnectionAddressHolder, then calls notifyAddressChanged on the holder, which the presenter
 * listens to. showLoading turns the submit button off while capabilities load, and showModel turns
 * it back on when they arrive.
 */
package com.evrevex.mobileagent.ui;

import app.list.CapabilityAdapter;
import app.AppComponentHolder;
import app.model.TechCapabilityModel;
import app.ui2.DividerItemDecoration;
import app.di.AppComponent;
import javax.inject.Provider;
import lce.LceController;
import app.order2.ConnectionAddressHolder;
import app.ui.AddressView;
import app.ui.BaseFragment;
import app.ui.Scenario;
import search.SearchType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Flat;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import moxy.presenter.InjectPresenter;

public class ByAddressFragment extends BaseFragment implements AddressView {

    /**
     * These request codes tie each search result to the address level it fills. onActivityResult
     * matches on the same values, and the code 0 that launchSearch may send matches none of them.
     */
    private static final int REQUEST_SEARCH_REGION = 1;
    private static final int REQUEST_SEARCH_CITY = 2;
    private static final int REQUEST_SEARCH_STREET = 3;
    private static final int REQUEST_SEARCH_HOUSE = 4;
    private static final int REQUEST_SEARCH_FLAT = 5;

    /**
     * Set in hasPresenter from the app component; the presenter binder calls get() on it to create
     * the presenter.
     */
    public Provider presenterProvider;

    /**
     * Filled by the presenter binder's bind. onActivityResult reaches the address holder through
     * this field, so it has to be bound before a search result comes back.
     */
    @InjectPresenter ByAddressPresenter presenter;

    public final ByAddressConfirmClickListener submitClickListener = new ByAddressConfirmClickListener(this);
    public final ByAddressClickListener addressClickListener = new ByAddressClickListener(this);

    public TextView regionView;
    public TextView cityView;
    public TextView streetView;
    public TextView houseView;
    public TextView flatView;
    public Button submitButton;
    /**
     * Holds the error bar shown last, so that the next error or onDestroy can dismiss it; it is
     * null until the first error.
     */
    @Nullable public Snackbar snackbar;

    public LceController loadingController;
    /**
     * Created in onCreate, before onCreateView wires it into the list, the divider and the loading
     * controller.
     */
    public CapabilityAdapter adapter;

    /**
     * Puts the text into the field and disables the field when its state says so; a disabled view
     * no longer delivers taps to its click listener.
     */
    public static void bindField(TextView view, String text, StateModel state) {
        view.setText(text);
        view.setEnabled(!state.disabled);
    }

    // A result picked from the simple directory carries no payload entity.
    public static Parcelable extractPayload(Intent data) {
        SimpleDirectoryEntity entity = data.getParcelableExtra("simple_directory_entity");
        if (entity != null) {
            return null;
        } else {
            // Otherwise the entity comes from "payload", or is null if that extra is absent. Each
            // caller casts it to the type its request asked for, so a payload of another class
            // throws ClassCastException.
            return data.getParcelableExtra("payload");
        }
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls this screen's dependencies from the global app component. presenterProvider has to
        // be set here because the presenter binder reads it when it creates the presenter.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.byAddressPresenterProvider;
        return true;
    }

    @Override
    public final void showModel(TechCapabilityModel modelData) {
        // Submit comes back on only once a capability result is shown, including an empty one.
        adapter.setTechnologies(modelData);
        submitButton.setEnabled(true);
    }

    @Override
    public final void showLoading() {
        loadingController.showLoading();
        // Submit stays off from here until showModel runs.
        submitButton.setEnabled(false);
    }

    @Override
    public final void showAddress(AddressModel model) {
        // Each field takes its name and enablement from the presenter's model. The presenter never
        // changes the region state and disables each later level whose parent is unset.
        bindField(regionView, model.getRegion(), model.getRegionState());
        bindField(cityView, model.getCity(), model.getCityState());
        bindField(streetView, model.getStreet(), model.getStreetState());
        bindField(houseView, model.getHouse(), model.getHouseState());
        bindField(flatView, model.getFlat(), model.getFlatState());
    }

    @Override
    public final void showError(String message) {
        // Dismissing the old bar first means at most one error bar is on screen at a time.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void launchSearch(Address address, SearchType searchType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle extrasSearch = new Bundle();

        extrasSearch.putSerializable("scenario", Scenario.CREATE_APPLICATION);
        extrasSearch.putParcelable("address", address);
        extrasSearch.putSerializable("search_type", searchType);
        // The "entity" extra is always sent as null from this screen.
        extrasSearch.putParcelable("entity", null);

        extrasSearch.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(extrasSearch);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.address));

        int requestCode;
        // Maps the level to its request code. For example, SearchType.STREET gives 3, and
        // onActivityResult then reads the result as a Street. Any other type gives 0, and no
        // branch handles that result.
        if (searchType == SearchType.REGION) requestCode = REQUEST_SEARCH_REGION;
        else if (searchType == SearchType.CITY) requestCode = REQUEST_SEARCH_CITY;
        else if (searchType == SearchType.STREET) requestCode = REQUEST_SEARCH_STREET;
        else if (searchType == SearchType.HOUSE) requestCode = REQUEST_SEARCH_HOUSE;
        else if (searchType == SearchType.FLAT) requestCode = REQUEST_SEARCH_FLAT;
        else requestCode = 0;

        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search leaves the address untouched.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_SEARCH_REGION) {
            Region region = (Region) extractPayload(data);
            // The region is handed to the holder's setRegion. The other levels are set on the
            // address and announced here instead.
            presenter.addressInteractor.setRegion(region);
        } else if (requestCode == REQUEST_SEARCH_CITY) {
            City city = (City) extractPayload(data);
            ConnectionAddressHolder addressInteractor = presenter.addressInteractor;
            ConnectionAddress address = addressInteractor.connectionAddress;
            // A null city, from a directory pick or a missing payload, always counts as a change
            // and is stored and announced. An equal city is skipped, so an unchanged pick sends no
            // notification.
            if (city == null || !city.equals(address.getCity())) {
                // Only the city is also saved through the directory repository; street, house and
                // flat are kept in the address alone.
                addressInteractor.directoryRepository.saveCity(city);
                address.setCity(city);
                addressInteractor.notifyAddressChanged();
            }
        } else if (requestCode == REQUEST_SEARCH_STREET) {
            Street street = (Street) extractPayload(data);
            ConnectionAddressHolder addressInteractor = presenter.addressInteractor;
            ConnectionAddress address = addressInteractor.connectionAddress;
            if (street == null || !street.equals(address.getStreet())) {
                address.setStreet(street);
                addressInteractor.notifyAddressChanged();
            }
        } else if (requestCode == REQUEST_SEARCH_HOUSE) {
            House house = (House) extractPayload(data);
            ConnectionAddressHolder addressInteractor = presenter.addressInteractor;
            ConnectionAddress address = addressInteractor.connectionAddress;
            if (house == null || !house.equals(address.getHouse())) {
                address.setHouse(house);
                addressInteractor.notifyAddressChanged();
            }
        } else if (requestCode == REQUEST_SEARCH_FLAT) {
            // A flat result comes in one of two shapes: a directory entry whose name becomes the
            // flat, or a Flat payload whose entity name is used. In both cases the address stores
            // a plain String.
            SimpleDirectoryEntity directoryEntity = data.getParcelableExtra("simple_directory_entity");
            if (directoryEntity != null) {
                String flat = directoryEntity.getName();
                ConnectionAddressHolder addressInteractor = presenter.addressInteractor;
                ConnectionAddress address = addressInteractor.connectionAddress;
                if (flat == null || !flat.equals(address.getFlat())) {
                    address.setFlat(flat);
                    addressInteractor.notifyAddressChanged();
                }
            } else {
                Flat flat = (Flat) extractPayload(data);
                // With no payload the flat name is null, which clears the flat and notifies the
                // listeners.
                String flatName = flat != null ? flat.getEntityName() : null;
                ConnectionAddressHolder addressInteractor = presenter.addressInteractor;
                ConnectionAddress address = addressInteractor.connectionAddress;
                if (flatName == null || !flatName.equals(address.getFlat())) {
                    address.setFlat(flatName);
                    addressInteractor.notifyAddressChanged();
                }
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so the same adapter and its data survive when
        // only the view is recreated.
        adapter = new CapabilityAdapter(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_by_address, container, false);

        regionView = view.findViewById(R.id.region);
        regionView.setOnClickListener(addressClickListener);

        cityView = view.findViewById(R.id.city);
        cityView.setOnClickListener(addressClickListener);

        streetView = view.findViewById(R.id.street);
        streetView.setOnClickListener(addressClickListener);

        houseView = view.findViewById(R.id.house);
        houseView.setOnClickListener(addressClickListener);

        flatView = view.findViewById(R.id.flat);
        flatView.setOnClickListener(addressClickListener);

        ProgressBar progressView = view.findViewById(R.id.progress);
        // The progress bar starts hidden; the loading controller switches between it and the list.
        progressView.setVisibility(View.GONE);

        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(submitClickListener);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        DividerItemDecoration.Builder decorationBuilder = new DividerItemDecoration.Builder();
        decorationBuilder.context = getActivity();
        decorationBuilder.adapter = adapter;
        // The divider decoration reads the same adapter that fills the list.
        recyclerView.addItemDecoration(new DividerItemDecoration(decorationBuilder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // showLoading goes through this controller, which swaps the list for the progress bar.
        loadingController = new LceController(recyclerView, progressView, null, null);
        loadingController.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here stops an error bar from outliving the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}

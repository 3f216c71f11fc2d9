/*
 * Hosts the residential address form and carries out the AddressView commands from its presenter.
 * onCreateView finds the eight field views and an autofill view, wires them all to one
 * AddressClickListener, and builds an LceController for the loading, error and content states.
 * Moxy creates the presenter through the provider that hasPresenter stores. The presenter then
 * fills the fields through showData and opens child screens through launchEdit and launchSearch,
 * each tagged with a request code from requestCodes. onActivityResult maps that code back to a
 * SearchType and writes the returned value into the presenter's interactor.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential;

import android.app.Activity;
import app.registration.address.RegistrationAddressData;
import app.mvno.address.AddressView;

import app.AppComponentHolder;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;


import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import javax.inject.Provider;

import intents.FragmentIntents;

import app.application.logic.AddressPresenter;

import search.SearchSource;
import search.SearchType;

import lce.LceController;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.CityDirectoryEntity;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.StreetDirectoryEntity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.MapUtils;

import java.util.HashMap;

import moxy.presenter.InjectPresenter;

public class ResidentialAddressFragment extends BaseFragment implements AddressView {
    // Request codes used when launching the edit and search screens for each field
    public static final HashMap<SearchType, Integer> requestCodes = new HashMap<>();
    /**
     * Null until hasPresenter copies it from the app component. The presenter binder calls get on
     * it to create the presenter.
     */
    public Provider presenterProvider;
    public TextView countryView;
    public TextView regionView;
    public TextView cityView;
    public TextView streetView;
    public TextView houseView;
    public TextView flatView;
    public TextView buildingView;
    /**
     * Package-private so the binder in this package can assign it. AddressClickListener,
     * onActivityResult and onOptionsItemSelected all read it without a null check.
     */
    @InjectPresenter
    ResidentialAddressPresenter presenter;
    public TextView postcodeView;
    public View autofillView;
    public LceController stateController;
    /**
     * One instance serves every clickable field and dispatches on the view id.
     */
    public final AddressClickListener clickListener = new AddressClickListener(this);

    static {
        // Each SearchType gets a distinct code from 0 to 7. onActivityResult turns a code back
        // into a type through MapUtils.getKeyByValue over this map, so the codes must stay
        // distinct. A type missing from the map would make launchEdit and launchSearch throw
        // NullPointerException when they unbox the code.
        requestCodes.put(SearchType.COUNTRY, 0);
        requestCodes.put(SearchType.REGION, 1);
        requestCodes.put(SearchType.CITY, 2);
        requestCodes.put(SearchType.STREET, 3);
        requestCodes.put(SearchType.HOUSE, 4);
        requestCodes.put(SearchType.FLAT, 5);
        requestCodes.put(SearchType.BUILDING, 6);
        requestCodes.put(SearchType.POSTCODE, 7);
    }

    /**
     * The state must be non-null because its disabled flag is read directly. The view is enabled
     * exactly when disabled is false.
     */
    public static void bindField(TextView view, String text, StateModel state) {
        view.setText(text);
        view.setEnabled(!state.disabled);
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Reads the static AppComponentHolder.component, so the component must be set before the
        // presenter is requested. This method always returns true.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.residentialAddressPresenterProvider;
        return true;
    }

    @Override
    public final void showLoading() {
        stateController.showLoading();
    }

    @Override
    public final void showError() {
        stateController.showError();
    }

    @Override
    public final void showErrorMessage(Message message) {
        AlertDialogFragment.withText(message.getTitle(), message.getText()).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final int getTitleResId() {
        return 2131821663;
    }

    @Override
    public final void navigateBack() {
        getActivity().finish();
    }

    @Override
    public final void launchEdit(SearchType searchType, String value) {
        // The hint is the localized title for the search type, and value prefills the field and
        // may be null. FragmentIntents.putFragment receives the same bundle twice. The request
        // code from requestCodes lets onActivityResult tell which field the typed value belongs
        // to.
        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(DisplayFormats.getSearchTypeTitleRes(searchType)));
        bundle.putString("value", value);
        Class<FormElementFragment> fragmentClass = FormElementFragment.class;
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        FragmentIntents.putFragment(fragmentClass, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131820859));
        startActivityForResult(intent, requestCodes.get(searchType).intValue());
    }

    @Override
    public final void launchSearch(Address address, SearchType searchType) {
        // The search screen receives the current address, the type to search,
        // SearchSource.ALTERNATIVE, an explicit null entity and the SearchFragment class name
        // under class_name. Its result comes back in onActivityResult under this type's request
        // code.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("address", address);
        bundle.putSerializable("search_type", searchType);
        bundle.putSerializable("search_source", SearchSource.ALTERNATIVE);
        bundle.putParcelable("entity", null);
        bundle.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131820859));
        startActivityForResult(intent, requestCodes.get(searchType).intValue());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A request code not found in requestCodes
        // leaves searchType null and is also ignored.
        if (resultCode == Activity.RESULT_OK) {
            SearchType searchType = (SearchType) MapUtils.getKeyByValue(requestCodes, requestCode);
            if (searchType != null) {
                if (searchType == SearchType.COUNTRY) {
                    ResidentialAddressPresenter presenter = this.presenter;
                    String stringExtra = data.getStringExtra("payload");
                    // The payload is trimmed unless JsonStringUtils.isEmpty reports it empty, in
                    // which case it passes through unchanged; for example " Foo " becomes "Foo".
                    String country = !JsonStringUtils.isEmpty(stringExtra) ? stringExtra.trim() : stringExtra;
                    presenter.interactor.setCountry(country);
                    return;
                }
                // parcelable stays null for the whole method. In the region, city and street
                // branches, the payload extra is therefore used only when simple_directory_entity
                // is absent; when that extra is present, the ternary yields null.
                Parcelable parcelable = null;
                if (searchType == SearchType.REGION) {
                    // Example: a result carrying only a payload Region sets that region, while a
                    // result that also carries simple_directory_entity sets the region to null.
                    Region region = (Region) ((SimpleDirectoryEntity) data.getParcelableExtra("simple_directory_entity")
                            == null ? data.getParcelableExtra("payload") : parcelable);
                    this.presenter.interactor.setRegion(region);
                    return;
                }
                if (searchType == SearchType.CITY) {
                    // With no simple_directory_entity extra, the payload is cast to
                    // CityDirectoryEntity and set. With one, its name is wrapped in a new
                    // CityDirectoryEntity only when the address has no region or the region has no
                    // id. Otherwise the branch ends and the city is left unchanged.
                    SimpleDirectoryEntity parcelableExtra = (SimpleDirectoryEntity) data.getParcelableExtra("simple_directory_entity");
                    if (parcelableExtra == null) {
                        CityDirectoryEntity entity = (CityDirectoryEntity) ((SimpleDirectoryEntity) data.getParcelableExtra("simple_directory_entity")
                                == null ? data.getParcelableExtra("payload") : parcelable);
                        this.presenter.interactor.setCity(entity);
                        return;
                    }
                    AddressPresenter interactor = this.presenter.interactor;
                    String name = parcelableExtra.getName();
                    Region region = interactor.address.getRegion();
                    if (region == null || region.id == null) {
                        CityDirectoryEntity entity = new CityDirectoryEntity();
                        entity.setValue(name);
                        interactor.setCity(entity);
                        return;
                    }
                } else if (searchType == SearchType.STREET) {
                    // Follows the city branch with StreetDirectoryEntity and setStreet, and
                    // likewise leaves the street unchanged when a simple entity comes back while
                    // the region has an id.
                    SimpleDirectoryEntity parcelableExtra = (SimpleDirectoryEntity) data.getParcelableExtra("simple_directory_entity");
                    if (parcelableExtra == null) {
                        StreetDirectoryEntity entity = (StreetDirectoryEntity) ((SimpleDirectoryEntity) data.getParcelableExtra("simple_directory_entity")
                                == null ? data.getParcelableExtra("payload") : parcelable);
                        this.presenter.interactor.setStreet(entity);
                        return;
                    }
                    AddressPresenter interactor = this.presenter.interactor;
                    String name = parcelableExtra.getName();
                    Region region = interactor.address.getRegion();
                    if (region == null || region.id == null) {
                        StreetDirectoryEntity entity = new StreetDirectoryEntity();
                        entity.setValue(name);
                        interactor.setStreet(entity);
                        return;
                    }
                } else if (searchType == SearchType.HOUSE) {
                    ResidentialAddressPresenter presenter = this.presenter;
                    String stringExtra = data.getStringExtra("payload");
                    AddressPresenter interactor = presenter.interactor;
                    // The typed text is wrapped in a new House and stored only if House.equals
                    // finds it different from the current house. Only then is notifyChanged
                    // called, so an unchanged value sends no notification.
                    House house = new House();
                    house.value = stringExtra;
                    if (!house.equals(interactor.address.getHouse())) {
                        interactor.address.setHouse(house);
                        interactor.notifyChanged();
                        return;
                    }
                } else if (searchType == SearchType.BUILDING) {
                    ResidentialAddressPresenter presenter = this.presenter;
                    String stringExtra = data.getStringExtra("payload");
                    AddressPresenter interactor = presenter.interactor;
                    // A null payload is always stored and notified, even when the building is
                    // already null. A non-null payload is stored only when it differs; returning
                    // "12" over "12" changes nothing. The postcode and flat branches below apply
                    // the same rule.
                    if (stringExtra == null || !stringExtra.equals(interactor.address.getBuilding())) {
                        interactor.address.setBuilding(stringExtra);
                        interactor.notifyChanged();
                        return;
                    }
                } else if (searchType == SearchType.POSTCODE) {
                    ResidentialAddressPresenter presenter = this.presenter;
                    String stringExtra = data.getStringExtra("payload");
                    AddressPresenter interactor = presenter.interactor;
                    if (stringExtra == null || !stringExtra.equals(interactor.address.getPostcode())) {
                        interactor.address.setPostcode(stringExtra);
                        interactor.notifyChanged();
                        return;
                    }
                } else if (searchType == SearchType.FLAT) {
                    ResidentialAddressPresenter presenter = this.presenter;
                    String stringExtra = data.getStringExtra("payload");
                    AddressPresenter interactor = presenter.interactor;
                    if (stringExtra == null || !stringExtra.equals(interactor.address.getFlat())) {
                        interactor.address.setFlat(stringExtra);
                        interactor.notifyChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131558403, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showData writes straight into the fields assigned below, so this must run before the
        // presenter renders.
        View view = inflater.inflate(2131492941, container, false);
        View contentView = view.findViewById(2131296721);
        View progressView = view.findViewById(2131296722);
        View errorView = view.findViewById(2131296710);
        View emptyView = view.findViewById(2131296716);
        stateController = new LceController(contentView, progressView, emptyView, errorView);
        countryView = (TextView) view.findViewById(2131296487);
        regionView = (TextView) view.findViewById(2131296936);
        cityView = (TextView) view.findViewById(2131296440);
        streetView = (TextView) view.findViewById(2131297067);
        houseView = (TextView) view.findViewById(2131296652);
        flatView = (TextView) view.findViewById(2131296609);
        buildingView = (TextView) view.findViewById(2131296383);
        postcodeView = (TextView) view.findViewById(2131296914);
        autofillView = view.findViewById(2131296873);
        countryView.setOnClickListener(clickListener);
        regionView.setOnClickListener(clickListener);
        cityView.setOnClickListener(clickListener);
        streetView.setOnClickListener(clickListener);
        houseView.setOnClickListener(clickListener);
        flatView.setOnClickListener(clickListener);
        buildingView.setOnClickListener(clickListener);
        postcodeView.setOnClickListener(clickListener);
        autofillView.setOnClickListener(clickListener);
        // The back view closes the hosting activity directly, skipping the validation that the
        // options item runs.
        view.findViewById(2131296306).setOnClickListener(v -> navigateBack());
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling.
        if (item.getItemId() != 2131296537) {
            return super.onOptionsItemSelected(item);
        }
        ResidentialAddressPresenter presenter = this.presenter;
        // The close item counts as handled even when the address is refused, so repeated taps never
        // reach the default handling.
        if (presenter.validator.isValid()) {
            // Closing goes through the presenter's view state rather than calling this fragment
            // directly.
            presenter.getViewState().navigateBack();
        }
        return true;
    }

    @Override
    public final void showData(RegistrationAddressData model) {
        // Every StateModel in the model must be non-null; renderAddress creates all eight. The
        // controller switches to content only after every field is bound.
        bindField(countryView, model.country, model.countryState);
        bindField(regionView, model.region, model.regionState);
        bindField(cityView, model.city, model.cityState);
        bindField(streetView, model.street, model.streetState);
        bindField(houseView, model.house, model.houseState);
        bindField(flatView, model.flat, model.flatState);
        bindField(buildingView, model.building, model.buildingState);
        bindField(postcodeView, model.postcode, model.postcodeState);
        stateController.showContent();
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }
}

/*
 * Shows the subscriber's registration address as eight tappable fields, opens an editor or search
 * screen for a tapped field, and writes the returned value into the address held by the
 * presenter's AddressPresenter interactor. Moxy injects the presenter once hasPresenter has
 * supplied presenterProvider. The presenter then drives this view through showLoading, showError,
 * showData and the two launch methods. Each launch uses a code from requestCodes, and
 * onActivityResult maps that code back to a SearchType to decide how the returned extras are
 * applied. Changes go through the interactor's setters or notifyChanged, and the interactor's
 * listener is the presenter's updateView.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration;

import app.AppComponentHolder;

import lce.LceController;

import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import intents.FragmentIntents;
import app.application.logic.AddressPresenter;
import app.registration.address.RegistrationAddressData;
import app.registration.address.RegistrationAddressView;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import javax.inject.Provider;

import search.SearchSource;
import search.SearchType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class RegistrationAddressFragment extends BaseFragment implements RegistrationAddressView {
    @InjectPresenter RegistrationAddressPresenter presenter;

    /**
     * Source of the presenter: set in hasPresenter and read by the generated presenter binder.
     */
    public Provider presenterProvider;

    /**
     * A single listener shared by all eight field views; it dispatches on the clicked view's id.
     */
    public final AddressClickListener clickListener = new AddressClickListener(this);

    // Request code used to start the editor or search screen for each address field
    public static final HashMap<SearchType, Integer> requestCodes = new HashMap<>();
    static {
        // Codes 100 to 107 are all distinct, so onActivityResult can map a returned code back to
        // exactly one SearchType. A type missing from this map would make requestCodes.get return
        // null and fail when unboxed for startActivityForResult.
        requestCodes.put(SearchType.COUNTRY, 100);
        requestCodes.put(SearchType.REGION, 101);
        requestCodes.put(SearchType.CITY, 102);
        requestCodes.put(SearchType.STREET, 103);
        requestCodes.put(SearchType.HOUSE, 104);
        requestCodes.put(SearchType.FLAT, 105);
        requestCodes.put(SearchType.BUILDING, 106);
        requestCodes.put(SearchType.POSTCODE, 107);
    }

    /**
     * Switches the screen between loading, error and content states; it is built in onCreateView
     * from four views of the inflated layout.
     */
    public LceController views;
    public TextView countryView;
    public TextView regionView;
    public TextView cityView;
    public TextView streetView;
    public TextView houseView;
    public TextView flatView;
    public TextView buildingView;
    public TextView postcodeView;

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492940, container, false);

        views = new LceController(
                root.findViewById(2131296721),
                root.findViewById(2131296722),
                root.findViewById(2131296716),
                root.findViewById(2131296710));

        countryView = (TextView) root.findViewById(2131296487);
        regionView = (TextView) root.findViewById(2131296936);
        cityView = (TextView) root.findViewById(2131296440);
        streetView = (TextView) root.findViewById(2131297067);
        houseView = (TextView) root.findViewById(2131296652);
        flatView = (TextView) root.findViewById(2131296609);
        buildingView = (TextView) root.findViewById(2131296383);
        postcodeView = (TextView) root.findViewById(2131296914);

        // Every field uses the same clickListener, whose branches test the same ids as the
        // findViewById calls above.
        countryView.setOnClickListener(clickListener);
        regionView.setOnClickListener(clickListener);
        cityView.setOnClickListener(clickListener);
        streetView.setOnClickListener(clickListener);
        houseView.setOnClickListener(clickListener);
        flatView.setOnClickListener(clickListener);
        buildingView.setOnClickListener(clickListener);
        postcodeView.setOnClickListener(clickListener);

        // This view closes the screen directly, without the validator check that the menu item
        // applies.
        root.findViewById(2131296306).setOnClickListener(v -> navigateBack());

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed screen leaves the address unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        // Reverse lookup through requestCodes: a reply for code 103, for example, resolves to
        // STREET. A null key ends handling.
        SearchType searchType = (SearchType) MapUtils.getKeyByValue(requestCodes, requestCode);
        if (searchType == null) return;

        if (searchType == SearchType.COUNTRY) {
            String country = data.getStringExtra("payload");
            // The returned string is trimmed only when JsonStringUtils.isEmpty returns false;
            // otherwise it is passed on as it came.
            presenter.interactor.setCountry(!JsonStringUtils.isEmpty(country) ? country.trim() : country);
        } else if (searchType == SearchType.REGION) {
            SimpleDirectoryEntity elt = data.getParcelableExtra("simple_directory_entity");
            // When a free-text entry comes back, setRegion receives null. Only a Region parcel
            // under payload sets a region.
            Region region = elt == null ? data.<Region>getParcelableExtra("payload") : null;
            presenter.interactor.setRegion(region);
        } else if (searchType == SearchType.CITY) {
            // A search reply carries either a directory entity under payload or a typed-in entry
            // under simple_directory_entity, and the extra that is present picks the branch.
            SimpleDirectoryEntity elt = data.getParcelableExtra("simple_directory_entity");
            if (elt == null) {
                CityDirectoryEntity entity = data.getParcelableExtra("payload");
                presenter.interactor.setCity(entity);
            } else {
                AddressPresenter interactor = presenter.interactor;
                String name = elt.getName();
                Region region = interactor.address.getRegion();
                // A typed-in city is only accepted when the region is not from the directory
                if (region == null || region.id == null) {
                    // The typed name is wrapped as the value of a new CityDirectoryEntity so that
                    // it goes through the same setCity path as a directory pick.
                    CityDirectoryEntity entity = new CityDirectoryEntity();
                    entity.setValue(name);
                    interactor.setCity(entity);
                }
            }
        } else if (searchType == SearchType.STREET) {
            SimpleDirectoryEntity elt = data.getParcelableExtra("simple_directory_entity");
            if (elt == null) {
                StreetDirectoryEntity entity = data.getParcelableExtra("payload");
                presenter.interactor.setStreet(entity);
            } else {
                AddressPresenter interactor = presenter.interactor;
                String name = elt.getName();
                Region region = interactor.address.getRegion();
                // A typed-in street is only accepted when the region is not from the directory
                if (region == null || region.id == null) {
                    // Streets are wrapped the same way as cities; when the region has an id, the
                    // typed street is dropped without any feedback.
                    StreetDirectoryEntity entity = new StreetDirectoryEntity();
                    entity.setValue(name);
                    interactor.setStreet(entity);
                }
            }
        } else if (searchType == SearchType.HOUSE) {
            String value = data.getStringExtra("payload");
            AddressPresenter interactor = presenter.interactor;
            // The house is rebuilt from the returned string alone. It is stored, and notifyChanged
            // called, only when House.equals reports a difference from the current house, which
            // spares a needless notification.
            House house = new House();
            house.value = value;
            if (!house.equals(interactor.address.getHouse())) {
                interactor.address.setHouse(house);
                interactor.notifyChanged();
            }
        } else if (searchType == SearchType.BUILDING) {
            String value = data.getStringExtra("payload");
            AddressPresenter interactor = presenter.interactor;
            // A null reply is always stored and notified; a non-null one only when it differs from
            // the stored building. Postcode and flat below follow the same rule.
            if (value == null || !value.equals(interactor.address.getBuilding())) {
                interactor.address.setBuilding(value);
                interactor.notifyChanged();
            }
        } else if (searchType == SearchType.POSTCODE) {
            String value = data.getStringExtra("payload");
            AddressPresenter interactor = presenter.interactor;
            if (value == null || !value.equals(interactor.address.getPostcode())) {
                interactor.address.setPostcode(value);
                interactor.notifyChanged();
            }
        } else if (searchType == SearchType.FLAT) {
            String value = data.getStringExtra("payload");
            AddressPresenter interactor = presenter.interactor;
            if (value == null || !value.equals(interactor.address.getFlat())) {
                interactor.address.setFlat(value);
                interactor.notifyChanged();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131558403, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item closes the screen only when the validator group reports the address valid;
        // returning true consumes the click either way.
        if (item.getItemId() == 2131296537) {
            RegistrationAddressPresenter presenter = this.presenter;
            if (presenter.validator.isValid()) {
                presenter.getViewState().navigateBack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        views.showLoading();
    }

    @Override
    public void showError() {
        views.showError();
    }

    @Override
    public void showErrorMessage(Message message) {
        // The title and text of the message are shown in a dialog under the fragment-manager tag
        // MessageDialog.
        AlertDialogFragment.withText(message.getTitle(), message.getText()).show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public int getTitleResId() {
        return 2131821661;
    }

    @Override
    public void navigateBack() {
        // Finishing the hosting activity ends this screen along with it.
        getActivity().finish();
    }

    @Override
    public void showData(RegistrationAddressData model) {
        // Text and enabled state both come from the same RegistrationAddressData; a disabled field
        // still shows its text but no longer receives taps.
        setFieldText(countryView, model.country, model.countryState);
        setFieldText(regionView, model.region, model.regionState);
        setFieldText(cityView, model.city, model.cityState);
        setFieldText(streetView, model.street, model.streetState);
        setFieldText(houseView, model.house, model.houseState);
        setFieldText(flatView, model.flat, model.flatState);
        setFieldText(buildingView, model.building, model.buildingState);
        setFieldText(postcodeView, model.postcode, model.postcodeState);

        // Content is revealed only after every field has been filled in.
        views.showContent();
    }

    @Override
    public void launchEdit(SearchType type, String currentValue) {
        // The editor gets a localized hint for the field type and the current value to start from;
        // its reply comes back to onActivityResult as a payload string.
        Bundle args = new Bundle();
        args.putString("hint", getString(DisplayFormats.getSearchTypeTitleRes(type)));
        args.putString("value", currentValue);

        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        FragmentIntents.putFragment(FormElementFragment.class, args, "class_name", intent, args);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131820859));
        // Using the request code from requestCodes lets onActivityResult tell which field the
        // reply belongs to.
        startActivityForResult(intent, requestCodes.get(type));
    }

    @Override
    public void launchSearch(Address address, SearchType searchType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle args = new Bundle();
        // The current address travels with the search type. The entity is explicitly null, and the
        // source is always SearchSource.ALTERNATIVE on this screen.
        args.putParcelable("address", address);
        args.putSerializable("search_type", searchType);
        args.putSerializable("search_source", SearchSource.ALTERNATIVE);
        args.putParcelable("entity", null);
        args.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(2131820859));
        startActivityForResult(intent, requestCodes.get(searchType));
    }

    /**
     * Enabled is the inverse of stateModel.disabled, so stateModel must not be null.
     */
    public static void setFieldText(TextView view, String text, StateModel stateModel) {
        view.setText(text);
        view.setEnabled(!stateModel.disabled);
    }

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // Dependencies come from the application component: the event subscriber and tracker fill
        // inherited fields, and presenterProvider is kept for the binder. The method always
        // returns true.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.registrationAddressPresenterProvider;
        return true;
    }
}

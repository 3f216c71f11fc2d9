/*
 * Shows the services tab's client search form and carries out the commands ServicesRootPresenter
 * sends through ServicesRootView. Dependencies come from the app component in hasPresenter,
 * onCreateView wires the views and click listeners, and showData redraws the region,
 * search-method, address and value fields from each ServicesRootModel. User choices come back two
 * ways: AlertDialogFragment answers arrive as EventBus events between onStart and onStop, and
 * picker screens answer through onActivityResult, keyed by request code 1 for the value editor or
 * by searchRequestCodes for address levels. Both paths write into the presenter's shared
 * SearchPresenter2 (method, value, address, application) and call notifyChanged so the form is
 * redrawn.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import androidx.core.content.ContextCompat;

import app.AppComponentHolder;

import lce.LceController;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import bundles.BundleHelper;

import model.values.IdGenerator;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;

import intents.FragmentIntents;

import app.application.logic.SearchPresenter2;

import javax.inject.Provider;

import search.SearchType;

import app.mvno.services.ServicesRootModel;
import app.mvno.services.ServicesRootView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.Flat;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ServicesRootFragment extends BaseFragment implements ServicesRootView {
    /**
     * Passed as "id" to AlertDialogFragment and compared with event.id in the result and cancel
     * handlers to tell which dialog answered.
     */
    public static final int SEARCH_METHOD_DIALOG_ID = IdGenerator.nextId();
    public static final int CONTRACT_TYPE_DIALOG_ID = IdGenerator.nextId();
    public static final int PACKAGE_OFFER_DIALOG_ID = IdGenerator.nextId();

    /**
     * Maps each address search type to its startActivityForResult request code (REGION 101 up to
     * FLAT 105). launchSearch looks codes up by type and onActivityResult reverses the lookup, so
     * 103 maps back to STREET. Code 1 is kept apart for the value editor.
     */
    public static final HashMap<SearchType, Integer> searchRequestCodes;

    public View submitButton;
    public TextView messageView;
    public ItemView optionView;
    public ItemView regionView;
    public ItemView searchMethodView;
    public ItemView valueView;
    public View detailsView;
    public TextView cityView;
    public TextView streetView;
    public TextView houseView;
    public TextView flatView;
    public ScrollView scrollView;
    /**
     * contentStates switches the whole form between content and progress. messageStates switches
     * only the result message and its own progress view.
     */
    public LceController contentStates;
    public LceController messageStates;

    public EventBus eventBus;
    /**
     * Filled in hasPresenter and read by the presenter binder when it creates the presenter.
     */
    public Provider presenterProvider;

    @InjectPresenter ServicesRootPresenter presenter;

    /**
     * One listener serves the region, search-method and value items; the other serves the four
     * address text views.
     */
    public final ServicesItemClickListener itemClickListener = new ServicesItemClickListener(this);
    public final AddressTypeClickListener clickListener = new AddressTypeClickListener(this);

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        presenterProvider = appComponent.servicesRootPresenterProvider;
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_services_root, container, false);

        scrollView = view.findViewById(R.id.scroll_view);
        // Content, progress, error and empty views are handed to LceController in that order.
        contentStates = new LceController(
                view.findViewById(R.id.content),
                view.findViewById(R.id.progress),
                view.findViewById(R.id.error),
                view.findViewById(R.id.empty)
        );

        regionView = view.findViewById(R.id.region);
        regionView.setOnItemClickListener(itemClickListener);
        searchMethodView = view.findViewById(R.id.search_method_item);
        searchMethodView.setOnItemClickListener(itemClickListener);
        valueView = view.findViewById(R.id.value_input);
        valueView.setOnItemClickListener(itemClickListener);
        detailsView = view.findViewById(R.id.details_container);

        cityView = view.findViewById(R.id.city);
        cityView.setOnClickListener(clickListener);
        streetView = view.findViewById(R.id.street);
        streetView.setOnClickListener(clickListener);
        houseView = view.findViewById(R.id.house);
        houseView.setOnClickListener(clickListener);
        flatView = view.findViewById(R.id.flat);
        flatView.setOnClickListener(clickListener);

        submitButton = view.findViewById(R.id.btn_next);
        submitButton.setOnClickListener(new ClientSearchClickListener(this));

        messageView = view.findViewById(R.id.message);

        optionView = view.findViewById(R.id.btn_option);
        optionView.setOnItemClickListener(new RefreshItemClickListener(this));

        final View progressView = view.findViewById(R.id.message_progress);
        // The message area has only a content view and a loading view, so the error and empty
        // slots are null.
        messageStates = new LceController(new View[]{messageView}, new View[]{progressView}, null, null);

        final View packageOfferButton = view.findViewById(R.id.btn_package_offer);
        packageOfferButton.setOnClickListener(new PackageOfferClickListener(this));
        // The shared layout's fixed-line rows (ui.feature.services.ServicesRootFragment's) are not this tab's.
        view.findViewById(R.id.fragment_services_root_layout).setVisibility(View.GONE);

        return view;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        if (event.id == SEARCH_METHOD_DIALOG_ID) {
            int which = event.which;
            // A negative which is not an item position and is ignored. The index is also checked
            // against searchMethodItems, which selectRegion empties while a region's methods load.
            if (which < 0) {
                return;
            }
            if (which < presenter.searchMethodItems.size()) {
                // Item ids are the enum names set in setSearchMethods, so getByName turns the pick
                // back into its ClientSearchMethod.
                ClientSearchMethod method = ClientSearchMethod.getByName(presenter.searchMethodItems.get(which).getId());
                SearchPresenter2 interactor = presenter.searchInteractor;
                // Switching to a different method drops the old search value; picking the same
                // method again keeps it.
                if (method != interactor.searchMethod) {
                    interactor.searchMethod = method;
                    interactor.searchValue = null;
                }
                Application application = interactor.application;
                if (application != null) {
                    // The choice is also stored on the application when one is loaded.
                    application.setSearchMethod(method);
                }
                // A redraw is requested even when the same method was picked again.
                interactor.notifyChanged(null);
            }
        } else if (event.id == CONTRACT_TYPE_DIALOG_ID) {
            Application application = presenter.searchInteractor.application;
            if (application != null) {
                application.setContractType(ContractType.SINGLE);
            }
        } else if (event.id == PACKAGE_OFFER_DIALOG_ID) {
            presenter.setPackageOffer(true);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        if (event.id == CONTRACT_TYPE_DIALOG_ID) {
            Application application = presenter.searchInteractor.application;
            if (application != null) {
                application.setContractType(ContractType.REGULAR);
            }
        } else if (event.id == PACKAGE_OFFER_DIALOG_ID) {
            presenter.setPackageOffer(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so dialog events reach this fragment only while it
        // is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, and any result other than RESULT_OK, leave the search state
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 is the value editor from launchSearchValueEdit. Its "payload" string
        // becomes the search value.
        if (requestCode == 1) {
            SearchPresenter2 interactor = presenter.searchInteractor;
            interactor.searchValue = data.getStringExtra("payload");
            interactor.notifyChanged(null);
            return;
        }

        // Reverse lookup of the request code in searchRequestCodes. An unknown code gives null and
        // the result is ignored.
        SearchType searchType = searchRequestCodes.entrySet().stream().filter(e -> e.getValue() == requestCode)
                .map(java.util.Map.Entry::getKey).findFirst().orElse(null);
        if (searchType == null) {
            return;
        }

        if (searchType == SearchType.REGION) {
            Region region = (Region) getPayloadExtra(data);
            // Region changes go through the presenter, which also resets the address and reloads
            // the search methods.
            presenter.selectRegion(region);
        } else if (searchType == SearchType.CITY) {
            City city = (City) getPayloadExtra(data);
            SearchPresenter2 interactor = presenter.searchInteractor;
            // A new or null city clears everything below it (street, house, building, flat).
            // Choosing the same city again changes nothing and skips the redraw.
            if (city == null || !city.equals(interactor.address.getCity())) {
                interactor.address.setCity(city);
                interactor.address.setStreet(null);
                interactor.address.setHouse(null);
                interactor.address.setBuilding(null);
                interactor.address.setFlat(null);
                interactor.notifyChanged(null);
            }
        } else if (searchType == SearchType.STREET) {
            Street street = (Street) getPayloadExtra(data);
            SearchPresenter2 interactor = presenter.searchInteractor;
            // A new or null street clears house, building and flat and keeps the city.
            if (street == null || !street.equals(interactor.address.getStreet())) {
                interactor.address.setStreet(street);
                interactor.address.setHouse(null);
                interactor.address.setBuilding(null);
                interactor.address.setFlat(null);
                interactor.notifyChanged(null);
            }
        } else if (searchType == SearchType.HOUSE) {
            House house = (House) getPayloadExtra(data);
            SearchPresenter2 interactor = presenter.searchInteractor;
            // A house change clears nothing else, so a flat chosen earlier stays.
            if (house == null || !house.equals(interactor.address.getHouse())) {
                interactor.address.setHouse(house);
                interactor.notifyChanged(null);
            }
        } else if (searchType == SearchType.FLAT) {
            SimpleDirectoryEntity entity = data.getParcelableExtra("simple_directory_entity");
            SearchPresenter2 interactor = presenter.searchInteractor;
            String flatName;
            // A directory-entity result gives the flat by its name. Otherwise the Flat payload's
            // entity name is used, and a missing payload leaves null, which clears the flat.
            if (entity != null) {
                flatName = entity.getName();
            } else {
                Flat flat = (Flat) getPayloadExtra(data);
                flatName = flat != null ? flat.getEntityName() : null;
            }
            if (flatName == null || !flatName.equals(interactor.address.getFlat())) {
                interactor.address.setFlat(flatName);
                interactor.notifyChanged(null);
            }
        }
    }

    // A result that carries a directory entity has no payload to read.
    public static Parcelable getPayloadExtra(Intent intent) {
        // For REGION, CITY, STREET and HOUSE results, the null returned here clears that level and
        // everything below it.
        SimpleDirectoryEntity entity = intent.getParcelableExtra("simple_directory_entity");
        if (entity != null) {
            return null;
        }

        return intent.getParcelableExtra("payload");
    }

    @Override
    public void showSearchError() {
        messageStates.showContent();
        submitButton.setEnabled(true);
    }

    @Override
    public void showSearchLoading() {
        messageStates.showLoading();
        submitButton.setEnabled(false);
    }

    @Override
    public void launchSearchValueEdit(String value, ClientSearchMethod searchMethod) {
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        Bundle extras = new Bundle();
        extras.putString("hint", searchMethodTitle(searchMethod));
        BundleHelper.putStringWithClass(extras,
                "value",
                value,
                "com.evrevex.mobileagent.ui.feature.common.FormElementFragment",
                "class_name");
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.search_pick_value_screen_title));
        startActivityForResult(intent, 1);
    }

    @Override
    public void showSearchMethodPicker(List<Item> choices) {
        String[] items = new String[choices.size()];
        for (int i = 0; i < choices.size(); i++) {
            items[i] = choices.get(i).getTitle();
        }
        Bundle args = new Bundle();
        args.putCharSequence("title", getString(R.string.search_select_method_screen_title));
        args.putInt("id", SEARCH_METHOD_DIALOG_ID);
        args.putBoolean("single_choice", true);
        args.putCharSequenceArray("items", items);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showPackageOfferConfirmation(String message) {
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.ok));
        args.putString("negative_text", getString(R.string.cancel));
        args.putInt("id", PACKAGE_OFFER_DIALOG_ID);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showContractTypePicker(String message) {
        Bundle args = new Bundle();
        args.putInt("id", CONTRACT_TYPE_DIALOG_ID);
        args.putCharSequence("message_string", message);
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.ok));
        args.putString("negative_text", getString(R.string.cancel));
        args.putBoolean("cancel_event", true);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showLoading() {
        contentStates.showLoading();
    }

    @Override
    public void showError() {
        contentStates.showContent();
    }

    @Override
    public void showData(ServicesRootModel model) {
        if (model.regionName != null) {
            regionView.setText(model.regionName);
            final ClientSearchMethod searchMethod = model.searchMethod;
            searchMethodView.setText(DisplayFormats.getSearchMethodLabel(getActivity(), searchMethod));
            ViewUtils.setVisible(searchMethodView, true);
            updateFieldVisibility(searchMethod);
            if (searchMethod == ClientSearchMethod.ADDRESS) {
                cityView.setText(model.cityName);
                cityView.setEnabled(!model.cityState.disabled);
                streetView.setText(model.streetName);
                streetView.setEnabled(!model.streetState.disabled);
                houseView.setText(model.houseName);
                houseView.setEnabled(!model.houseState.disabled);
                flatView.setText(model.flatName);
                flatView.setEnabled(!model.flatState.disabled);
            }
            ViewUtils.setVisible(detailsView, true);
            if (searchMethod != null && searchMethod != ClientSearchMethod.NONE && searchMethod != ClientSearchMethod.UNKNOWN) {
                ViewUtils.setVisible(submitButton, true);
            } else {
                ViewUtils.setVisible(submitButton, false);
            }
        } else {
            regionView.setText(null);
            ViewUtils.setVisible(searchMethodView, false);
            updateFieldVisibility(null);
            ViewUtils.setVisible(detailsView, false);
            ViewUtils.setVisible(submitButton, false);
        }
        valueView.setText(model.value);
        submitButton.setEnabled(model.submitEnabled);
        // The loaded state shows the content again (the progress only hid it).
        contentStates.showContent();
    }

    /**
     * Picks one of three layouts. ADDRESS shows the four address fields and hides the value item.
     * ACCOUNT, SERVICE_NUMBER and APPLICATION_NUMBER hide the address fields and show the value
     * item titled for that method. Any other method, null included, hides both.
     */
    public final void updateFieldVisibility(ClientSearchMethod searchMethod) {
        if (searchMethod == ClientSearchMethod.ADDRESS) {
            ViewUtils.setVisibleWithLayout(cityView, true);
            ViewUtils.setVisibleWithLayout(streetView, true);
            ViewUtils.setVisibleWithLayout(houseView, true);
            ViewUtils.setVisibleWithLayout(flatView, true);
            ViewUtils.setVisible(valueView, false);
        } else if (searchMethod == ClientSearchMethod.ACCOUNT ||
                searchMethod == ClientSearchMethod.SERVICE_NUMBER ||
                searchMethod == ClientSearchMethod.APPLICATION_NUMBER) {
            String title = searchMethodTitle(searchMethod);
            ViewUtils.setVisibleWithLayout(cityView, false);
            ViewUtils.setVisibleWithLayout(streetView, false);
            ViewUtils.setVisibleWithLayout(houseView, false);
            ViewUtils.setVisibleWithLayout(flatView, false);
            valueView.setTitle(title);
            ViewUtils.setVisible(valueView, true);
        } else {
            ViewUtils.setVisibleWithLayout(cityView, false);
            ViewUtils.setVisibleWithLayout(streetView, false);
            ViewUtils.setVisibleWithLayout(houseView, false);
            ViewUtils.setVisibleWithLayout(flatView, false);
            ViewUtils.setVisible(valueView, false);
        }
    }

    /**
     * Gives the title for the value item and the editor hint. Null, UNKNOWN and any method not
     * listed here give an empty string.
     */
    public final String searchMethodTitle(final ClientSearchMethod searchMethod) {
        if (searchMethod == ClientSearchMethod.ACCOUNT) {
            return getString(R.string.search_hint_account_number);
        } else if (searchMethod == ClientSearchMethod.SERVICE_NUMBER) {
            return getString(R.string.search_hint_service_number);
        } else if (searchMethod == ClientSearchMethod.APPLICATION_NUMBER) {
            return getString(R.string.search_hint_application_number);
        } else if (searchMethod == ClientSearchMethod.ADDRESS) {
            return getString(R.string.search_hint_address);
        } else if (searchMethod == ClientSearchMethod.NONE) {
            return getString(R.string.search_hint_no_identifier);
        } else {
            return "";
        }
    }

    @Override
    public void showError(String message) {
        messageStates.hideLoading();
        submitButton.setEnabled(true);
        messageView.setText(message);
        messageView.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_red));
        ViewUtils.setVisibleWithLayout(messageView, !JsonStringUtils.isEmpty(message));
    }

    @Override
    public void showSearchResult(String message) {
        messageStates.hideLoading();
        submitButton.setEnabled(true);
        messageView.setText(message);
        messageView.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_green));
        ViewUtils.setVisibleWithLayout(messageView, !JsonStringUtils.isEmpty(message));
    }

    @Override
    public void showSearchEmpty(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(Message message) {
        AlertDialogFragment fragment = AlertDialogFragment.withText(message.getTitle(), message.getText());
        fragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void launchSearch(Address address, SearchType searchType) {
        String hint = null;
        if (searchType == SearchType.CITY) hint = getString(R.string.hint_city);

        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("address", address);
        extras.putSerializable("search_type", searchType);
        extras.putParcelable("entity", null);
        BundleHelper.putStringWithClass(extras, "hint", hint, SearchFragment.class.getName(), "class_name");
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.search_pick_value_screen_title));
        startActivityForResult(intent, searchRequestCodes.get(searchType));
    }

    @Override
    public void launchFixedServices() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", FixedServicesFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.services_screen_title));
        intent.putExtra("toolbar", true);
        startActivity(intent);
    }

    @Override
    public void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void showSearchResult(boolean visible) {
        ViewUtils.setVisible(optionView, visible);
    }

    static {
        // Codes start at 101 and differ from the value editor's code 1, so the two kinds of result
        // can be told apart.
        searchRequestCodes = new HashMap<>();
        searchRequestCodes.put(SearchType.REGION, 101);
        searchRequestCodes.put(SearchType.CITY, 102);
        searchRequestCodes.put(SearchType.STREET, 103);
        searchRequestCodes.put(SearchType.HOUSE, 104);
        searchRequestCodes.put(SearchType.FLAT, 105);
    }
}

/*
 * Shows and edits the connection address of a new application: five address fields, a message line
 * and an action list, all filled from the ConnectionAddressModel that the presenter passes to
 * showData. Tapping a field asks the presenter to open search. openSearch starts SearchActivity
 * with one request code per address level, and onActivityResult writes the chosen value into the
 * interactor's ConnectionAddress, clears the application and notifies the interactor's listener.
 * Action list clicks reach this fragment through the Marker set as the adapter's listener. A reset
 * confirmed in the dialog arrives over the EventBus, on which the fragment is registered only
 * between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress;

import ui.advertising.ActionClickListener;
import renmerel.ui.RenmeRelFragment;
import app.accounts.view.AccountsView;
import app.accounts.view.ConnectionAddressAdapter;
import app.accounts.view.ConnectionAddressModel;
import search.SearchType;
import app.AppComponentHolder;
import app.ui.BaseFragment;
import app.ui.IntentBuilder;
import app.ui.Scenario;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import model.values.IdGenerator;
import interactor.AddressInteractor;
import app.ui.item.GenericValueItem;
import lce.LceController;
import app.documents.ui.ServiceTypeListFragment;
import app.ui2.ItemDiffCallback;
import app.repository.RegionRepository;
import app.repository.ApplicationRepository;

import android.app.Activity;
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

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Flat;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.accounts.AccountsFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ConnectionAddressFragment extends BaseFragment
        implements AccountsView {

    /**
     * Gives the reset confirmation dialog a unique id, so its ResultEvent can be told apart from
     * results of other dialogs on the same bus.
     */
    public static final int resetEventId = IdGenerator.nextId();

    public ConnectionAddressAdapter adapter;

    public TextView regionView;
    public TextView cityView;
    public TextView streetView;
    public TextView houseView;
    public TextView flatView;
    public TextView messageView;

    /**
     * A single listener serves all five address fields and dispatches on the id of the clicked
     * view.
     */
    public final AddressFieldClickListener clickListener = new AddressFieldClickListener(this);

    /**
     * Installed as the adapter listener in onCreateView; ActionItemClickListener and
     * SellerResetClickListener cast that listener back to Marker to reach this fragment.
     */
    public final Marker marker = new Marker(this);

    /**
     * Filled in by ConnectionAddressFragment$$PresentersBinder, which creates the presenter
     * through presenterFactory.
     */
    @InjectPresenter
    ConnectionAddressPresenter presenter;

    public ConnectionAddressPresenter.PresenterFactory presenterFactory;
    public EventBus eventBus;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Takes its collaborators from the app component; presenterFactory must be set here before
        // the binder's providePresenter reads it.
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        presenterFactory = (ConnectionAddressPresenter.PresenterFactory) appComponent.connectionAddressPresenterFactory.get();
        return true;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_services_connection_address, container, false);

        new LceController(
                root.findViewById(R.id.lceContent),
                root.findViewById(R.id.lceLoading),
                root.findViewById(R.id.lceError),
                root.findViewById(R.id.lceEmpty)
        );

        // Each field gets the shared clickListener; AddressFieldClickListener relies on these
        // exact view ids to pick the SearchType.
        regionView = root.findViewById(R.id.regionEditText);
        regionView.setOnClickListener(clickListener);
        cityView = root.findViewById(R.id.cityEditText);
        cityView.setOnClickListener(clickListener);
        streetView = root.findViewById(R.id.streetEditText);
        streetView.setOnClickListener(clickListener);
        houseView = root.findViewById(R.id.houseEditText);
        houseView.setOnClickListener(clickListener);
        flatView = root.findViewById(R.id.flatEditText);
        flatView.setOnClickListener(clickListener);
        messageView = root.findViewById(R.id.message);

        View next = root.findViewById(R.id.newConnectionButton);
        next.setOnClickListener(new ActionClickListener(3, this));

        adapter = new ConnectionAddressAdapter(requireContext());
        // The item click listeners drop every click while the adapter has no listener, so this
        // must be set for the action list to respond.
        adapter.listener = marker;
        RecyclerView recyclerView = root.findViewById(R.id.actionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

		return root;
	}

    @Override
    public final int getTitleResId() {
        return R.string.service_connection_header;
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_services_connection_address, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.itemInstallAddress:
                // The menu item only finishes the hosting activity; nothing is saved or cleared in
                // this branch.
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so a dialog result posted outside
        // that window is not handled here.
        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // On a confirmed reset, the application and then its connection address are cleared, a
        // rebuilt state is pushed, and then onComplete is called on every completion listener of
        // the application repository.
        if (event.id == resetEventId) {
            ConnectionAddressPresenter presenter = this.presenter;
            NewApplication application = presenter.application;
            application.clear();
            application.getConnectionAddress().clear();
            presenter.updateState(ConnectionAddressPresenter.buildState(presenter, null, false, false, null, 62));
            for (ApplicationRepository.CompletionListener listener : presenter.applicationRepository.listeners) {
                listener.onComplete();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the repository's current application to its storage under "order" each time
        // instance state is saved.
        ApplicationRepository repository = presenter.applicationRepository;
        NewApplication application = repository.application;
        repository.storage.write(application, "order");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request codes 1 to 5 come from openSearch (REGION 1, CITY
        // 2, STREET 3, HOUSE 4, FLAT 5) and code 7 from openAccounts; any other code is skipped.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Region region = (Region) readPayload(data);
                AddressInteractor interactor = presenter.addressInteractor;
                NewApplication application = interactor.application;
                ConnectionAddress connectionAddress = interactor.connectionAddress;
                RegionRepository addressSettings = interactor.addressSettings;
                // The region is null when nothing was picked or when readPayload saw a
                // simple_directory_entity; either way, the application, the saved region id, the
                // saved city and the address region are all cleared.
                if (region == null) {
                    application.clear();
                    addressSettings.saveRegionId(null);
                    addressSettings.saveCity(null);
                    connectionAddress.setRegion(null);
                    interactor.listener.onRegionChanged();
                } else if (!region.equals(connectionAddress.getRegion())) {
                    application.clear();
                    City city = null;
                    // Example: with saved region id A and a picked region B, B is saved and the
                    // saved city dropped, so the address gets no city. With saved id A and a
                    // picked region whose id is A, the city saved in prefs is restored.
                    if (!JsonStringUtils.equalsSafe(addressSettings.getSavedRegionId(), region.id)) {
                        addressSettings.saveRegionId(region.id);
                        addressSettings.saveCity(null);
                    } else {
                        // the saved city is kept only when it belongs to the chosen region
                        City savedCity = FilterPrefs.loadFromPrefs(addressSettings.context, City.class, "pref_city");
                        if (savedCity != null && JsonStringUtils.equalsSafe(savedCity.kladrRegion, region.id)) {
                            city = savedCity;
                        }
                    }
                    connectionAddress.setRegion(region);
                    connectionAddress.setCity(city);
                    interactor.listener.onRegionChanged();
                }
            } else if (requestCode == 2) {
                City city = (City) readPayload(data);
                AddressInteractor interactor = presenter.addressInteractor;
                ConnectionAddress connectionAddress = interactor.connectionAddress;
                // A null city, or one different from the current city, clears the application,
                // saves the city to the region settings and notifies the listener; picking the
                // same city does nothing.
                if (city == null || !city.equals(connectionAddress.getCity())) {
                    interactor.application.clear();
                    interactor.addressSettings.saveCity(city);
                    connectionAddress.setCity(city);
                    interactor.listener.onCityChanged();
                }
            } else if (requestCode == 3) {
                Street street = (Street) readPayload(data);
                AddressInteractor interactor = presenter.addressInteractor;
                ConnectionAddress connectionAddress = interactor.connectionAddress;
                // Street and house follow the city pattern, but nothing is written to the region
                // settings; only the address field changes.
                if (street == null || !street.equals(connectionAddress.getStreet())) {
                    interactor.application.clear();
                    connectionAddress.setStreet(street);
                    interactor.listener.onStreetChanged();
                }
            } else if (requestCode == 4) {
                House house = (House) readPayload(data);
                AddressInteractor interactor = presenter.addressInteractor;
                ConnectionAddress connectionAddress = interactor.connectionAddress;
                if (house == null || !house.equals(connectionAddress.getHouse())) {
                    interactor.application.clear();
                    connectionAddress.setHouse(house);
                    interactor.listener.onHouseChanged();
                }
            } else if (requestCode == 5) {
                // Flat results come in two forms: a simple directory entity, whose name becomes
                // the flat, or a Flat payload, whose entity name is used. A null name clears the
                // flat.
                SimpleDirectoryEntity flatEntity = data.getParcelableExtra("simple_directory_entity");
                if (flatEntity != null) {
                    String flat = flatEntity.getName();
                    AddressInteractor interactor = presenter.addressInteractor;
                    ConnectionAddress connectionAddress = interactor.connectionAddress;
                    if (flat == null || !flat.equals(connectionAddress.getFlat())) {
                        interactor.application.clear();
                        connectionAddress.setFlat(flat);
                        interactor.listener.onFlatChanged();
                    }
                } else {
                    Flat flat = (Flat) readPayload(data);
                    String flatName = null;
                    if (flat != null) {
                        flatName = flat.getEntityName();
                    }
                    AddressInteractor interactor = presenter.addressInteractor;
                    ConnectionAddress connectionAddress = interactor.connectionAddress;
                    if (flatName == null || !flatName.equals(connectionAddress.getFlat())) {
                        interactor.application.clear();
                        connectionAddress.setFlat(flatName);
                        interactor.listener.onFlatChanged();
                    }
                }
            } else if (requestCode == 7) {
                // The account info returned by the accounts screen is passed to the presenter as
                // is, without a null check here.
                TechCapability.AccountSbsInfo accountInfo = data.getParcelableExtra("payload");
                presenter.applyAccountInfo(accountInfo);
            }
        }
    }

    /**
     * Returns null whenever the result carries a "simple_directory_entity" extra, and otherwise
     * the "payload" parcelable; callers cast the result, so the payload type must match the
     * request code.
     */
    public static Parcelable readPayload(Intent data) {
        SimpleDirectoryEntity entity = data.getParcelableExtra("simple_directory_entity");
        if (entity != null) {
            return null;
        }

        return data.getParcelableExtra("payload");
    }

    @Override
    public final void showLoading(boolean loading) {
        ViewUtils.showProgress(this, loading, getString(R.string.wait));
    }

    @Override
    public final void openSearch(Address address, SearchType searchType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("scenario", Scenario.CREATE_APPLICATION);
        extras.putParcelable("address", address);
        extras.putSerializable("search_type", searchType);
        extras.putParcelable("entity", null);
        extras.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.address_search_hint));

        // Stays 0 for any SearchType not listed, and onActivityResult ignores results for code 0.
        int requestCode = 0;
        if (searchType == SearchType.REGION) {
            requestCode = 1;
        } else if (searchType == SearchType.CITY) {
            requestCode = 2;
        } else if (searchType == SearchType.STREET) {
            requestCode = 3;
        } else if (searchType == SearchType.HOUSE) {
            requestCode = 4;
        } else if (searchType == SearchType.FLAT) {
            requestCode = 5;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void openRenmeRel(String type) {
        // Opens SearchActivity with arguments from RenmeRelFragmentFactory and an empty title; it
        // is not started for a result.
        IntentBuilder builder = IntentBuilder.create(requireContext(), SearchActivity.class);
        builder.extras = RenmeRelFragment.RenmeRelFragmentFactory.newInstance(type);
        builder.title = "";
        builder.navType = 1;
        builder.startFrom(this);
    }

    @Override
    public final void openOrderProcessTypes(String type, ArrayList items) {
        // The type string travels under "id" next to the items, so the ServiceTypeListFragment
        // shown in the bottom sheet receives both.
        Bundle bundle = new Bundle();
        bundle.putString("id", type);
        bundle.putParcelableArrayList("items", items);
        IntentBuilder builder = IntentBuilder.create(requireContext(), BottomSheetActivity.class);
        Bundle extras = new Bundle();
        extras.putAll(bundle);
        extras.putString("class_name", ServiceTypeListFragment.class.getName());
        builder.extras = extras;
        builder.title = getString(R.string.process_types);
        builder.startFrom(this);
    }

    @Override
	public final void openSolraLia() {
		Intent intent = new Intent(getActivity(), FactoryActivity.class);
		Bundle args = new Bundle();
		args.putBoolean("contact_phone_set", false);
        args.putString("class_name", com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaFragment.class.getName());
        intent.putExtras(args);
		intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.connected_services));
		startActivity(intent);
	}

    @Override
    public final void openAccounts() {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", AccountsFragment.class.getName());
        ArgumentsBuilder builder = ArgumentsBuilder.of(bundle);
        builder.setTitle(getString(R.string.accounts));
        builder.setNavType();
		Intent intent = new Intent(getActivity(), BottomSheetActivity.class)
                .putExtras((Bundle) builder.arguments);
		// Started for a result with code 7, so the chosen account info returns through
		// onActivityResult to presenter.applyAccountInfo.
		startActivityForResult(intent, 7);
    }

    @Override
    public final void showData(ConnectionAddressModel model) {
        AddressModel address = model.address;
        bindField(regionView, address.getRegion(), address.getRegionState());
        bindField(cityView, address.getCity(), address.getCityState());
        bindField(streetView, address.getStreet(), address.getStreetState());
        bindField(houseView, address.getHouse(), address.getHouseState());
        bindField(flatView, address.getFlat(), address.getFlatState());

        String message = model.message;
        messageView.setText(message);
        // The message line is shown only when the text is not empty, so an empty or null message
        // hides it.
        ViewUtils.setVisibleWithLayout(messageView, JsonStringUtils.isNotEmpty(message));

        ArrayList items = adapter.items;
        // The old list is copied before the adapter's own list is cleared and refilled in place,
        // so the diff compares a snapshot with the new contents; a null model.items leaves the
        // list empty. DiffUtil then sends granular change notifications instead of a full refresh.
        ArrayList oldItems = new ArrayList<>(items);
        ItemDiffCallback diffCallback = adapter.diffCallback;
        diffCallback.oldItems = oldItems;
        items.clear();
        List<GenericValueItem<Object>> newItems = model.items;
        if (newItems != null) {
            items.addAll((Collection) newItems);
        }
        diffCallback.newItems = items;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
    }

    /**
     * Sets the text as given and enables the field unless the state is disabled; the state must
     * not be null.
     */
    public static void bindField(TextView view, String text, StateModel state) {
        view.setText(text);
        view.setEnabled(!state.disabled);
    }

    // Listener handed to the adapter; its item click listeners reach the fragment through it.
    public static class Marker {
        public final ConnectionAddressFragment fragment;

        Marker(ConnectionAddressFragment fragment) {
            this.fragment = fragment;
        }
    }

}

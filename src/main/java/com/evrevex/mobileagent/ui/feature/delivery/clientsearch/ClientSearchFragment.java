/*
 * Screen of the delivery flow that finds a client by a chosen method: by an address built step by
 * step (region, city, street, house, flat) or by a single typed value. Each pick is made in
 * another activity started for a result. onActivityResult writes the picked value into the
 * presenter's ClientSearchInteractor params and calls notifyChanged. The presenter then redraws
 * the screen through the ClientSearchView methods such as showData and showSearchData. The search
 * method is chosen in an AlertDialogFragment whose result arrives over the EventBus, which is
 * registered only between onStart and onStop. Two LceControllers split the screen: one for the
 * whole form and one for the bottom result area.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.clientsearch.ClientSearchData;
import app.clientsearch.ClientSearchView;
import app.clientsearch.ClientSearchViewModel;
import app.search2.ClientSearchInteractor;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import model.values.IdGenerator;
import javax.inject.Provider;
import app.AppComponentHolder;
import lce.LceController;
import app.config2.ServerMockPrefs;
import search.SearchType;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Flat;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.OperatorConnectInfo;
import com.evrevex.mobileagent.io.model.OperatorConnectInfoKt;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.MapUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ClientSearchFragment extends BaseFragment implements ClientSearchView {
	/**
	 * Taken once from IdGenerator when the class loads. onEventMainThread compares each incoming
	 * dialog result against it, so only results from the method picker shown in
	 * showSearchMethodPicker are handled.
	 */
	public static final int choiceDialogId = IdGenerator.nextId();

	/**
	 * Request code for each address step. launchSearch starts SearchActivity with it, and
	 * onActivityResult maps the code back with MapUtils.getKeyByValue, e.g. 103 gives STREET.
	 * Codes 1 and 2 are used by launchSearchValueEdit and launchServiceChoose and are checked
	 * first, so the codes here must differ from them and from each other.
	 */
	public static final HashMap<SearchType, Integer> requestCodesByType = new HashMap<>();
	static {
		requestCodesByType.put(SearchType.REGION, 101);
		requestCodesByType.put(SearchType.CITY, 102);
		requestCodesByType.put(SearchType.STREET, 103);
		requestCodesByType.put(SearchType.HOUSE, 104);
		requestCodesByType.put(SearchType.FLAT, 105);
	}

	/**
	 * Assigned by Moxy through ClientSearchFragment$$PresentersBinder. onActivityResult, onPause
	 * and the dialog handler read its interactor, items, cache and order data directly, so they
	 * assume binding has already happened.
	 */
	@InjectPresenter
	ClientSearchPresenter presenter;

	public ScrollView scrollView;
	public ItemView methodItem;
	public ItemView valueItem;
	public View addressContainer;
	public TextView regionView;
	public TextView cityView;
	public TextView streetView;
	public TextView houseView;
	public TextView flatView;
	public View nextButton;
	public TextView errorView;
	public ItemView districtItem;
	public ItemView houseItem;
	public ItemView flatItem;
	public View clearButton;

	/**
	 * Each listener is created once with the fragment and shared by several views.
	 * itemClickListener serves the method and value rows; clickListener serves the city, street,
	 * house and flat fields.
	 */
	public final ClientSearchItemListener itemClickListener = new ClientSearchItemListener(this);
	public final AddressFieldListener clickListener = new AddressFieldListener(this);
	/**
	 * mainViewState switches the whole form between content, loading, error and empty.
	 * bottomViewState covers only the bottom result area and is built with a content view and a
	 * loading view, but no error or empty view.
	 */
	public LceController mainViewState;
	public LceController bottomViewState;

	public EventBus eventBus;
	/**
	 * Given to the presenter binder, whose providePresenter calls get() on it and casts the result
	 * to ClientSearchPresenter.
	 */
	public Provider presenterProvider;

	/**
	 * Pulls the event subscriber, tracker, EventBus and presenter provider from the global
	 * AppComponentHolder component, then always returns true.
	 */
	@Override
	public final boolean hasPresenter() throws IllegalStateException {
		AppComponent component = AppComponentHolder.component;
		eventSubscriber = component.eventSubscriberProvider.get();
		tracker = component.trackerProvider.get();
		eventBus = component.eventBusProvider.get();
		presenterProvider = component.clientSearchPresenterProvider;
		return true;
	}

	@Override
	public final boolean hasMenu() {
		return true;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.delivery_client_search_menu, menu);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The whole layout is inflated here and every view field is looked up from it. Views that
		// later call back into the presenter get their listeners in this method.
		View view = inflater.inflate(R.layout.delivery_client_search_fragment, container, false);
		View contentView = view.findViewById(R.id.delivery_client_search_container);
		View loadingView = view.findViewById(R.id.delivery_client_search_loading);
		View emptyView = view.findViewById(R.id.delivery_client_search_empty);
		View errorStateView = view.findViewById(R.id.delivery_client_search_error);
		// The constructor takes content, loading, error and empty in that order, which differs
		// from the order of the lookups above.
		mainViewState = new LceController(contentView, loadingView, errorStateView, emptyView);
		// The content view doubles as the ScrollView, which scrollToBottom scrolls.
		scrollView = (ScrollView) contentView;
		methodItem = (ItemView) view.findViewById(R.id.search_method_field);
		methodItem.setOnItemClickListener(itemClickListener);
		valueItem = (ItemView) view.findViewById(R.id.client_search_value_field);
		valueItem.setOnItemClickListener(itemClickListener);
		addressContainer = view.findViewById(R.id.address_container);

		// The region view gets no click listener here, unlike the city, street, house and flat
		// fields below.
		regionView = (TextView) view.findViewById(R.id.region);

		cityView = (TextView) view.findViewById(R.id.city_field);
		cityView.setOnClickListener(clickListener);

		streetView = (TextView) view.findViewById(R.id.street_field);
		streetView.setOnClickListener(clickListener);

		houseView = (TextView) view.findViewById(R.id.house_field);
		houseView.setOnClickListener(clickListener);

		flatView = (TextView) view.findViewById(R.id.flat_field);
		flatView.setOnClickListener(clickListener);

		clearButton = view.findViewById(R.id.delivery_client_search_clear_button);
		clearButton.setOnClickListener(new ConnectionAddressListener(this));
		nextButton = view.findViewById(R.id.next_button);
		nextButton.setOnClickListener(new RefreshListener(this));
		errorView = (TextView) view.findViewById(R.id.error);

		districtItem = (ItemView) view.findViewById(R.id.district);
		// The district row skips the presenter and opens the connected-services screen directly.
		districtItem.setOnItemClickListener(v -> launchConnectedServices());

		houseItem = (ItemView) view.findViewById(R.id.avaliable_house);
		houseItem.setOnItemClickListener(new SearchResultListener(this));

		flatItem = (ItemView) view.findViewById(R.id.avaliable_flats);
		flatItem.setOnClickListener(new EquipmentDeliveryListener(this));

		// Built without error or empty views, so only content and loading states have views of
		// their own.
		bottomViewState = new LceController(view.findViewById(R.id.bottom_container),
				view.findViewById(R.id.bottom_loading),
				null,
				null);

		return view;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored entirely, so a cancelled pick leaves the
		// params unchanged. Code 2 is the service choice, code 1 is the value editor, and any
		// other code is looked up in requestCodesByType.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				// The payload of a service-choice result is a FixClientInfo.
				FixClientInfo response = (FixClientInfo) data.getSerializableExtra("payload");
				DeliveryApplication application = presenter.deliveryApplication;
				if (response != null) {
					Region region = application.getConnectionAddress().getRegion();
					// Only when the payload is non-null and ServerMockPrefs enables operator
					// connect for the connection region must a matching operator be found.
					// Otherwise control falls through to 248.
					if (ServerMockPrefs.isRegionOperatorConnectAvailable(region)) {
						OperatorConnect.OperatorType operatorType = response.getOperatorType(presenter.orderInfo);
						// first known operator of the chosen type
						OperatorConnectInfo info = null;
						Iterable<OperatorConnectInfo> infos = presenter.operatorConnectInfos;
						if (infos != null) {
							for (OperatorConnectInfo candidate : infos) {
								if (candidate.getType() == operatorType) {
									info = candidate;
									break;
								}
							}
						}
						// Only the first candidate whose type matches is examined. If it is
						// missing or not available, an error dialog is shown and the flow does not
						// proceed.
						if (info != null && info.isAvailable()) {
							application.setFixClientInfo(response);
							application.setOperatorConnect(OperatorConnectInfoKt.toOperatorConnect(info));
							presenter.proceed();
							return;
						}
						((ClientSearchView) presenter.getViewState())
								.showErrorMessage(new Message("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u044e\u0442 \u043f\u0440\u0430\u0432\u0430 \u043d\u0430 \u0432\u044b\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u043e\u0439 \u0443\u0441\u043b\u0443\u0433\u0438"));
						return;
					}
				}
				// Reached when the payload is null or the region has no operator connect. The
				// payload is stored as-is, including null, and the presenter proceeds.
				application.setFixClientInfo(response);
				presenter.proceed();
			} else if (requestCode == 1) {
				// The edited string replaces the search value. notifyChanged lets the interactor's
				// listeners react to the new params.
				String value = data.getStringExtra("payload");
				ClientSearchInteractor interactor = presenter.clientSearchInteractor;
				interactor.params.setValue(value);
				interactor.notifyChanged();
			} else {
				// A code missing from the map gives a null type, and the result is ignored.
				SearchType type = (SearchType) MapUtils.getKeyByValue(requestCodesByType, requestCode);
				if (type != null) {
					if (type == SearchType.REGION) {
						Region region = (Region) getParcelableResult(data);
						// Region changes are left to the presenter rather than written into the
						// address here.
						presenter.changeRegion(region);
					} else if (type == SearchType.CITY) {
						City city = (City) getParcelableResult(data);
						ClientSearchInteractor interactor = presenter.clientSearchInteractor;
						Address address = interactor.params.getAddress();
						// A new or null city is stored, and street, house, building and flat are
						// cleared because they belonged to the old city. Picking the same city
						// again changes nothing and sends no notification. For example, re-picking
						// the current city keeps the chosen street.
						if (city == null || !city.equals(address.getCity())) {
							address.setCity(city);
							address.setStreet(null);
							address.setHouse(null);
							address.setBuilding(null);
							address.setFlat(null);
							interactor.notifyChanged();
						}
					} else if (type == SearchType.STREET) {
						Street street = (Street) getParcelableResult(data);
						ClientSearchInteractor interactor = presenter.clientSearchInteractor;
						Address address = interactor.params.getAddress();
						// The same rule one level down: a different or null street clears house,
						// building and flat.
						if (street == null || !street.equals(address.getStreet())) {
							address.setStreet(street);
							address.setHouse(null);
							address.setBuilding(null);
							address.setFlat(null);
							interactor.notifyChanged();
						}
					} else if (type == SearchType.HOUSE) {
						House house = (House) getParcelableResult(data);
						ClientSearchInteractor interactor = presenter.clientSearchInteractor;
						Address address = interactor.params.getAddress();
						// A new house replaces only the house, while building and flat are kept.
						if (house == null || !house.equals(address.getHouse())) {
							address.setHouse(house);
							interactor.notifyChanged();
						}
					} else if (type == SearchType.FLAT) {
						// A flat can come back in two forms. A SimpleDirectoryEntity supplies its
						// name, and a Flat supplies its entity name. The address stores the flat
						// as a plain string in both cases, and notifies only when that string
						// changes or is null.
						SimpleDirectoryEntity simpleDirectoryEntity = data.getParcelableExtra("simple_directory_entity");
						if (simpleDirectoryEntity != null) {
							ClientSearchInteractor interactor = presenter.clientSearchInteractor;
							String name = simpleDirectoryEntity.getName();
							Address address = interactor.params.getAddress();
							if (name == null || !name.equals(address.getFlat())) {
								address.setFlat(name);
								interactor.notifyChanged();
							}
						} else {
							Flat flat = (Flat) getParcelableResult(data);
							String flatName = flat != null ? flat.getEntityName() : null;
							ClientSearchInteractor interactor = presenter.clientSearchInteractor;
							Address address = interactor.params.getAddress();
							if (flatName == null || !flatName.equals(address.getFlat())) {
								address.setFlat(flatName);
								interactor.notifyChanged();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the "payload" parcelable only when the result has no "simple_directory_entity"
	 * extra, and null otherwise. For example, a city result that carries a directory entity yields
	 * a null city, so the city branch clears the address from the city down.
	 */
	public static Parcelable getParcelableResult(Intent result) {
		SimpleDirectoryEntity entity = result.getParcelableExtra("simple_directory_entity");
		if (entity != null) {
			return null;
		} else {
			return result.getParcelableExtra("payload");
		}
	}

	@Override
	public final void launchSearch(Address address, SearchType type) {
		// Only the city search gets a hint; every other type passes a null hint.
		String hint = type == SearchType.CITY ? getString(R.string.hint_select_city) : null;
		Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
		Bundle args = new Bundle();
		args.putParcelable("address", address);
		args.putSerializable("search_type", type);
		args.putParcelable("entity", null);
		args.putString("hint", hint);
		args.putString("class_name", SearchFragment.class.getName());
		searchIntent.putExtras(args);
		searchIntent.putExtra("nav_type", 1);
		searchIntent.putExtra("android.intent.extra.TITLE", getString(R.string.choose));
		// The request code is chosen by type, so the result returns to the matching branch of
		// onActivityResult.
		startActivityForResult(searchIntent, requestCodesByType.get(type));
	}

	@Override
	public final void launchServiceChoose(ClientSearchParams params) {
		// Opens the service choice in a bottom sheet with no options menu or search. Request code
		// 2 routes its FixClientInfo result to the first branch of onActivityResult.
		Intent intent = new Intent(getActivity(), BottomSheetActivity.class);
		Bundle args = new Bundle();
		args.putBoolean("without_options_menu", true);
		args.putBoolean("without_search", true);
		args.putSerializable("params", params);
		Bundle fragmentArgs = new Bundle();
		// The fragment arguments are a copy of args plus the class name. ArgumentsBuilder then
		// adds the title and nav type before the bundle becomes the intent extras.
		fragmentArgs.putAll(args);
		fragmentArgs.putString("class_name", com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment.class.getName());
		ArgumentsBuilder builder = ArgumentsBuilder.of(fragmentArgs);
		builder.setTitle(getString(R.string.delivery_add_service_info));
		builder.setNavType();
		intent.putExtras((Bundle) builder.arguments);
		startActivityForResult(intent, 2);
	}

	@Override
	public final void launchSearchValueEdit(String value, ClientSearchMethod method) {
		// Opens a single form field prefilled with the current value and a hint for the method.
		// Request code 1 returns the edited string as "payload".
		Intent intent = new Intent(getActivity(), FormElementActivity.class);
		Bundle args = new Bundle();
		args.putString("hint", getMethodHint(method));
		args.putString("value", value);
		args.putString("class_name", "com.evrevex.mobileagent.ui.feature.common.FormElementFragment");
		intent.putExtras(args);
		intent.putExtra("nav_type", 1);
		intent.putExtra("android.intent.extra.TITLE", getString(R.string.choose));
		startActivityForResult(intent, 1);
	}

	@Override
	public final void launchConnectedEquipment(ClientSearchParams params) {
		Intent intent = new Intent(getActivity(), FactoryActivity.class);
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		args.putString("class_name", com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentFragment.class.getName());
		intent.putExtras(args);
		intent.putExtra("nav_type", 1);
		intent.putExtra("android.intent.extra.TITLE", getString(R.string.connected_equipment));
		// Started without a request code, so this screen sends nothing back to onActivityResult.
		startActivity(intent);
	}

	public final void updateFieldsVisibility(ClientSearchMethod method) {
		// There are three cases. ADDRESS shows the address fields and the clear button and hides
		// the value row. ACCOUNT, SERVICE_NUMBER and APPLICATION_NUMBER hide the address fields
		// and show the value row, titled with the method hint. Any other method, including null,
		// hides both.
		if (method == ClientSearchMethod.ADDRESS) {
			ViewUtils.setVisibleWithLayout(regionView, true);
			ViewUtils.setVisibleWithLayout(cityView, true);
			ViewUtils.setVisibleWithLayout(streetView, true);
			ViewUtils.setVisibleWithLayout(houseView, true);
			ViewUtils.setVisibleWithLayout(flatView, true);
			ViewUtils.setVisible(clearButton, true);

			ViewUtils.setVisible(valueItem, false);
		} else if (method == ClientSearchMethod.ACCOUNT || method == ClientSearchMethod.SERVICE_NUMBER || method == ClientSearchMethod.APPLICATION_NUMBER) {
			String hint = getMethodHint(method);

			ViewUtils.setVisibleWithLayout(regionView, false);
			ViewUtils.setVisibleWithLayout(cityView, false);
			ViewUtils.setVisibleWithLayout(streetView, false);
			ViewUtils.setVisibleWithLayout(houseView, false);
			ViewUtils.setVisibleWithLayout(flatView, false);
			ViewUtils.setVisible(clearButton, false);

			valueItem.setTitle(hint);
			ViewUtils.setVisible(valueItem, true);
		} else {
			ViewUtils.setVisibleWithLayout(regionView, false);
			ViewUtils.setVisibleWithLayout(cityView, false);
			ViewUtils.setVisibleWithLayout(streetView, false);
			ViewUtils.setVisibleWithLayout(houseView, false);
			ViewUtils.setVisibleWithLayout(flatView, false);
			ViewUtils.setVisible(clearButton, false);

			ViewUtils.setVisible(valueItem, false);
		}
	}

	@Override
	public final void showLoading() {
		mainViewState.showLoading();
	}

	@Override
	public final void showError() {
		mainViewState.showError();
	}

	@Override
	public final void showSearchMethodPicker(List<Item> items) {
		// Titles are kept in list order, so the index the dialog returns lines up with
		// presenter.items in onEventMainThread. This assumes the same list is passed here.
		String[] methodNames = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			methodNames[i] = items.get(i).getTitle();
		}
		Bundle args = new Bundle();
		args.putCharSequence("title", getString(R.string.client_search_method));
		args.putInt("id", choiceDialogId);
		args.putBoolean("single_choice", true);
		args.putCharSequenceArray("items", methodNames);
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(args);
		dialog.show(getFragmentManager(), "MessageDialog");
	}

	@Override
	public final void showSearchData(ClientSearchData clientSearchData) {
		// Searching is finished, so the next button is enabled again.
		nextButton.setEnabled(true);
		if (JsonStringUtils.isNotEmpty(clientSearchData.label)) {
			errorView.setText(clientSearchData.label);
			// clientSearchData.count is passed to ContextCompat.getColor as the color resource for
			// the label.
			errorView.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), clientSearchData.count));
			ViewUtils.setVisibleWithLayout(errorView, true);
		} else {
			ViewUtils.setVisibleWithLayout(errorView, false);
		}
		// A single flag shows or hides the district, house and flat rows together.
		ViewUtils.setVisible(districtItem, clientSearchData.enabled);
		ViewUtils.setVisible(houseItem, clientSearchData.enabled);
		ViewUtils.setVisible(flatItem, clientSearchData.enabled);
		bottomViewState.showContent();
	}

	@Override
	public final void showSearchLoading() {
		// The next button is disabled while a search runs and is re-enabled by showSearchData or
		// showSearchError.
		nextButton.setEnabled(false);
		bottomViewState.showLoading();
	}

	@Override
	public final void showSearchError() {
		nextButton.setEnabled(true);
		bottomViewState.showError();
	}

	@Override
	public final void showData(ClientSearchViewModel viewModel) {
		// With no region there is nothing to search, so the method row, all fields, the address
		// container and the next button are hidden. Otherwise the method label and its fields are
		// shown. Address texts and states are filled only for ADDRESS.
		if (viewModel.region != null) {
			ClientSearchMethod method = viewModel.method;
			methodItem.setText(DisplayFormats.getSearchMethodLabel(getActivity(), method));
			ViewUtils.setVisible(methodItem, true);
			updateFieldsVisibility(method);
			if (method == ClientSearchMethod.ADDRESS) {
				setTextAndState(regionView, viewModel.region, new StateModel(false, true,true));
				setTextAndState(cityView, viewModel.city, viewModel.cityField);
				setTextAndState(streetView, viewModel.street, viewModel.streetField);
				setTextAndState(houseView, viewModel.house, viewModel.houseField);
				setTextAndState(flatView, viewModel.flat, viewModel.flatField);
			}
			ViewUtils.setVisible(addressContainer, true);
			// The next button is hidden for a null, NONE or UNKNOWN method. Its enabled state is
			// set separately below from searchEnabled.
			if (method == null || method == ClientSearchMethod.NONE || method == ClientSearchMethod.UNKNOWN) {
				ViewUtils.setVisible(nextButton, false);
			} else {
				ViewUtils.setVisible(nextButton, true);
			}
		} else {
			ViewUtils.setVisible(methodItem, false);
			updateFieldsVisibility(null);
			ViewUtils.setVisible(addressContainer, false);
			ViewUtils.setVisible(nextButton, false);
		}
		// These rows are updated in both branches, even when they are hidden.
		valueItem.setText(viewModel.value);
		nextButton.setEnabled(viewModel.searchEnabled);
		flatItem.setText(viewModel.deviceNumber);
		flatItem.setHint(viewModel.title);
		mainViewState.showContent();
	}

	/**
	 * Returns an empty string for any method not listed, including null and UNKNOWN.
	 * updateFieldsVisibility uses this as the value-row title.
	 */
	public final String getMethodHint(ClientSearchMethod method) {
		if (method == ClientSearchMethod.ACCOUNT) {
			return getString(R.string.hint_select_account);
		} else if (method == ClientSearchMethod.SERVICE_NUMBER) {
			return getString(R.string.hint_select_service_number);
		} else if (method == ClientSearchMethod.APPLICATION_NUMBER) {
			return getString(R.string.hint_select_application);
		} else if (method == ClientSearchMethod.ADDRESS) {
			return getString(R.string.hint_select_address);
		} else if (method == ClientSearchMethod.NONE) {
			return getString(R.string.hint_select_none);
		} else {
			return "";
		}
	}

	/**
	 * Delivered on the main thread, and only while the fragment is registered between onStart and
	 * onStop.
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public void onEventMainThread(AlertDialogFragment.ResultEvent result) {
		if (result.id == choiceDialogId) {
			int which = result.which;
			// Ignores results from other dialogs and indices outside presenter.items, such as -1
			// or an index equal to its size.
			if (which >= 0 && which < presenter.items.size()) {
				ClientSearchMethod method = ClientSearchMethod.getByName(presenter.items.get(which).getId());
				ClientSearchInteractor interactor = presenter.clientSearchInteractor;
				// Switching to another method clears the value, since it belonged to the old
				// method. notifyChanged fires even when the same method is picked again.
				if (method != interactor.params.getMethod()) {
					interactor.params.setMethod(method);
					interactor.params.setValue(null);
				}
				interactor.notifyChanged();
			}
		}
	}

	@Override
	public final void showErrorText(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void showErrorMessage(Message message) {
		AlertDialogFragment.withText(message.getTitle(), message.getText())
				.show(getFragmentManager(), "MessageDialog");
	}

	@Override
	public final void scrollToBottom() {
		// The full scroll is posted with a 150 ms delay instead of running at once.
		scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 150);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes the hosting activity instead of popping back.
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// On every pause the current params are written to the presenter's cache under
		// "delivery_client_search_params".
		ClientSearchParams params = presenter.clientSearchInteractor.params;
		presenter.cache.write(params, "delivery_client_search_params");
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Registration is paired with the unregister in onStop, which happens before super.onStop.
		eventBus.register(this);
	}

	@Override
	public final void onStop() {
		eventBus.unregister(this);
		super.onStop();
	}

	/**
	 * The view is enabled exactly when stateModel.disabled is false; no other StateModel field is
	 * read here.
	 */
	public static void setTextAndState(TextView view, String text, StateModel stateModel) {
		view.setText(text);
		view.setEnabled(!stateModel.disabled);
	}


	/**
	 * Opens the found client's connected services (the services screen of the delivery flow).
	 */
	public final void launchConnectedServices() {
		// Unlike launchConnectedEquipment, this passes no search params, only the class name, nav
		// type and title.
		Intent intent = new Intent(getActivity(), FactoryActivity.class);
		intent.putExtra("class_name", "com.evrevex.mobileagent.ui.feature.delivery.solralia.SolraLiaFragment");
		intent.putExtra("nav_type", 1);
		intent.putExtra("android.intent.extra.TITLE", getString(R.string.connected_services));
		startActivity(intent);
	}

}

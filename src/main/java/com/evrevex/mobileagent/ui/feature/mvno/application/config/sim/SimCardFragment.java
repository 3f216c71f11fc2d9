/*
 * Shows and edits one SIM card of an MVNO application. showData fills the widgets from a
 * TariffViewModel, and user taps reach the Moxy-injected presenter through one shared click
 * listener and one shared switch listener. Each picker or search screen opened here is started
 * with startActivityForResult under its own request code. onActivityResult writes the returned
 * value into the interactor's SimCard and clears the interactor's cache. Dialog results are
 * matched back by id through EventBus events, which arrive only while the fragment is registered
 * between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import android.app.Activity;
import lce.LceController;

import app.ui.DisplayFormats;
import app.ui.BaseFragment;

import app.simcard.SimCardView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import bolts.Task;

import app.tariffs.TariffViewModel;

import simsearch.SearchType;

import app.di.AppComponent;
import app.AppComponentHolder;

import app.dialog.AlertDialogFragment;


import app.application.logic.RepositoryHolder;
import app.application.logic.SimCardInteractor;

import model.values.IdGenerator;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices.DeviceModelsFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.SimCardSearchFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services.ServicesFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.AccountComparator;
import com.google.android.material.snackbar.Snackbar;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimCardFragment extends BaseFragment implements SimCardView {
    /**
     * Tag the delete-confirmation dialog and the discard-changes dialog, so the ResultEvent
     * handler can tell which dialog the user answered.
     */
    public static final int confirmRequestId;
    public static final int closeRequestId;
    /**
     * Filled by the generated binder's bind(). The instance is created by presenterFactory from
     * the "sim_card_id" argument.
     */
    @InjectPresenter
    SimCardPresenter presenter;

    public LceController stateLayout;

    public ItemView numberTypeView;
    public ItemView federalNumberView;
    public ItemView cardNumberView;
    public ItemView cityNumberView;
    public ItemView simTypeView;
    public ItemView tariffView;
    public ItemView costView;

    public ItemViewSwitch relatedSwitch;
    public ItemViewSwitch searchInStockSwitch;
    public ItemViewSwitch advertisingSwitch;

    public ItemViewSwitch usbModemSwitch;
    public ItemView usbModemModel;
    public ItemView usbModemSerial;

    public ItemViewSwitch gsmPhoneSwitch;
    public ItemView gsmModelView;
    public ItemView gsmSerialView;
    public ItemView gsmServiceView;

    /**
     * Each listener is shared by every clickable row or switch wired in onCreateView. Each
     * receives this fragment so it can reach the presenter.
     */
    public final SimCardClickListener itemClickListener = new SimCardClickListener(this);
    public final SimCardSwitchListener switchChangeListener = new SimCardSwitchListener(this);

    public EventBus eventBus;
    public SimCardPresenter.Factory presenterFactory;
    /**
     * Kept so showErrorText can dismiss the previous snackbar before showing a new one, and so
     * onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    static {
        // Both ids are taken once when the class loads, so every instance of this fragment uses
        // the same pair.
        confirmRequestId = IdGenerator.nextId();
        closeRequestId = IdGenerator.nextId();
    }

    /**
     * Pulls collaborators from the global app component instead of using constructor injection.
     * presenterFactory must be set here because the binder's providePresenter reads it when it
     * creates the presenter.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.eventBus = appComponent.eventBusProvider.get();
        this.presenterFactory = (SimCardPresenter.Factory) appComponent.simCardPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    /**
     * For a new card (no "sim_card_id" argument), shows a yes/no discard prompt tagged
     * closeRequestId and returns true to consume the back press. A "yes" then reaches navigateBack
     * through the ResultEvent handler. For an existing card it returns false, so normal back
     * handling goes on.
     */
    @Override
    public final boolean isBackPressHandled() {
        Bundle arguments = getArguments();
        if (arguments.getString("sim_card_id") == null) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("message_string", "Введенные данные не сохранятся. Продолжить?");
            bundle.putBoolean("double_button", true);
            bundle.putString("positive_text", getString(R.string.yes));
            bundle.putString("negative_text", getString(R.string.no));
            bundle.putInt("id", closeRequestId);
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setArguments(bundle);
            alertDialogFragment.show(getFragmentManager(), "MessageDialog");
            return true;
        }
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // An empty or missing "sim_card_id" means a new card and selects the new-card menu. An
        // existing card gets the not_new variant.
        menuInflater.inflate(JsonStringUtils.isEmpty(getArguments().getString("sim_card_id")) ? R.menu.agreement_stage_config_simcard : R.menu.agreement_stage_config_simcard_not_new, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Called with false here. The ResultEvent handler calls it again with true once
                // the dialog tagged confirmRequestId is accepted.
                this.presenter.confirmRemoveSimCard(false);
                return true;
            case R.id.action_confirm:
                SimCardPresenter simCardPresenter = this.presenter;
                // An invalid form keeps the user on this screen, but the item is still reported as
                // handled.
                if (!simCardPresenter.cache.isValid()) {
                    return true;
                }
                SimCard simCard = simCardPresenter.simCard;
                if (simCard != null) {
                    RepositoryHolder repositoryHolder = simCardPresenter.applicationInteractor;
                    // The card is added only after the application task succeeds, with the
                    // continuation run on the UI thread. navigateBack below does not wait for it,
                    // and a null simCard skips the save but still leaves the screen.
                    repositoryHolder.applicationRepository.getApplicationTask().onSuccess(task -> repositoryHolder.addSimCard(task, simCard), Task.UI_THREAD_EXECUTOR, null);
                }
                simCardPresenter.getViewState().navigateBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Request codes: 1 number
        // type, 2 phone search, 3 IMSI search, 4 tariff, 5 GSM model, 6 GSM serial, 7 GSM service,
        // 8 USB model, 9 USB serial.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                NumberType numberType = (NumberType) data.getSerializableExtra("payload");
                SimCardInteractor simCardInteractor = this.presenter.interactor;
                // The old number type is read before it is overwritten so the two can be compared.
                // When they differ, the numbers, SIM type, tariff, info and devices are all reset,
                // so nothing chosen under the old type survives.
                NumberType numberType2 = simCardInteractor.simCard.getNumberType();
                simCardInteractor.simCard.setNumberType(numberType);
                if (!AccountComparator.areEqual(numberType, numberType2)) {
                    simCardInteractor.simCard.setFederalNumber(null);
                    simCardInteractor.simCard.setCardNumber(null);
                    simCardInteractor.simCard.setCityNumber(null);
                    simCardInteractor.simCard.setSimType(null);
                    simCardInteractor.simCard.setTariff(null);
                    simCardInteractor.simCard.setInfo(null);
                    simCardInteractor.simCard.clearDevices();
                }
                // Runs whether or not the type changed, so the next read sees the new number type.
                simCardInteractor.clearCache();
            } else if (requestCode == 2) {
                // Phone and IMSI searches return the same SimCardInfo type. Only the SearchType
                // passed on tells the presenter which search produced it.
                SimCardInfo simCardInfo = (SimCardInfo) extractPayload(data);
                this.presenter.applySimCardInfo(simCardInfo, SearchType.PHONE);
            } else if (requestCode == 3) {
                SimCardInfo simCardInfo2 = (SimCardInfo) extractPayload(data);
                this.presenter.applySimCardInfo(simCardInfo2, SearchType.IMSI);
            } else if (requestCode == 4) {
                Tariff tariff = (Tariff) extractPayload(data);
                SimCardPresenter simCardPresenter = this.presenter;
                // A blocking loader is shown before the cost calculation starts. continueWith
                // hides it on the UI thread once the task completes, whether it succeeded or
                // failed.
                simCardPresenter.getViewState().showCommonLoading(simCardPresenter.resources.context.getString(R.string.loading), true);
                simCardPresenter.interactor.calculateSimCost(tariff).continueWith(simCardPresenter::hideCommonLoading, Task.UI_THREAD_EXECUTOR, null);
            } else if (requestCode == 5) {
                DeviceModelEntity deviceModelEntity = (DeviceModelEntity) extractPayload(data);
                SimCardInteractor simCardInteractor2 = this.presenter.interactor;
                Device device = simCardInteractor2.simCard.getGsmPhone();
                device.setId(deviceModelEntity.getId());
                device.setCost(deviceModelEntity.getCost());
                device.setModel(deviceModelEntity.getName());
                // Choosing a new phone model clears the chosen service, because the service picker
                // lists services for a given model id (see launchGsmPhoneServiceEdit).
                device.setService(null);
                device.setServiceId(null);
                simCardInteractor2.clearCache();
            } else if (requestCode == 7) {
                ServiceEntity serviceEntity = (ServiceEntity) extractPayload(data);
                SimCardInteractor simCardInteractor3 = this.presenter.interactor;
                Device device2 = simCardInteractor3.simCard.getGsmPhone();
                // Only the service fields change; the phone's model, id and cost stay as they
                // were.
                device2.setServiceId(serviceEntity.getId());
                device2.setService(serviceEntity.getName());
                simCardInteractor3.clearCache();
            } else if (requestCode == 8) {
                DeviceModelEntity deviceModelEntity2 = (DeviceModelEntity) extractPayload(data);
                SimCardInteractor simCardInteractor4 = this.presenter.interactor;
                Device device3 = simCardInteractor4.simCard.getUsbModem();
                // Unlike the phone branch, no service fields are touched for the modem.
                device3.setId(deviceModelEntity2.getId());
                device3.setCost(deviceModelEntity2.getCost());
                device3.setModel(deviceModelEntity2.getName());
                simCardInteractor4.clearCache();
            } else if (requestCode == 6) {
                SimCardPresenter simCardPresenter3 = this.presenter;
                // Serial editors return a plain string under "payload" instead of a Parcelable, so
                // extractPayload is not used here.
                String stringExtra = data.getStringExtra("payload");
                SimCardInteractor simCardInteractor5 = simCardPresenter3.interactor;
                simCardInteractor5.simCard.getGsmPhone().setSerialNumber(stringExtra);
                simCardInteractor5.clearCache();
            } else if (requestCode == 9) {
                SimCardPresenter simCardPresenter2 = this.presenter;
                String stringExtra2 = data.getStringExtra("payload");
                SimCardInteractor simCardInteractor6 = simCardPresenter2.interactor;
                simCardInteractor6.simCard.getUsbModem().setSerialNumber(stringExtra2);
                simCardInteractor6.clearCache();
            }
        }
    }

    /**
     * Uses the same dialog keys as the discard prompt in isBackPressHandled. confirmRequestId
     * routes a "yes" to confirmRemoveSimCard(true).
     */
    @Override
    public final void showDeleteConfirmation(String message) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("message_string", message);
        bundle.putBoolean("double_button", true);
        bundle.putString("positive_text", getString(R.string.yes));
        bundle.putString("negative_text", getString(R.string.no));
        bundle.putInt("id", confirmRequestId);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sim_card, container, false);
        // Switches between the content, loading, error and empty containers. showLoading and
        // showError use it, and showData ends by showing the content.
        this.stateLayout = new LceController(view.findViewById(R.id.state_content), view.findViewById(R.id.state_loading), view.findViewById(R.id.state_error), view.findViewById(R.id.state_empty));
        this.relatedSwitch = (ItemViewSwitch) view.findViewById(R.id.related_switch);
        this.relatedSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        ItemViewSwitch searchInStockSwitch = (ItemViewSwitch) view.findViewById(R.id.in_stock_switch);
        this.searchInStockSwitch = searchInStockSwitch;
        searchInStockSwitch.setOnCheckedChangeListener(this.switchChangeListener);

        ItemView numberTypeView = (ItemView) view.findViewById(R.id.number_type_view);
        this.numberTypeView = numberTypeView;
        numberTypeView.setOnItemClickListener(this.itemClickListener);
        ItemView federalNumberView = (ItemView) view.findViewById(R.id.federal_number_view);
        this.federalNumberView = federalNumberView;
        federalNumberView.setOnItemClickListener(this.itemClickListener);
        // Federal number and tariff are the two rows marked as required in their titles.
        ViewUtils.markTitleRequired(this.federalNumberView);
        ItemView cardNumberView = (ItemView) view.findViewById(R.id.card_number_view);
        this.cardNumberView = cardNumberView;
        cardNumberView.setOnItemClickListener(this.itemClickListener);

        // City number and SIM type get no click listener. They are read-only rows that showData
        // fills from the card's search info.
        this.cityNumberView = (ItemView) view.findViewById(R.id.city_number_view);
        this.simTypeView = (ItemView) view.findViewById(R.id.sim_type_view);

        ItemView tariffView = (ItemView) view.findViewById(R.id.tariff_view);
        this.tariffView = tariffView;
        tariffView.setOnItemClickListener(this.itemClickListener);
        // The red colour applies to the tariff warning message that showData shows or hides.
        this.tariffView.setMessageColor(ContextCompat.getColor(getActivity(), R.color.red));
        ViewUtils.markTitleRequired(this.tariffView);
        this.costView = (ItemView) view.findViewById(R.id.cost_view);

        ItemViewSwitch advertisingSwitch = (ItemViewSwitch) view.findViewById(R.id.advertising_switch);
        this.advertisingSwitch = advertisingSwitch;
        advertisingSwitch.setOnCheckedChangeListener(this.switchChangeListener);

        ItemViewSwitch gsmPhoneSwitch = (ItemViewSwitch) view.findViewById(R.id.gsm_phone_switch);
        this.gsmPhoneSwitch = gsmPhoneSwitch;
        gsmPhoneSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        ItemView gsmModelView = (ItemView) view.findViewById(R.id.gsm_phone_model_view);
        this.gsmModelView = gsmModelView;
        gsmModelView.setOnItemClickListener(this.itemClickListener);
        ItemView gsmSerialView = (ItemView) view.findViewById(R.id.gsm_phone_serial_view);
        this.gsmSerialView = gsmSerialView;
        gsmSerialView.setOnItemClickListener(this.itemClickListener);
        ItemView gsmServiceView = (ItemView) view.findViewById(R.id.gsm_phone_service_view);
        this.gsmServiceView = gsmServiceView;
        gsmServiceView.setOnItemClickListener(this.itemClickListener);

        ItemViewSwitch usbModemSwitch = (ItemViewSwitch) view.findViewById(R.id.usb_modem_switch);
        this.usbModemSwitch = usbModemSwitch;
        usbModemSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        ItemView usbModemModel = (ItemView) view.findViewById(R.id.usb_modem_model_view);
        this.usbModemModel = usbModemModel;
        usbModemModel.setOnItemClickListener(this.itemClickListener);
        ItemView usbModemSerial = (ItemView) view.findViewById(R.id.usb_modem_serial_view);
        this.usbModemSerial = usbModemSerial;
        usbModemSerial.setOnItemClickListener(this.itemClickListener);
        
        // Device detail rows start hidden. showData reveals them only when the matching switch is
        // checked.
        ViewUtils.setVisible(this.gsmModelView, false);
        ViewUtils.setVisible(this.gsmSerialView, false);
        ViewUtils.setVisible(this.gsmServiceView, false);
        ViewUtils.setVisible(this.usbModemModel, false);
        ViewUtils.setVisible(this.usbModemSerial, false);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes any error snackbar still on screen so it does not outlive the fragment.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so dialog result events reach this fragment only while
        // it is started.
        this.eventBus.register(this);
    }

    @Override
    public final void onStop() {
        this.eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.CancelEvent cancelEvent) {
        int id = cancelEvent.id;
        SimCardPresenter simCardPresenter = this.presenter;
        // Only the presenter's own confirmation dialog reacts to cancel. Cancelling the delete or
        // discard dialogs does nothing.
        if (id == SimCardPresenter.confirmationId) {
            simCardPresenter.confirmationAction.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent resultEvent) {
        int id = resultEvent.id;
        // A "yes" on the delete prompt confirms removal, and a "yes" on the discard prompt closes
        // the screen.
        if (id == confirmRequestId) {
            this.presenter.confirmRemoveSimCard(true);
        } else if (id == closeRequestId) {
            navigateBack();
        }
        SimCardPresenter simCardPresenter = this.presenter;
        // This check sits outside the if-chain above, so each event is also tested against the
        // presenter's confirmationId after the fragment's own ids.
        if (id == SimCardPresenter.confirmationId) {
            simCardPresenter.confirmationAction.confirm();
        }
    }

    @Override
    public final void showData(TariffViewModel tariffViewModel) {
        SimCard simCard = tariffViewModel.simCard;
        Tariff tariff = simCard.getTariff();

        // Listeners are detached while the switches are set from the model, so these programmatic
        // setChecked calls do not feed changes back to the presenter. They are reattached below.
        this.relatedSwitch.setOnCheckedChangeListener(null);
        this.searchInStockSwitch.setOnCheckedChangeListener(null);
        this.advertisingSwitch.setOnCheckedChangeListener(null);
        this.gsmPhoneSwitch.setOnCheckedChangeListener(null);
        this.usbModemSwitch.setOnCheckedChangeListener(null);

        // The switch shows the inverse of isRelated. It is locked for a SINGLE contract type.
        this.relatedSwitch.setChecked(!simCard.isRelated());
        this.relatedSwitch.setEnabled(simCard.getContractType() != ContractType.SINGLE);
        this.searchInStockSwitch.setChecked(simCard.isSearchInStock());
        this.advertisingSwitch.setChecked(simCard.isAdvertising());

        Device device = simCard.getGsmPhone();
        // With no phone device, the switch is unchecked and every phone detail row is hidden.
        if (device != null) {
            boolean isChecked = device.isChecked();
            this.gsmModelView.setText(device.getModel());
            this.gsmSerialView.setText(device.getSerialNumber());
            this.gsmServiceView.setText(device.getService());
            this.gsmPhoneSwitch.setChecked(isChecked);
            ViewUtils.setVisible(this.gsmModelView, isChecked);
            ViewUtils.setVisible(this.gsmSerialView, isChecked);
            ViewUtils.setVisible(this.gsmServiceView, isChecked);
        } else {
            this.gsmPhoneSwitch.setChecked(false);
            ViewUtils.setVisible(this.gsmModelView, false);
            ViewUtils.setVisible(this.gsmSerialView, false);
            ViewUtils.setVisible(this.gsmServiceView, false);
        }

        // The modem switch appears only when the tariff includes a modem. For example, with no
        // tariff, isModemIncluded is false: the switch is hidden and unchecked and its rows are
        // hidden, even if a modem is stored on the card.
        boolean isModemIncluded = tariff != null && tariff.isModemIncluded();
        ViewUtils.setVisible(this.usbModemSwitch, isModemIncluded);
        Device usbModem = simCard.getUsbModem();
        if (usbModem != null && isModemIncluded) {
            boolean isChecked2 = usbModem.isChecked();
            this.usbModemModel.setText(usbModem.getModel());
            this.usbModemSerial.setText(usbModem.getSerialNumber());
            this.usbModemSwitch.setChecked(isChecked2);
            ViewUtils.setVisible(this.usbModemModel, isChecked2);
            ViewUtils.setVisible(this.usbModemSerial, isChecked2);
        } else {
            this.usbModemSwitch.setChecked(false);
            ViewUtils.setVisible(this.usbModemModel, false);
            ViewUtils.setVisible(this.usbModemSerial, false);
        }

        this.relatedSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        this.searchInStockSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        this.advertisingSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        this.gsmPhoneSwitch.setOnCheckedChangeListener(this.switchChangeListener);
        this.usbModemSwitch.setOnCheckedChangeListener(this.switchChangeListener);

        this.numberTypeView.setText(simCard.getNumberType() != null ? simCard.getNumberType().getTitle() : null);
        this.federalNumberView.setText(simCard.getFederalNumber());
        this.cardNumberView.setText(simCard.getCardNumber());
        // With search info present, an empty city number or SIM type shows the "none" string.
        // Without info, both rows are blank.
        if (simCard.getInfo() != null) {
            if (!JsonStringUtils.isEmpty(simCard.getCityNumber())) {
                this.cityNumberView.setText(simCard.getCityNumber());
            } else {
                this.cityNumberView.setText(getString(R.string.none));
            }
            if (!JsonStringUtils.isEmpty(simCard.getSimType())) {
                this.simTypeView.setText(simCard.getSimType());
            } else {
                this.simTypeView.setText(getString(R.string.none));
            }
        } else {
            this.cityNumberView.setText(null);
            this.simTypeView.setText(null);
        }
        if (tariff != null) {
            this.tariffView.setText(tariff.getName());
            // A non-empty message from the view model is shown under the tariff name; otherwise
            // the message row is hidden.
            if (!JsonStringUtils.isEmpty(tariffViewModel.message)) {
                this.tariffView.setMessage(tariffViewModel.message);
                this.tariffView.setMessageVisible(0);
            } else {
                this.tariffView.setMessageVisible(8);
            }
            // The cost is stored in kopecks and formatted for display. A null cost clears the row.
            this.costView.setText(tariff.getCost() != null ? DisplayFormats.formatKopecksLong(tariff.getCost().longValue()) : null);
        } else {
            this.tariffView.setText(null);
            this.tariffView.setMessageVisible(8);
            this.costView.setText(null);
        }
        // A tariff can be picked only once a number type is set, since changing the type resets
        // the tariff.
        this.tariffView.setEnabled(simCard.getNumberType() != null);
        this.stateLayout.showContent();
    }

    @Override
    public final void showDialog(AlertDialogFragment.Builder builder) {
        AlertDialogFragment fromBuilder = AlertDialogFragment.fromBuilder(builder);
        fromBuilder.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void launchSearch(SearchType searchType, SimCard simCard) {
        Bundle bundle;
        // PHONE uses request code 2 and IMSI uses 3. Any other search type launches nothing.
        if (searchType == SearchType.PHONE) {
            bundle = new Bundle();
            bundle.putSerializable("sim_card", simCard);
            bundle.putSerializable("search_type", searchType);
            bundle.putString("class_name", SimCardSearchFragment.class.getName());
            startSearchActivity(2, bundle);
        } else if (searchType == SearchType.IMSI) {
            bundle = new Bundle();
            bundle.putSerializable("sim_card", simCard);
            bundle.putSerializable("search_type", searchType);
            bundle.putString("class_name", SimCardSearchFragment.class.getName());
            startSearchActivity(3, bundle);
        }
    }

    @Override
    public final void launchTariffs(SimCard simCard) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("sim_card", simCard);
        // The tariff picker receives the whole current SimCard. Its result comes back as request
        // code 4.
        bundle.putString("class_name", com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs.TariffsFragment.class.getName());
        startFactoryActivity(4, bundle);
    }

    @Override
    public final void launchGsmPhoneModelEdit(String str) {
        Bundle bundle = new Bundle();
        // The model list is filtered by device type. The phone picker and the modem picker share
        // DeviceModelsFragment and are told apart only by request code 5 or 8.
        bundle.putSerializable("device_type", DeviceType.GSM_PHONE);
        bundle.putString("class_name", DeviceModelsFragment.class.getName());
        startFactoryActivity(5, bundle);
    }

    @Override
    public final void launchGsmPhoneSerialNumberEdit(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.imei));
        // Pre-fills the editor with the current serial. The edited text comes back under "payload"
        // with request code 6.
        bundle.putString("value", str);
        String cls = "com.evrevex.mobileagent.ui.feature.common.FormElementFragment";
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        bundle.putString("class_name", cls); intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.phone_number_title));
        startActivityForResult(intent, 6);
    }

    @Override
    public final void launchGsmPhoneServiceEdit(String str) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_type", DeviceType.GSM_PHONE);
        // Passes the chosen phone model id so the service list matches that model.
        bundle.putString("device_model_id", str);
        bundle.putString("class_name", ServicesFragment.class.getName());
        startFactoryActivity(7, bundle);
    }

    @Override
    public final void launchUsbModemModelEdit(String str) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_type", DeviceType.USB_MODEM);
        bundle.putString("class_name", DeviceModelsFragment.class.getName());
        startFactoryActivity(8, bundle);
    }

    @Override
    public final void launchUsbModemSerialNumberEdit(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.serial_number));
        // Pre-fills the editor with the modem's current serial. The result returns with request
        // code 9.
        bundle.putString("value", str);
        String cls = "com.evrevex.mobileagent.ui.feature.common.FormElementFragment";
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        bundle.putString("class_name", cls); intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.phone_number_title));
        startActivityForResult(intent, 9);
    }

    @Override
    public final void navigateBack() {
        getActivity().finish();
    }

    @Override
    public final void showLoading() {
        this.stateLayout.showLoading();
    }

    @Override
    public final void showCommonLoading(String text, boolean visible) {
        ViewUtils.showProgress(this, visible, text);
    }

    @Override
    public final void showError() {
        this.stateLayout.showError();
    }

    @Override
    public final void showErrorText(String message) {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        View view = getView();
        // The new snackbar is stored so a later error or onDestroy can dismiss it.
        Snackbar make = ViewUtils.makeSnackbar(view, message, 0);
        this.snackbar = make;
        make.show();
    }

    @Override
    public final void showMessage(Message message) {
        AlertDialogFragment alertDialogFragmentWithText = AlertDialogFragment.withText(message.getTitle(), message.getText());
        alertDialogFragmentWithText.show(getFragmentManager(), "MessageDialog");
    }

    /**
     * The caller's extras are copied first, then nav_type is added. The request code alone decides
     * which onActivityResult branch handles the result.
     */
    public final void startFactoryActivity(int requestCode, Bundle extras) {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startFactoryActivity but opens SearchActivity with a title. It is used for the phone
     * and IMSI searches only.
     */
    public final void startSearchActivity(int requestCode, Bundle extras) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", getString(R.string.phone_number_title));
        startActivityForResult(intent, requestCode);
    }

    public static Parcelable extractPayload(Intent intent) {
        SimpleDirectoryEntity simpleDirectoryEntity = (SimpleDirectoryEntity) intent.getParcelableExtra("simple_directory_entity");
        return simpleDirectoryEntity != null ? null : (Parcelable) intent.getParcelableExtra("payload");
    }
}

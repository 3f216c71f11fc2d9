/*
 * Shows and edits one multiroom TV service inside a new application. The presenter pushes the
 * application into bindApplication. That method fills the device, tariff, fee, contract, service
 * and initiator rows, then switches to the content or empty layout. A tapped row either asks the
 * presenter's view state to open an initiator editor or starts a picker activity with its own
 * request code. onActivityResult writes the returned payload into the presenter's service data or
 * initiator and calls refreshView, which binds everything again. hasPresenter must fill
 * presenterFactory before the presenter is provided, and the event bus is registered only between
 * onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.config.multiroom;

import static com.evrevex.mobileagent.util.CollectionUtils.isEmpty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionMethod;
import com.evrevex.mobileagent.io.model.Initiator;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.ServiceData;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.config.devicenumber.DeviceNumberFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import d4.ContractValidator;

import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import app.ui.FieldState;

import multiroomview.MultiroomView;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;

import app.di.AppComponent;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.ui.feature.config.connectionmethod.ConnectionMethodFragment;
import com.evrevex.mobileagent.ui.feature.config.contracttype.ContractTypeFragment;
import com.evrevex.mobileagent.ui.feature.config.onetimeoffer.OneTimeOfferFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiroomFragment extends BaseFragment implements MultiroomView {
    public static final int DEFAULT_CODE = 0;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches each one to the
     * field its payload fills, so the values must stay distinct from each other.
     */
    private static final int DEVICE_NUMBER = 298;
    private static final int APPLICATION_SERVICE_MULTIROOM_CONTRACT_TYPE = 401;
    private static final int APPLICATION_SERVICE_MULTIROOM_ONETIME_OFFER = 402;
    private static final int APPLICATION_SERVICE_MULTIROOM_CONNECTION_METHOD = 403;
    private static final int APPLICATION_SERVICE_MULTIROOM_ACCOUNT_NUMBER = 601;
    private static final int APPLICATION_SERVICE_MULTIROOM_INITIATOR_FULL_NAME = 501;
    private static final int APPLICATION_SERVICE_MULTIROOM_INITIATOR_NUMBER = 502;
    private static final int APPLICATION_SERVICE_MULTIROOM_INITIATOR_PHONE = 503;
    /**
     * Assigned by MultiroomFragment$$PresentersBinder from presenterFactory, never within this
     * class.
     */
    @InjectPresenter
    public MultiroomPresenter presenter;
    /**
     * Injected in hasPresenter; bindApplication uses it to decide whether the contract, service
     * and initiator sections are shown at all.
     */
    public ContractValidator applicationChecker;
    public EventBus eventBus;
    public MultiroomPresenter.PresenterFactory presenterFactory;
    /**
     * Created in onCreateView; switches the screen among its content, progress, error and empty
     * layouts.
     */
    public LceController stateSwitcher;
    /**
     * View fields are looked up in onCreateView and stay null before it runs, so bindApplication
     * and the listeners rely on the view having been created first.
     */
    public ItemView mainDeviceNumberView;
    public ItemView tariffView;
    public ItemView technologyView;
    public TextView infoView;
    public ItemView contractTypeView;
    public ItemView oneTimeOfferView;
    public ItemView connectionMethodView;
    public ItemView accountView;
    public ItemView deviceNumberView;
    public ItemView primaryDeviceNumberView;
    public ItemView initiatorFullNameView;
    public ItemView initiatorNumberView;
    public ItemView initiatorPhoneView;
    public ItemView linkedOrdersView;
    public View contractView;
    public View serviceInfoView;
    public View initiatorView;

    /**
     * getServiceTypeInfo reads "service_type" back, and "class_name" travels with the arguments
     * carrying this class's name. Without these arguments getArguments returns null and
     * getServiceTypeInfo throws.
     */
    public static Bundle newArguments(ServiceTypeInfo serviceTypeInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", serviceTypeInfo);
        bundle.putString("class_name", MultiroomFragment.class.getName());
        return bundle;
    }

    /**
     * Pulls every dependency from the application component, including the base fragment's
     * eventSubscriber and tracker, and always returns true. The presenterFactory set here is what
     * the presenter binder calls, so this must run before the presenter is provided.
     */
    @Override
    public boolean hasPresenter() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        applicationChecker = component.contractValidatorProvider.get();
        eventBus = component.eventBusProvider.get();
        presenterFactory = (MultiroomPresenter.PresenterFactory) component.multiroomPresenterFactory.get();
        return true;
    }

    /**
     * The cast assumes "service_type" holds a ServiceTypeInfo, as newArguments stores it.
     */
    public ServiceTypeInfo getServiceTypeInfo() {
        return (ServiceTypeInfo) getArguments().getSerializable("service_type");
    }

    /**
     * Each call redraws the whole screen from the application. The multiroom entry is looked up by
     * this screen's service type; when there is none, the empty layout is shown and no row is
     * touched.
     */
    @Override
    public void bindApplication(NewApplication application, ServiceInfo serviceInfo, boolean canEdit) {
        ServiceMultiroom multiroom = application.getMultiroom(getServiceTypeInfo().getServiceType());
        if (multiroom == null) {
            stateSwitcher.showEmpty();
            return;
        }

        ServiceIptv serviceIptv = application.getIptv();

        // Main device number
        String deviceNumber = multiroom.getDeviceNumber();
        // A null device number is shown as the new-device label instead of an empty row.
        mainDeviceNumberView.setText(deviceNumber != null ? deviceNumber : getString(R.string.iptv_device_new));
        // The main device row is tappable only when both the loaded IPTV service (serviceInfo) and
        // the application's IPTV entry exist. For example, serviceInfo set but getIptv returning
        // null leaves the row unselectable with no listener.
        if (serviceInfo != null) {
            if (serviceIptv != null) {
                mainDeviceNumberView.setSelectable(true);
                mainDeviceNumberView.setOnItemClickListener(deviceNumberClickListener);
            } else {
                mainDeviceNumberView.setSelectable(false);
                mainDeviceNumberView.setOnItemClickListener(null);
            }
        } else {
            mainDeviceNumberView.setSelectable(false);
            mainDeviceNumberView.setOnItemClickListener(null);
        }
        // Tariff
        CharSequence tariffText = serviceInfo != null ? (deviceNumber != null ? getText(R.string.iptv_tariff) : (multiroom.getTariff() != null ? multiroom.getTariff().getTitle() : null)) : (multiroom.getTariff() != null ? multiroom.getTariff().getTitle() : null);
        // With serviceInfo loaded and a device number present, the fixed tariff label is shown;
        // otherwise the multiroom tariff title, or null when no tariff is set. For example,
        // serviceInfo null and no tariff give null text, so the hint below asks the user to choose
        // a tariff.
        tariffView.setText(tariffText);
        tariffView.setHint(isEmpty(tariffText) ? getString(R.string.iptv_tariff_choose) : null);
        // Technology
        String technologyText = multiroom.getTechnology() != null ? multiroom.getTechnology().getTitle() : null;
        // The technology title, or null when none is set; the choose hint appears only for empty
        // text.
        technologyView.setText(technologyText);
        technologyView.setHint(isEmpty(technologyText) ? getString(R.string.iptv_technology_choose) : null);
        // Info
        if (application.getMultiroom(getServiceTypeInfo().getServiceType()) != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The subscription fee is formatted from kopecks. A missing total, or one equal to the
            // Pay.NULL sentinel, shows "--" instead.
            Pay multiroomTotal = application.getTotal(getServiceTypeInfo().getServiceType());
            sb.append(ViewUtils.labeledText(getContext(), R.string.label_fee_subscription,
                    multiroomTotal != null && !multiroomTotal.equals(Pay.NULL)
                            ? DisplayFormats.formatKopecksLong(multiroomTotal.fee) : "--"));
            infoView.setText(sb);
        } else {
            infoView.setText(null);
        }
        // The info line is hidden whenever its text ended up empty, as after setText(null).
        ViewUtils.setVisible(infoView, !isEmpty(infoView.getText()));


        // The contract, service and initiator sections are filled only when the validator accepts
        // the application. Otherwise the four blocks are hidden and only the header rows above
        // stay visible.
        if (applicationChecker.isValid(application)) {
            // Contract
            ServiceData sd = multiroom.getServiceData();

            // When the validator accepts, service data and initiator are expected to be non-null;
            // a null here would throw NullPointerException as soon as it is read.
            String contractTypeText = sd.getContractType() != null ? sd.getContractType().getName() : null;
            String oneTimeOfferText = sd.getOneTimeOffer() != null ? sd.getOneTimeOffer().getName() : null;
            String connectionMethodText = sd.getConnectionMethod() != null ? sd.getConnectionMethod().getName() : null;

            contractTypeView.setText(contractTypeText);
            oneTimeOfferView.setText(oneTimeOfferText);
            connectionMethodView.setText(connectionMethodText);

            // The third argument tells applyHintState whether the field currently holds a value.
            ViewUtils.applyHintState(contractTypeView, FieldState.SELECTED, !isEmpty(contractTypeText));
            ViewUtils.applyHintState(oneTimeOfferView, FieldState.SELECTED, !isEmpty(oneTimeOfferText));
            ViewUtils.applyHintState(connectionMethodView, FieldState.SELECTED, !isEmpty(connectionMethodText));
            // The connection method row is bound like the others but kept hidden.
            ViewUtils.setVisible(connectionMethodView, false);

            // Service
            accountView.setSelectable(false);
            // The account row is not selectable, which matches the no-op listener wired to it in
            // onCreateView.
            accountView.setText(sd.getAccountTitle());
            deviceNumberView.setText(sd.getDeviceNumber());
            primaryDeviceNumberView.setText(sd.getPrimaryDeviceNumber());

            ViewUtils.applyHintState(accountView, FieldState.SELECTED, !isEmpty(sd.getAccountTitle()));
            ViewUtils.applyHintState(deviceNumberView, FieldState.SELECTED, !isEmpty(sd.getDeviceNumber()));
            ViewUtils.applyHintState(primaryDeviceNumberView, FieldState.SELECTED, !isEmpty(sd.getPrimaryDeviceNumber()));

            // Initiator
            Initiator initiator = multiroom.getInitiator();
            initiatorFullNameView.setText(initiator.getFullName());
            initiatorNumberView.setText(initiator.getNumber());
            // The phone is stored in the form normalizePhone returns and is formatted back here
            // for display.
            initiatorPhoneView.setText(PhoneUtils.formatPhone(initiator.getPhone()));

            // Initiator rows use the CONFIGURED hint state, while contract and service rows use
            // SELECTED.
            ViewUtils.applyHintState(initiatorFullNameView, FieldState.CONFIGURED, !isEmpty(initiator.getFullName()));
            ViewUtils.applyHintState(initiatorNumberView, FieldState.CONFIGURED, !isEmpty(initiator.getNumber()));
            ViewUtils.applyHintState(initiatorPhoneView, FieldState.CONFIGURED, !isEmpty(initiator.getPhone()));

            // The contract block is hidden here as in the other branch, so its rows stay out of
            // sight whatever they hold.
            ViewUtils.setVisible(contractView, false);
            ViewUtils.setVisible(serviceInfoView, true);
            ViewUtils.setVisible(initiatorView, true);
            ViewUtils.setVisible(linkedOrdersView, true);

            // canEdit comes from MultiroomPresenter.refreshView; when the same validator accepts
            // here, it is true only if there are no linked orders. The one-time offer also needs a
            // chosen contract type, so canEdit true with no contract type still leaves that row
            // disabled.
            contractTypeView.setEnabled(canEdit);
            oneTimeOfferView.setEnabled(canEdit && !isEmpty(contractTypeText));
            connectionMethodView.setEnabled(canEdit);
            accountView.setEnabled(canEdit);
            deviceNumberView.setEnabled(canEdit);
            primaryDeviceNumberView.setEnabled(canEdit);
            initiatorFullNameView.setEnabled(canEdit);
            initiatorNumberView.setEnabled(canEdit);
            initiatorPhoneView.setEnabled(canEdit);
        } else {
            ViewUtils.setVisible(contractView, false);
            ViewUtils.setVisible(serviceInfoView, false);
            ViewUtils.setVisible(initiatorView, false);
            ViewUtils.setVisible(linkedOrdersView, false);
        }
        // Reached in both branches, so the progress layout shown by showLoading is always replaced
        // once the application is bound.
        stateSwitcher.showContent();
    }

    public boolean isCancelable() {
        return true;
    }

    /**
     * The presenter calls this before the IPTV service load; bindApplication later switches to
     * content or empty.
     */
    @Override
    public void showLoading() {
        stateSwitcher.showLoading();
    }

    /**
     * Opens the device number picker in FactoryActivity, built the same way as newArguments,
     * except that "service_type" carries a ServiceType rather than a ServiceTypeInfo. The result
     * comes back under DEVICE_NUMBER.
     */
    @Override
    public void navigateToDeviceNumber(ServiceType serviceType) {
        Intent i = new Intent(getActivity(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", serviceType);
        bundle.putString("class_name", DeviceNumberFragment.class.getName());
        i.putExtras(bundle);
        i.putExtra("nav_type", 1);
        i.putExtra("android.intent.extra.TITLE", getString(R.string.title_device_number));

        startActivityForResult(i, DEVICE_NUMBER);
    }

    /**
     * The repository is refreshed on every return, cancelled or not, before any payload is
     * applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data);

        presenter.applicationRepository.refresh();

        // Payloads are applied only on RESULT_OK; a cancelled picker or editor leaves the
        // application as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DEVICE_NUMBER) {
                // The returned device number is read but not applied
                data.getStringExtra("payload");
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_INITIATOR_FULL_NAME) {
                // Each branch writes the payload into the presenter's initiator or service data
                // and then calls refreshView so the rows show the new value.
                presenter.getInitiator2().setFullName(data.getStringExtra("payload"));
                presenter.refreshView();
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_INITIATOR_NUMBER) {
                presenter.getInitiator2().setNumber(data.getStringExtra("payload"));
                presenter.refreshView();
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_INITIATOR_PHONE) {
                // The phone is kept in its normalised form; bindApplication formats it again for
                // display.
                String phone = PhoneUtils.normalizePhone(data.getStringExtra("payload"));
                presenter.getInitiator2().setPhone(PhoneUtils.normalizePhone(phone));
                presenter.refreshView();
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_CONTRACT_TYPE) {
                // Contract type and account arrive as Parcelable extras, while one-time offer and
                // connection method arrive as Serializable. Each cast must match how the picker
                // put its payload.
                presenter.getServiceData2().setContractType((ContractType) data.getParcelableExtra("payload"));
                presenter.refreshView();
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_ONETIME_OFFER) {
                presenter.getServiceData2().setOneTimeOffer((ServiceLira) data.getSerializableExtra("payload"));
                presenter.refreshView();
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_CONNECTION_METHOD) {
                presenter.getServiceData2().setConnectionMethod((ConnectionMethod) data.getSerializableExtra("payload"));
                presenter.refreshView();
            } else if (requestCode == APPLICATION_SERVICE_MULTIROOM_ACCOUNT_NUMBER) {
                // Only the account of the returned ServiceInfo is stored in the service data.
                ServiceInfo serviceInfo = (ServiceInfo) data.getParcelableExtra("payload");
                presenter.getServiceData2().setAccountNumber(serviceInfo.getAccount());
                presenter.refreshView();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the done action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_service_multiroom_config, container, false);

        // LceController takes the main, progress, error and empty layouts; showContent,
        // showLoading and showEmpty switch among them.
        stateSwitcher = new LceController(root.findViewById(R.id.layout_main), root.findViewById(R.id.layout_progress), root.findViewById(R.id.layout_error), root.findViewById(R.id.layout_empty));
        mainDeviceNumberView = (ItemView) root.findViewById(R.id.main_device_number);
        tariffView = (ItemView) root.findViewById(R.id.tariff);
        technologyView = (ItemView) root.findViewById(R.id.technology);
        infoView = (TextView) root.findViewById(R.id.info);

        // Tariff and technology titles may wrap over several lines instead of being cut to one.
        tariffView.getTextView().setSingleLine(false);
        technologyView.getTextView().setSingleLine(false);

        contractView = root.findViewById(R.id.service_contract);
        contractTypeView = (ItemView) root.findViewById(R.id.contract_type);
        oneTimeOfferView = (ItemView) root.findViewById(R.id.one_time_offer);
        connectionMethodView = (ItemView) root.findViewById(R.id.connection_method);

        serviceInfoView = root.findViewById(R.id.service_info);
        accountView = (ItemView) root.findViewById(R.id.account);
        deviceNumberView = (ItemView) root.findViewById(R.id.device_number);
        primaryDeviceNumberView = (ItemView) root.findViewById(R.id.primary_device_number);

        initiatorView = root.findViewById(R.id.service_initiator);
        initiatorFullNameView = (ItemView) root.findViewById(R.id.initiator_full_name);
        initiatorNumberView = (ItemView) root.findViewById(R.id.initiator_number);
        initiatorPhoneView = (ItemView) root.findViewById(R.id.initiator_phone);

        // The three contract rows share one listener that tells them apart by view id in
        // onTypeClick.
        contractTypeView.setOnItemClickListener(typeClickListener);
        oneTimeOfferView.setOnItemClickListener(typeClickListener);
        connectionMethodView.setOnItemClickListener(typeClickListener);

        // Taps on the service rows go to a no-op listener and are ignored.
        accountView.setOnItemClickListener(unselectableClickListener);
        deviceNumberView.setOnItemClickListener(unselectableClickListener);
        primaryDeviceNumberView.setOnItemClickListener(unselectableClickListener);

        // The initiator rows share a listener that opens the editor for the tapped field with its
        // stored value.
        initiatorFullNameView.setOnItemClickListener(initiatorClickListener);
        initiatorNumberView.setOnItemClickListener(initiatorClickListener);
        initiatorPhoneView.setOnItemClickListener(initiatorClickListener);

        linkedOrdersView = (ItemView) root.findViewById(R.id.linked_orders);
        // Linked orders and the action button get no click handling.
        linkedOrdersView.setOnItemClickListener(null);

        root.findViewById(R.id.action).setOnClickListener(null);

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Done closes the hosting activity without setting a result; values returned by pickers
        // and editors were already written into the presenter's objects when they arrived.
        if (itemId == R.id.done) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, taken from the service type info in the
        // arguments.
        setToolbarTitle(DisplayFormats.getServiceTypeInfoName(getContext(), getServiceTypeInfo()));
    }

    public int getNavType() {
        return 0;
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means the fragment gets events only
        // while started and is never registered twice, which EventBus rejects.
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Dialog results need no handling on this screen
    }

    /**
     * Reached through the presenter's view state from onInitiatorClick. The current value is
     * prefilled, and the edited text returns under the full-name request code.
     */
    @Override
    public void openInitiatorFullNameEditor(String name) {
        Intent i = new Intent(getActivity(), FormElementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.config_service_initiator_full_name));
        bundle.putString("value", name);
        bundle.putString("class_name", FormElementFragment.class.getName());
        i.putExtras(bundle);
        i.putExtra("nav_type", 1);
        i.putExtra("android.intent.extra.TITLE", getString(R.string.empty));
        startActivityForResult(i, APPLICATION_SERVICE_MULTIROOM_INITIATOR_FULL_NAME);
    }

    /**
     * Same editor as the full-name one, but with the initiator-number hint and request code.
     */
    @Override
    public void openInitiatorNumberEditor(String number) {
        Intent i = new Intent(getActivity(), FormElementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.config_service_initiator_number));
        bundle.putString("value", number);
        bundle.putString("class_name", FormElementFragment.class.getName());
        i.putExtras(bundle);
        i.putExtra("nav_type", 1);
        i.putExtra("android.intent.extra.TITLE", getString(R.string.empty));
        startActivityForResult(i, APPLICATION_SERVICE_MULTIROOM_INITIATOR_NUMBER);
    }

    @Override
    public void openPhoneEditor(String phone) {
        Intent i = new Intent(getActivity(), FormElementActivity.class);
        Bundle bundle = new Bundle();
        // The phone editor gets no hint, but it does get an input mask and a validation error
        // message.
        bundle.putString("hint", null);
        bundle.putString("value", phone);
        bundle.putString("mask", "+7(###) ###-##-##");
        bundle.putString("error", getString(R.string.validator_phone));
        bundle.putString("class_name", FormElementFragment.class.getName());
        i.putExtras(bundle);
        i.putExtra("nav_type", 1);
        i.putExtra("android.intent.extra.TITLE", getString(R.string.empty));
        startActivityForResult(i, APPLICATION_SERVICE_MULTIROOM_INITIATOR_PHONE);
    }

    /**
     * These listeners are created with the fragment, before onCreateView wires them, so they are
     * never null when set; the method references are bound to this instance.
     */
    public final ItemView.ItemClickListener typeClickListener = this::onTypeClick;
    public final ItemView.ItemClickListener unselectableClickListener = view -> { };
    public final ItemView.ItemClickListener initiatorClickListener = this::onInitiatorClick;
    /**
     * Reads the presenter and the service type only when tapped, and is attached only when
     * bindApplication makes the main device row selectable.
     */
    public final ItemView.ItemClickListener deviceNumberClickListener = view -> presenter.getViewState().navigateToDeviceNumber(getServiceTypeInfo().getServiceType());

    /**
     * A contract row tapped (OptionClickListener 1, in no file): its choice opens in FactoryActivity
     * for the result that onActivityResult writes into the service data.
     */
    public final void onTypeClick(View view) {
        // The contract type picker gets the service type plus the category id as "service_id". The
        // one-time offer picker gets only that id, and the connection method picker gets only the
        // service type.
        ServiceType serviceType = getServiceTypeInfo().getServiceType();
        int serviceId = getServiceTypeInfo().getCategoryId();
        if (view.getId() == R.id.contract_type) {
            Bundle bundle = ContractTypeFragment.createArguments(serviceType);
            bundle.putInt("service_id", serviceId);
            openForResult(bundle, R.string.config_service_contract_type, APPLICATION_SERVICE_MULTIROOM_CONTRACT_TYPE);
        } else if (view.getId() == R.id.one_time_offer) {
            openForResult(OneTimeOfferFragment.newArguments(serviceId), R.string.multiroom_one_time_offer, APPLICATION_SERVICE_MULTIROOM_ONETIME_OFFER);
        } else if (view.getId() == R.id.connection_method) {
            openForResult(ConnectionMethodFragment.createArguments(serviceType), R.string.multiroom_connection_method, APPLICATION_SERVICE_MULTIROOM_CONNECTION_METHOD);
        }
    }

    /**
     * Shared launcher for the three contract pickers: FactoryActivity gets the picker's arguments,
     * nav_type 1 and a title, and the result returns through onActivityResult under requestCode.
     */
    private void openForResult(Bundle bundle, int titleRes, int requestCode) {
        Intent i = new Intent(getActivity(), FactoryActivity.class);
        i.putExtras(bundle);
        i.putExtra("nav_type", 1);
        i.putExtra("android.intent.extra.TITLE", getString(titleRes));
        startActivityForResult(i, requestCode);
    }

    /** An initiator row tapped (FieldClickListener 1, in no file): the editor of its field opens with its value. */
    public final void onInitiatorClick(View view) {
        // Values come from the presenter's initiator, so each editor opens with what was last
        // stored. The request goes through the view state, which forwards it to the matching open
        // editor method above.
        Initiator initiator = presenter.getInitiator2();
        if (view.getId() == R.id.initiator_full_name) {
            presenter.getViewState().openInitiatorFullNameEditor(initiator.getFullName());
        } else if (view.getId() == R.id.initiator_number) {
            presenter.getViewState().openInitiatorNumberEditor(initiator.getNumber());
        } else if (view.getId() == R.id.initiator_phone) {
            presenter.getViewState().openPhoneEditor(initiator.getPhone());
        }
    }
}

/*
 * Screen for setting up the GSM part of a new application: it shows the chosen devices with count
 * and cost totals, a tariff block for convergent bundles, contract and order number fields and a
 * delivery switch, and lets the user add, edit and remove devices. GsmPresenter holds the
 * NewApplication. The fragment writes edits straight into presenter.application and calls
 * presenter.refreshView, which comes back through showData to rebuild the views. Editing a device
 * goes through launchTariffs, which starts DeviceConfigureActivity with request code 312 and an
 * item tag; onActivityResult then uses that tag to append or replace the device. hasPresenter
 * supplies presenterProvider and eventBus, so it has to run before the presenter is provided and
 * before onStart.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import ui.advertising.ActionClickListener;
import app.AppComponentHolder;

import app.di.AppComponent;

import app.ui.BaseFragment;
import app.ui.DisplayFormats;
import core.Events;

import intents.FragmentIntents;
import androidx.core.content.ContextCompat;
import app.widget.controls.ItemViewField2;
import app.dialog.AlertDialogFragment;
import org.greenrobot.eventbus.EventBus;
import app.config.gsm.ClientTypeView;
import javax.inject.Provider;
import lce.LceController;
import watcher.SimpleTextWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.ui.DeviceConfigureActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class GsmFragment extends BaseFragment implements ClientTypeView {

    /**
     * These listeners are created once and shared by every device row that addDeviceItem builds;
     * each one reads the tapped row's tag to find the device index.
     */
    public final DeviceRemoveListener deleteClickListener = new DeviceRemoveListener();
    public final DeviceEditListener itemClickListener = new DeviceEditListener();
    /**
     * Kept in a field so that showData can detach and reattach this same instance around
     * setChecked.
     */
    public final GsmLyraDeliverySwitchListener deliveryCheckListener = new GsmLyraDeliverySwitchListener(this);

    @InjectPresenter
    GsmPresenter presenter;
    public Provider presenterProvider;
    public EventBus eventBus;

    public LceController stateLayout;
    public TextView titleView;
    public TextView totalView;
    public View tariffBlock;
    public ItemView tariffItem;
    public View addServiceButton;
    public LinearLayout devicesContainer;
    public EditText contractNumberField, orderNumberField;
    public ItemViewSwitch deliverySwitch;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Takes the event bus and the presenter provider from the app-wide component and always
        // returns true. The binder's providePresenter dereferences presenterProvider, so this has
        // to happen first.
        AppComponent component = AppComponentHolder.component;
        eventBus = component.eventBusProvider.get();
        presenterProvider = component.gsmPresenterProvider;
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493010, container, false);

        View dataView = view.findViewById(R.id.m_content);
        View progressView = view.findViewById(R.id.progress_bar);
        View refreshView = view.findViewById(R.id.refresh_group);
        View errorView = view.findViewById(R.id.stub_error);

        // LceController switches between the content, progress, error and refresh views; showData
        // always ends by calling either showEmpty or showContent.
        stateLayout = new LceController(dataView, progressView, errorView, refreshView);
        totalView = (TextView) view.findViewById(R.id.total);
        titleView = (TextView) view.findViewById(R.id.title);
        devicesContainer = (LinearLayout) view.findViewById(R.id.devices);

        tariffBlock = view.findViewById(R.id.tariff_field);
        tariffItem = (ItemView) view.findViewById(R.id.converged_tariff);
        tariffItem.setOnItemClickListener(new GsmItemClickListener(this));

        addServiceButton = view.findViewById(R.id.button_new_service);
        addServiceButton.setOnClickListener(new GsmNewItemClickListener(this));

        contractNumberField = (EditText) view.findViewById(R.id.text_contract_number);
        // Each edit is written into the shared application at once, so there is no separate save
        // step. The setText calls in showData also fire this watcher and write the same value
        // back.
        contractNumberField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.application.setContractNumber(DisplayFormats.getTextValue(contractNumberField));
            }
        });

        orderNumberField = (EditText) view.findViewById(R.id.order_number);
        orderNumberField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.application.setOrderNumberMrf(DisplayFormats.getTextValue(orderNumberField));
            }
        });

        deliverySwitch = (ItemViewSwitch) view.findViewById(R.id.lyra_delivery_switch);
        deliverySwitch.setOnCheckedChangeListener(deliveryCheckListener);

        view.findViewById(R.id.retry_button).setOnClickListener(new ActionClickListener(4, this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so bus events reach this fragment
        // only while it is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(2131558403, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_close) {
            return super.onOptionsItemSelected(item);
        }

        // The close action finishes the whole hosting activity instead of just leaving this
        // fragment.
        getActivity().finish();
        return true;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogFragment.ResultEvent ignored) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data);

        // Repository listeners are notified for every result, including request code 313 from
        // launchClientType, which has no case in the switch below.
        presenter.applicationRepository.notifyListeners();

        // A null data intent becomes an empty Bundle, so the lookups below return null instead of
        // failing on a null intent.
        Bundle extras = data != null ? data.getExtras() : new Bundle();

        switch (requestCode) {
            case 312: {
                OrderDevice device = extras.getParcelable("device");
                String itemTag = extras.getString("itemTag");
                // An itemTag of "newItem" appends the returned device to the end of the chosen
                // devices.
                if ("newItem".equals(itemTag)) {
                    presenter.application.getGsm().getChooseDevices().add(device);
                    presenter.refreshView();
                } else {
                    // Any other tag is a list position written by addDeviceItem. A null or
                    // non-numeric tag gives -1, remove then throws, and the list stays as it was.
                    // Example: tag "2" removes the device at position 2 and inserts the returned
                    // device there, so the order of the list is kept.
                    int index;
                    if (itemTag != null && !"newItem".equals(itemTag)) {
                        try {
                            index = Integer.parseInt(itemTag);
                        } catch (NumberFormatException ignored) {
                            index = -1;
                        }
                    } else {
                        index = -1;
                    }
                    ServiceGsm gsm = presenter.application.getGsm();
                    try {
                        // Removing and then adding at the same index replaces the entry in place.
                        gsm.getChooseDevices().remove(index);
                        gsm.getChooseDevices().add(index, device);
                    } catch (NumberFormatException | IndexOutOfBoundsException ignored) {
                    }
                    presenter.refreshView();
                }
                break;
            }
        }
    }

    @Override
    public int getTitleResId() {
        return 2131821530;
    }

    @Override
    public void showData(NewApplication application) {
        // A missing GSM service shows the empty state and returns before any other view is
        // touched.
        ServiceGsm gsm = application.getGsm();

        if (gsm == null) {
            stateLayout.showEmpty();
            return;
        }

        // The listener is detached while setChecked restores the stored value, so that restoring
        // it does not fire deliveryCheckListener; it is reattached a few lines below.
        deliverySwitch.setOnCheckedChangeListener(null);
        Param lyraDelivery = application.getParamByKey("lyra_delivery");
        // The switch is on only when the lyra_delivery param exists and its value parses as true.
        // It is disabled for EXISTING clients.
        boolean deliveryLyra = lyraDelivery != null && PluralUtils.parseBoolean(lyraDelivery.getValue());
        deliverySwitch.setChecked(deliveryLyra);
        deliverySwitch.setEnabled(application.getClientData().getType() != ClientData.Type.EXISTING);
        ViewUtils.setVisible(deliverySwitch, false);
        deliverySwitch.setOnCheckedChangeListener(deliveryCheckListener);

        contractNumberField.setText(application.getContractNumber());
        orderNumberField.setText(application.getOrderNumberMrf());

        // Rows are rebuilt from scratch on every call, so the row tags always match the current
        // list positions.
        devicesContainer.removeAllViews();

        List<OrderDevice> chooseDevices = gsm.getChooseDevices();

        // The totals line is hidden when there is nothing to list or every device is a package,
        // since packages get no row and add nothing to the totals.
        if (CollectionUtils.isEmpty(chooseDevices) || chooseDevices == null || containsOnlyPackages(chooseDevices)) {
            totalView.setVisibility(View.GONE);
        } else {
            int totalCount = 0;
            long totalCost = 0;
            for (int i = 0; i < chooseDevices.size(); i++) {
                OrderDevice device = chooseDevices.get(i);
                if (!device.isPackage()) {
                    String text = device.getName();

                    String text2 = null;
                    if (device.getTariff() != null) {
                        // A device with a tariff shows its count with the " шт." suffix; otherwise
                        // the condition name, if there is one, becomes the second line.
                        text2 = String.valueOf(device.getCount()).concat(" шт.");
                    } else if (device.getCondition() != null) {
                        text2 = device.getCondition().getName();
                    }

                    // The tag is the index in the full list, packages included, so the tags skip
                    // the positions of packages.
                    addDeviceItem(devicesContainer, text, text2, String.valueOf(i));

                    // Example: two non-package devices, one with count 2 and cost 15000 and one
                    // with count 1 and cost 5000, give totalCount 3 and totalCost 20000, which
                    // formatKopecksLong then renders.
                    totalCount += device.getCount();
                    totalCost += device.getCost();
                }
            }

            Context context = getActivity();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(ViewUtils.labeledText(context, 2131821233, String.valueOf(totalCount))).append("\n");
            builder.append(ViewUtils.labeledSpannable(context, context.getString(2131821240),
                    DisplayFormats.formatKopecksLong(totalCost), 2131100026));

            totalView.setText(builder);
            totalView.setTextColor(ContextCompat.getColor(requireContext(), 2131100027));
            totalView.setVisibility(View.VISIBLE);
        }

        // A warning, when one is set, replaces any totals text set above and recolours it.
        String warning = null;

        // Convergent bundles show the tariff block with the GSM tariff title and the client type
        // label; other bundles hide the block.
        if (application.getBundle().isConvergent()) {
            titleView.setText(2131821557);
            ViewUtils.setVisible(tariffBlock, true);
            ViewUtils.setVisible(tariffItem, true);

            TariffPlan tariff = gsm.getTariff();
            tariffItem.setTitle(tariff != null ? tariff.getTitle() : null);

            ClientData.Type type = application.getClientData().getType();

            if (type != null) {
                tariffItem.setText(getString(type.getResId()));
            } else {
                tariffItem.setText(null);
            }
        } else {
            titleView.setText(2131821556);
            ViewUtils.setVisible(tariffBlock, false);
            ViewUtils.setVisible(tariffItem, false);
        }

        boolean hasFixService = false;
        if (application.hasService(ServiceType.GSM)) {
            // Existing services are checked only for a non-convergent application with an account.
            // Any service that matches the account and is of a fixed type sets the warning and
            // hides the add-service button.
            if (application.getAccount() != null && !application.getBundle().isConvergent()) {
                Account account = application.getAccount();
                Collection<ServiceInfo> existingServices = application.getExistingServices();

                ArrayList list = new ArrayList<ServiceInfo>();
                if (existingServices != null)
                    for (ServiceInfo service : existingServices) {
                        boolean b = service.match(account);
                        if (b && ServiceType.isFixed(service.getServiceType())) {
                            list.add(service);
                        }

                    }

                if (CollectionUtils.isNotEmpty(list)) {
                    hasFixService = true;
                    warning = getString(2131821555);
                }
            }
        }

        if (JsonStringUtils.isNotEmpty(warning)) {
            totalView.setText(warning);
            totalView.setTextColor(ContextCompat.getColor(requireContext(), 2131099752));
            totalView.setVisibility(View.VISIBLE);
        }

        ViewUtils.setVisible(addServiceButton, !hasFixService);

        stateLayout.showContent();
    }

    // True when every device in the list is a package
    private static boolean containsOnlyPackages(List<OrderDevice> devices) {
        // Returns true for an empty list as well, but showData checks for emptiness before calling
        // this.
        for (OrderDevice device : devices) {
            if (!device.isPackage()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void launchTariffs(String deviceTag, OrderDevice device) {
        // Request code 312 sends the result to the replace-or-append case in onActivityResult, and
        // onlySim is always passed as true from this screen.
        Intent intent = new Intent(getActivity(), DeviceConfigureActivity.class);
        Bundle extras = new Bundle();
        extras.putString("itemTag", deviceTag);
        extras.putBoolean("onlySim", true);
        intent.putExtras(extras);
        startActivityForResult(intent, 312);
        // A known device is posted as a sticky event so that the started activity can still
        // receive it after it subscribes; a null device posts nothing.
        if (device != null)
            eventBus.postSticky(new Events.DeviceEvent(device));
    }

    private void addDeviceItem(ViewGroup container, String text, String text2, String tag) {
        ItemViewField2 item = new ItemViewField2(getActivity());

        item.setTag(tag);
        item.setText(text);
        item.setText2(text2);

        item.setEnabled(true);
        item.setOnClickListener(itemClickListener);

        // Rows with a null or "newItem" tag appear as an empty placeholder with no delete icon.
        // Rows with an index tag show the delete icon and hide item_field.
        if (tag == null || "newItem".equals(tag)) {
            item.setDeleteVisibility(View.INVISIBLE);
            item.setEmptyField(true);
            item.findViewById(R.id.item_field).setVisibility(View.VISIBLE);
        } else {
            item.setDeleteVisibility(View.VISIBLE);
            item.setEmptyField(false);
            item.findViewById(R.id.item_field).setVisibility(View.GONE);
        }
        item.setDeleteClickListener(deleteClickListener);
        container.addView(item);
    }

    @Override
    public void launchClientType() {
        Intent intent = new Intent(getActivity(), FactoryActivity.class);
        Bundle extras = new Bundle();
        // FactoryActivity is told which fragment class to host through these extras, and its
        // result comes back under request code 313.
        FragmentIntents.putFragment(MvnoClientTypeFragment.class, extras, "class_name", intent, extras);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(2131821653));
        intent.putExtra("toolbar", true);
        startActivityForResult(intent, 313);
    }

    private class DeviceEditListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tag that fails to parse, or points outside the list, leaves device null.
            // launchTariffs is still called with the raw tag.
            String itemTag = (String) v.getTag();
            ServiceGsm gsm = presenter.application.getGsm();
            OrderDevice device = null;
            try {
                int index = Integer.parseInt(itemTag);
                device = gsm.getChooseDevices().get(index);
            } catch (Exception ignored) {
            }
            // The call goes through the view state, so Moxy delivers the command to whichever view
            // is attached.
            presenter.getViewState().launchTariffs(itemTag, device);
        }

    }

    private class DeviceRemoveListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String itemTag = (String) v.getTag();
            int index;
            if (itemTag != null && !"newItem".equals(itemTag)) {
                try {
                    index = Integer.parseInt(itemTag);
                } catch (NumberFormatException ignored) {
                    index = -1;
                }
            } else {
                index = -1;
            }
            ServiceGsm gsm = presenter.application.getGsm();
            // With exactly one device, the whole list is set to null no matter which row was
            // tapped. Otherwise the indexed entry is removed, and a bad index leaves the list as
            // it was.
            if (gsm.getChooseDevices().size() == 1) {
                gsm.setChooseDevices(null);
            } else {
                try {
                    gsm.getChooseDevices().remove(index);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
            // refreshView rebuilds the rows, so the remaining devices get new position tags.
            presenter.refreshView();
        }

    }

}

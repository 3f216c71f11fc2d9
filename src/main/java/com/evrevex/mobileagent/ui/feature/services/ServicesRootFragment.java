/*
 * Acts as the view of a service-order root screen, with a row per step and a confirm button.
 * onCreateView wires every row to one shared item click listener, whose taps go through the
 * presenter and come back here as startForResult, showOrderProcessTypes or showRenmeRel. The
 * presenter renders state by calling showData with a ServicesViewModel. Results of launched
 * screens return through onActivityResult, which tells the presenter the application changed.
 * hasPresenter must assign presenterProvider before the binder asks for a presenter.
 */
package com.evrevex.mobileagent.ui.feature.services;

import app.di.AppComponent;
import app.services.root.RootView;
import app.services.root.SellerInfo;
import app.ui.BaseFragment;
import app.ui.FieldState;
import app.ui.FragmentScreen;
import app.ui.IntentBuilder;
import renmerel.ui.RenmeRelFragment;
import app.dialog.AlertDialogFragment;
import app.documents.ui.ServiceTypeListFragment;
import app.AppComponentHolder;
import javax.inject.Provider;
import lce.LceController;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class ServicesRootFragment extends BaseFragment implements RootView {

    @InjectPresenter
    ServicesRootPresenter presenter;
    /**
     * Raw provider that the binder reads to create the presenter; assigned in hasPresenter.
     */
    public Provider presenterProvider;

    /**
     * Switches the installation payment row between content, empty and loading displays according
     * to the payment state; built in onCreateView.
     */
    public LceController actionButtons;

    public ItemView connectionAddressItem;
    public ItemView technicalCapabilityItem;
    public ItemView servicesChooseItem;
    public ItemView installationPaymentItem;
    public ItemView operatorOrderItem;
    public ItemView activeSellerItem;

    /**
     * Shared by all rows, so onItemClick branches on the id of the tapped view.
     */
    public final ServicesRootItemClickListener itemClickListener = new ServicesRootItemClickListener(this);

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Injects the base fragment dependencies and the presenter provider from the application component.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterProvider = component.fixedLineServicesRootPresenterProvider;
        return true;
    }

    @Override
    public final void showData(ServicesViewModel model) {
        ViewUtils.applyHintState(connectionAddressItem, FieldState.SELECTED, model.isAddressSelected);
        ViewUtils.applyHintState(servicesChooseItem, FieldState.SELECTED, model.isServicesSelected);

        InstallationPaymentState installationPaymentState = model.installationPaymentState;

        // Counts as selected only when the state exists, has a content form and that content is
        // flagged selected; any other state leaves the hint unselected.
        final boolean isInstallationPaymentSelected = installationPaymentState != null
                && installationPaymentState.getAsContent() != null
                && installationPaymentState.getAsContent().isSelected;

        ViewUtils.applyHintState(installationPaymentItem, FieldState.SELECTED, isInstallationPaymentSelected);

        // Services and technical capability depend on an address, so these rows stay disabled
        // until one is selected; the item click listener relies on this when it reads the
        // connection address.
        servicesChooseItem.setEnabled(model.isAddressSelected);
        technicalCapabilityItem.setEnabled(model.isAddressSelected);

        // Only a Content state with isRequired shows content; a Content that is not required falls
        // through to showLoading, as a null state does.
        if (installationPaymentState instanceof InstallationPaymentState.Empty) {
            actionButtons.showEmpty();
        } else if (installationPaymentState instanceof InstallationPaymentState.Content
                && ((InstallationPaymentState.Content) installationPaymentState).isRequired) {
            actionButtons.showContent();
        } else {
            actionButtons.showLoading();
        }

        operatorOrderItem.setText(model.orderProcessType.getItemName());
        operatorOrderItem.setEnabled(!model.isOrderProcessTypeDisabled);
        // The operator order row is always made visible; only its enabled state follows the model.
        ViewUtils.setVisible(operatorOrderItem, true);

        SellerInfo activeSellerState = model.activeSellerState;
        // Example: a selected, read-only seller gets no secondary control, a disabled row and a
        // selected hint, and is shown only if isVisible is true; a null seller state leaves the
        // row enabled but hidden.
        activeSellerItem.setSecondaryVisible(activeSellerState != null && activeSellerState.isSelected && !activeSellerState.isReadOnly);
        activeSellerItem.setEnabled(activeSellerState == null || !activeSellerState.isReadOnly);
        ViewUtils.applyHintState(activeSellerItem, FieldState.SELECTED, activeSellerState != null && activeSellerState.isSelected);
        ViewUtils.setVisible(activeSellerItem, activeSellerState != null && activeSellerState.isVisible);
    }

    @Override
    public final void showRenmeRel(String id) {
        // Opens SearchActivity hosting the fragment built for the id, with an empty title; the id
        // is the presenter class name plus "active_seller".
        IntentBuilder intentBuilder = IntentBuilder.create(requireContext(), SearchActivity.class);
        intentBuilder.extras = RenmeRelFragment.RenmeRelFragmentFactory.newInstance(id);
        intentBuilder.title = "";
        intentBuilder.navType = 1;
        intentBuilder.startFrom(this);
    }

    @Override
    public final void startForResult(FragmentScreen screen) {
        // Unboxes the screen's request code, so every screen passed here must carry one; the codes
        // come back to onActivityResult.
        startActivityForResult(screen.createIntent(requireContext()), screen.requestCode.intValue());
    }

    @Override
    public final void showError(Message message) {
        // Shows the message's title and text in an alert dialog tagged "MessageDialog".
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services_root, container, false);

        final View progress = rootView.findViewById(R.id.fragment_services_root_progress);
        final View error = rootView.findViewById(R.id.fragment_services_root_error);
        final View data = rootView.findViewById(R.id.fragment_services_root_layout);
        final View empty = rootView.findViewById(R.id.fragment_services_root_empty);
        new LceController(data, progress, error, empty);

        connectionAddressItem = (ItemView) rootView.findViewById(R.id.fragment_services_root_connection_address);
        connectionAddressItem.setOnItemClickListener(itemClickListener);

        technicalCapabilityItem = (ItemView) rootView.findViewById(R.id.fragment_services_root_technical_capability);
        technicalCapabilityItem.setOnItemClickListener(itemClickListener);

        servicesChooseItem = (ItemView) rootView.findViewById(R.id.fragment_services_root_services_choose);
        servicesChooseItem.setOnItemClickListener(itemClickListener);

        operatorOrderItem = (ItemView) rootView.findViewById(R.id.fragment_services_root_operator_order);
        operatorOrderItem.setOnItemClickListener(itemClickListener);

        activeSellerItem = (ItemView) rootView.findViewById(R.id.fragment_services_root_active_seller);
        activeSellerItem.setOnItemClickListener(itemClickListener);
        // The secondary control clears the active seller; showData decides when it is visible.
        activeSellerItem.setSecondaryOnClickListener(new SecondaryClickListener(this));

        installationPaymentItem = (ItemView) rootView.findViewById(R.id.fragment_services_root_installation_payment);
        installationPaymentItem.setOnItemClickListener(itemClickListener);

        final View installationPaymentInfo = rootView.findViewById(2131296689);
        // The row itself takes the data slot and the view found by raw id takes the progress slot,
        // with no error or empty views.
        actionButtons = new LceController(installationPaymentItem, installationPaymentInfo, null, null);

        final View confirmButton = rootView.findViewById(R.id.fragment_services_root_button);
        // Confirm runs validation before posting anything.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        return rootView;
    }

    @Override
    public final void showOrderProcessTypes(String id, ArrayList processTypeItems) {
        // The id is the presenter class name plus "order_operator_type", and the items come from
        // ProcessTypeItemBuilder.
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putParcelableArrayList("items", processTypeItems);

        IntentBuilder intentBuilder = IntentBuilder.create(requireContext(), BottomSheetActivity.class);
        Bundle extras = new Bundle();
        extras.putAll(args);
        // BottomSheetActivity receives the target fragment by class name under "class_name", next
        // to the copied arguments.
        extras.putString("class_name", ServiceTypeListFragment.class.getName());
        intentBuilder.extras = extras;
        intentBuilder.title = getString(R.string.text_choose_operator_name);
        intentBuilder.startFrom(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ServicesRootPresenter presenter = this.presenter;
        // Runs after every returned screen, whatever the request or result code, so the view model
        // is rebuilt even when a screen was cancelled.
        presenter.onApplicationChanged();
        // 1: connection address chosen, 3: services chosen
        if (requestCode != 1) {
            // For the services screen, bundle tariff plans load only if the application reports a
            // package available; request codes 2 and 4 stop after the refresh.
            if (requestCode == 3 && presenter.application.isPackageAvailable()) {
                ServiceTypeInfo info = ServiceTypeInfo.BUNDLE;
                ServiceType serviceType = info.getServiceType();
                int categoryId = info.getCategoryId();
                presenter.tariffsInteractor.loadTariffPlans(serviceType, categoryId);
            }
            return;
        }
        // Reached only for request code 1.
        presenter.onConnectionAddressSelected();
    }
}

/*
 * Shows the details of one service. SolraLiaDetailPresenter calls showService once the view first
 * attaches. This fragment then writes each model field into its row, hides rows whose value is
 * absent and switches the state controller to content. hasPresenter takes the presenter factory
 * from the app component, and the binder uses that factory to build the presenter from the "model"
 * argument. onCreateView must run before showService, because showService uses the row views and
 * the state controller that onCreateView assigns.
 */
package com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail;


import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.DisplayFormats;
import app.ui.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import servicesdetail.ServicesDetailView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.ui.widget.ItemViewField;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import moxy.presenter.InjectPresenter;

public class SolraLiaDetailFragment extends BaseFragment implements ServicesDetailView {

    /**
     * Set in hasPresenter and read by the binder's providePresenter, so it must be assigned before
     * the presenter is created.
     */
    public SolraLiaDetailPresenter.SolraLiaDetailPresenterFactory presenterFactory;
    @InjectPresenter
    SolraLiaDetailPresenter presenter;

    public ItemViewField productNameField;
    public ItemViewField technologyField;
    public ItemViewField deviceNumberField;
    public ItemViewField fullNameField;
    public ItemViewField accountNumberField;
    public ItemViewField clientTypeField;
    public ItemViewField tariffField;
    public ItemViewField msisdnField;
    public ItemViewField addressField;
    /**
     * Switches between the content, loading, error and empty groups; this fragment only ever
     * switches it to content.
     */
    public LceController stateController;

    @Override
    public final int getTitleResId() {
        // Returns 0; the toolbar title comes from the product name in showService instead.
        return 0;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Takes the event subscriber, tracker and presenter factory from the shared app component,
        // then reports that a presenter is used.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (SolraLiaDetailPresenter.SolraLiaDetailPresenterFactory)
                component.solraLiaDetailPresenterFactoryProvider.get();
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492951, container, false);
        View contentView = rootView.findViewById(R.id.content_scroll_view);
        View loadingView = rootView.findViewById(R.id.content_progress_group);
        View errorView = rootView.findViewById(R.id.content_error_group);
        View emptyView = rootView.findViewById(R.id.content_empty_group);

        productNameField = rootView.findViewById(R.id.productNameTextView);
        technologyField = rootView.findViewById(R.id.techTextView);
        deviceNumberField = rootView.findViewById(R.id.deviceNumberTextView);
        fullNameField = rootView.findViewById(R.id.fullNameTextView);
        accountNumberField = rootView.findViewById(R.id.accountNumberTextView);
        clientTypeField = rootView.findViewById(R.id.clientTypeTextView);
        tariffField = rootView.findViewById(R.id.tariffTextView);
        msisdnField = rootView.findViewById(R.id.msisdnTextView);
        addressField = rootView.findViewById(R.id.addressTextView);

        stateController = new LceController(contentView, loadingView, errorView, emptyView);
        return rootView;
    }

    @Override
    public final void showService(ServiceInfoModel model) {
        // The title uses the raw product name, while the row below falls back to "-" when the name
        // is empty.
        setToolbarTitle(model.getProductName());

        String text = DisplayFormats.defaultIfEmpty(model.getProductName(), "-");
        productNameField.setText(text);

        Technology technology = model.getTechnology();
        // A missing technology hides the row instead of showing "-".
        if (technology != null) {
            text = DisplayFormats.defaultIfEmpty(technology.getTitle(), "-");
            technologyField.setText(text);
            ViewUtils.setVisible(technologyField, true);
        } else {
            ViewUtils.setVisible(technologyField, false);
        }

        text = DisplayFormats.defaultIfEmpty(model.getDeviceNumber(), "-");
        deviceNumberField.setText(text);

        text = DisplayFormats.defaultIfEmpty(model.getFullName(), "-");
        fullNameField.setText(text);

        // Example: account "123" on an archived service gets the fixed archive suffix appended. An
        // empty account number skips the suffix and becomes "-" in the next step, so the suffix
        // never appears alone.
        text = model.getAccountNumber();
        if (JsonStringUtils.isNotEmpty(text) && model.isArchive()) {
            text = text + " (Архивные услуги)";
        }
        text = DisplayFormats.defaultIfEmpty(text, "-");
        accountNumberField.setText(text);

        text = DisplayFormats.defaultIfEmpty(model.getClientTypeName(), "-");
        clientTypeField.setText(text);

        // The tariff, MSISDN and address rows have no "-" fallback; each one is hidden when its
        // value is empty.
        if (JsonStringUtils.isNotEmpty(model.getTariffName())) {
            tariffField.setText(model.getTariffName());
            ViewUtils.setVisible(tariffField, true);
        } else {
            ViewUtils.setVisible(tariffField, false);
        }

        // MSISDN shows only for a convergent service with a non-empty number; a non-convergent
        // service hides it even when a number is set.
        if (model.isConvergent() && JsonStringUtils.isNotEmpty(model.getMsisdn())) {
            msisdnField.setText(model.getMsisdn());
            ViewUtils.setVisible(msisdnField, true);
        } else {
            ViewUtils.setVisible(msisdnField, false);
        }

        if (JsonStringUtils.isNotEmpty(model.getAddress())) {
            addressField.setText(model.getAddress());
            ViewUtils.setVisible(addressField, true);
        } else {
            ViewUtils.setVisible(addressField, false);
        }

        // Content becomes visible only after every row has been filled.
        stateController.showContent();
    }

}

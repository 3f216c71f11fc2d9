/*
 * Shows the subscriber part of an application as rows for personal data, registration address,
 * residential address and documents. It also shows the total cost, the paid amount and a warning,
 * with a submit button. Row taps go to SubscriberItemClickListener, which opens editor screens for
 * a result. On every return, onActivityResult notifies the application repository's listeners. A
 * paid-amount result is also parsed into kopecks and written to the application. showData paints
 * the SubscriberModel built by the presenter, showing the warning only when it has text.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber;

import app.AppComponentHolder;

import lce.LceController;

import app.di.AppComponent;

import javax.inject.Provider;

import bundles.BundleHelper;

import app.ui.BaseFragment;

import app.ui.FieldState;

import app.dialog.AlertDialogFragment;


import bolts.Task;

import app.documents.ui.FieldType;

import app.application.logic.RepositoryHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import subscriber.SubscriberModel;
import subscriber.SubscriberView;

import java.math.BigDecimal;
import java.math.BigInteger;

import moxy.presenter.InjectPresenter;

public class SubscriberRootFragment extends BaseFragment implements SubscriberView {

    /**
     * Request codes for the screens started from this fragment; onActivityResult acts specially
     * only on PAID_REQUEST_CODE.
     */
    public static final int SUBSCRIBER_REQUEST_CODE = 1;
    public static final int REGISTRATION_REQUEST_CODE = 2;
    public static final int RESIDENTIAL_REQUEST_CODE = 3;
    public static final int DOCUMENTS_REQUEST_CODE = 4;
    public static final int PAID_REQUEST_CODE = 5;

    /**
     * One listener serves every clickable row and picks the action by view id.
     */
    public final SubscriberItemClickListener itemClickListener = new SubscriberItemClickListener(this);

    @InjectPresenter
    SubscriberRootPresenter presenter;
    /**
     * Assigned in hasPresenter and read by the presenter binder to create the presenter.
     */
    public Provider presenterProvider;

    public LceController stateHelper;

    public ItemView subscriberDataItem;
    public ItemView registrationItem;
    public ItemView residentialItem;
    public ItemView documentsItem;
    public ItemView totalCostView;
    public ItemView paidView;
    public TextView warningView;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        this.eventSubscriber = appComponent.eventSubscriberProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        this.presenterProvider = appComponent.subscriberRootPresenterProvider;
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen, whatever its result code, makes the repository notify its
        // listeners, which include the presenter's SubscriberRootListener.
        this.presenter.applicationRepository.notifyListeners();

        // Only an OK result from the paid-amount editor is parsed further.
        if (resultCode == Activity.RESULT_OK && requestCode == PAID_REQUEST_CODE) {
            SubscriberRootPresenter presenter = this.presenter;
            String sum = data.getStringExtra("payload");

            BigDecimal decimal;
            // Empty input or a lone separator counts as zero. Otherwise commas become dots, so
            // "12,5" parses as 12.5, and unparsable text also falls back to zero.
            if (sum == null || sum.length() == 0 || ",".equals(sum) || ".".equals(sum)) {
                decimal = new BigDecimal("0");
            } else {
                try {
                    decimal = new BigDecimal(sum.replaceAll(",", "."));
                } catch (NumberFormatException e) {
                    decimal = new BigDecimal("0");
                }
            }
            // The amount is stored in kopecks
            BigDecimal kopeks = decimal.multiply(new BigDecimal(100));

            // The kopeck amount becomes a plain string with trailing zeros stripped. For example,
            // 12.5 times 100 is 1250.0, which prints as "1250", and zero prints as "0".
            final String s;
            if (kopeks.compareTo(BigDecimal.ZERO) == 0) {
                s = BigDecimal.ZERO.toPlainString();
            } else {
                s = (kopeks.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : kopeks.stripTrailingZeros()).toPlainString();
            }

            Long avance;
            if (s == null) {
                avance = null;
            } else {
                try {
                    // A fraction of a kopeck, such as "12.345" giving "1234.5", or a value beyond
                    // the long range fails parseLong and leaves avance null.
                    avance = Long.parseLong(s);
                } catch (NumberFormatException e) {
                    avance = null;
                }
            }

            // avance is set on the current application on the main thread.
            RepositoryHolder interactor = presenter.applicationInteractor;
            final Long paidAmount = avance;
            // If fetching the application fails, onSuccess skips setPaid and the entered amount is
            // dropped.
            interactor.applicationRepository.getApplicationTask()
                    .onSuccess(task -> interactor.setPaid(task, paidAmount), Task.UI_THREAD_EXECUTOR, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_subscriber_root, container, false);

        final View content = view.findViewById(R.id.content);
        final View progress = view.findViewById(R.id.progress_stub);
        final View error = view.findViewById(R.id.error_stub);
        final View empty = view.findViewById(R.id.empty_stub);
        // Argument order is content, progress, error, empty.
        this.stateHelper = new LceController(content, progress, error, empty);

        this.subscriberDataItem = view.findViewById(R.id.item_subscriber_data);
        this.subscriberDataItem.setOnItemClickListener(itemClickListener);
        this.registrationItem = view.findViewById(R.id.item_registration_address);
        this.registrationItem.setOnItemClickListener(itemClickListener);
        this.residentialItem = view.findViewById(R.id.item_residential_address);
        this.residentialItem.setOnItemClickListener(itemClickListener);
        this.documentsItem = view.findViewById(R.id.item_documents);
        this.documentsItem.setOnItemClickListener(itemClickListener);
        // The total cost row gets no click listener, so it is display only.
        this.totalCostView = view.findViewById(R.id.item_transportation_costs);
        this.paidView = view.findViewById(R.id.item_paid);
        this.paidView.setOnItemClickListener(itemClickListener);
        this.warningView = view.findViewById(R.id.warning);

        final View submit = view.findViewById(R.id.submit_button);
        // SubmitClickListener validates through the presenter before posting the submit event.
        submit.setOnClickListener(new SubmitClickListener(this));

        return view;
    }

    @Override
    public final void showLoading() {
        this.stateHelper.showLoading();
    }

    @Override
    public final void showError() {
        this.stateHelper.showError();
    }

    @Override
    public final void showData(SubscriberModel model) {
        // flagA to flagD are the completeness checks from updateView for personal data,
        // registration, residential address and documents, in that order.
        ViewUtils.applyHintState(this.subscriberDataItem, FieldState.FILLED, model.flagA);
        ViewUtils.applyHintState(this.registrationItem, FieldState.FILLED, model.flagB);
        ViewUtils.applyHintState(this.residentialItem, FieldState.FILLED, model.flagC);
        ViewUtils.applyHintState(this.documentsItem, FieldState.FILLED, model.flagD);

        // As filled in updateView, nameText carries the formatted total cost, phoneText the
        // formatted paid amount, and emailText the mismatch warning.
        this.totalCostView.setText(model.nameText);
        this.paidView.setText(model.phoneText);
        this.warningView.setText(model.emailText);
        // The warning line is shown only when emailText is non-empty.
        ViewUtils.setVisibleWithLayout(this.warningView, !JsonStringUtils.isEmpty(model.emailText));

        // Content is revealed only after every field has been set.
        this.stateHelper.showContent();
    }

    @Override
    public final void showErrorMessage(Message message) {
        // Shown as a dialog tagged "MessageDialog"; the presenter's validator sends its errors
        // here.
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public final void launchPaidEdit(String value) {
        // Opens the shared form editor for a money field, prefilled with value, which is null when
        // nothing is paid yet. The edited text returns in "payload" under PAID_REQUEST_CODE.
        Intent intent = new Intent(getActivity(), FormElementActivity.class);
        Bundle args = new Bundle();
        args.putString("hint", getString(R.string.application_service_avance_label));
        args.putSerializable("type", FieldType.MONEY);
        BundleHelper.putStringWithClass(args, "value", value, "com.evrevex.mobileagent.ui.feature.common.FormElementFragment", "class_name");
        intent.putExtras(args);
        intent.putExtra("nav_type", 1);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.application_service_avance_edit_title));
        startActivityForResult(intent, PAID_REQUEST_CODE);
    }
}

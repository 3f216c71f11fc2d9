/*
 * Screen showing the details of one fixed-line service. newInstance stores the ServiceInfoModel in
 * the arguments, and the binder reads it back to build FixedServicesDetailPresenter through
 * presenterFactory. The presenter then pushes that model back to showServiceInfo. hasPresenter
 * fills presenterFactory and the other dependencies from the app component. onCreateView binds the
 * field views and the loading/content/error/empty controller that showServiceInfo writes into and
 * switches to content, so the view must exist before showServiceInfo is called.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail;

import app.util2.SqlTextBuilder;

import lce.LceController;

import app.di.AppComponent;

import app.ui.DisplayFormats;
import app.ui.BaseFragment;

import app.AppComponentHolder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AccountPaymentMethod;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.ui.widget.ItemViewField;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import servicedetail.FixedServicesDetailView;

import moxy.presenter.InjectPresenter;

public class FixedServicesDetailFragment extends BaseFragment implements FixedServicesDetailView {

    /**
     * Filled in hasPresenter. The binder's providePresenter calls it, so it must be set before the
     * presenter is created.
     */
    public FixedServicesDetailPresenter.FixedServicesDetailPresenterFactory presenterFactory;

    @InjectPresenter
    FixedServicesDetailPresenter presenter;

    public ItemViewField productNameField;
    public ItemViewField deviceNumberField;
    public ItemViewField accountNumberField;
    public ItemViewField addressField;
    public ItemViewField convergentField;
    public View identityCardContainer;
    public TextView identityCardView;

    /**
     * Switches among the data, progress, error and empty sections. It is created in onCreateView
     * and used by showServiceInfo.
     */
    public LceController sectionToggle;

    public static FixedServicesDetailFragment newInstance(ServiceInfoModel serviceInfo) {
        final FixedServicesDetailFragment fragment = new FixedServicesDetailFragment();
        final Bundle args = new Bundle();
        // The binder reads this key to build the presenter, so the model type must stay
        // Serializable and the key must stay unchanged.
        args.putSerializable("model", serviceInfo);
        args.putString("class_name", FixedServicesDetailFragment.class.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasPresenter() throws IllegalStateException {
        // Pulls the event subscriber, tracker and presenter factory from the shared component. The
        // result is always true.
        final AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        presenterFactory = (FixedServicesDetailPresenter.FixedServicesDetailPresenterFactory) component.fixedServicesDetailPresenterFactory.get();
        return true;
    }

    @Override
    public int getTitleResId() {
        // Returns 0; the toolbar title is set from the product name in showServiceInfo.
        return 0;
    }

    @Override
    public void showServiceInfo(ServiceInfoModel serviceInfo) {
        setToolbarTitle(serviceInfo.getProductName());
        productNameField.setText(DisplayFormats.defaultIfEmpty(serviceInfo.getProductName(), "-"));
        deviceNumberField.setText(DisplayFormats.defaultIfEmpty(serviceInfo.getDeviceNumber(), "-"));

        String accountNumber = serviceInfo.getAccountNumber();
        // The payment method is appended only when there is an account number and a method. For
        // example, if the number is "123" and the method is ADVANCE, the text becomes "123 ("
        // followed by the advance string and ")". Any method other than CREDIT or ADVANCE uses the
        // postpaid string.
        if (JsonStringUtils.isNotEmpty(accountNumber) && serviceInfo.getAccountPaymentMethod() != null) {
            final StringBuilder accountBuilder = SqlTextBuilder.start(accountNumber);
            final Context context = requireContext();
            final AccountPaymentMethod paymentMethod = serviceInfo.getAccountPaymentMethod();
            final String paymentMethodText = paymentMethod == AccountPaymentMethod.CREDIT
                    ? context.getString(R.string.service_payment_method_credit)
                    : paymentMethod == AccountPaymentMethod.ADVANCE
                    ? context.getString(R.string.service_payment_method_advance)
                    : context.getString(R.string.service_payment_method_postpaid);
            accountNumber = accountBuilder
                    .append(" (" + paymentMethodText + ")")
                    .toString();
        }
        accountNumberField.setText(DisplayFormats.defaultIfEmpty(accountNumber, "-"));

        addressField.setText(DisplayFormats.defaultIfEmpty(serviceInfo.getAddress(), "-"));
        convergentField.setText(serviceInfo.isConvergent() ? "Да" : "Нет");

        final FixClientInfo.ClientInfo clientInfo = serviceInfo.getClientInfo();
        // Builds the card text the same way as ClientInfoViewHolder.bind in the services list: the
        // name first, then each identity card line that has data. Without client info, the whole
        // container is hidden.
        if (clientInfo != null) {

            final Context context = getContext();
            final SpannableStringBuilder accountBuilder = new SpannableStringBuilder();
            accountBuilder.append(ViewUtils.labeledText(context, R.string.client_full_name, clientInfo.getFullName()));

            final FixClientInfo.IdentityCard identityCard = clientInfo.getIdentityCard();
            if (identityCard != null) {
                // Series and number are shown together, so both must be non-empty.
                if (!JsonStringUtils.isEmpty(identityCard.getSeries()) && !JsonStringUtils.isEmpty(identityCard.getNum())) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_series_number_label),
                            identityCard.getSeries() + " " + identityCard.getNum(), R.color.secondary_text));
                }

                if (identityCard.getIssueDate() != null) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_issue_date_label),
                            DateUtils.formatDate(identityCard.getIssueDate()), R.color.secondary_text));
                }

                if (!JsonStringUtils.isEmpty(identityCard.getAuthority())) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_authority_label),
                            identityCard.getAuthority(), R.color.secondary_text));
                }

                if (identityCard.getDob() != null) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_dob_label),
                            DateUtils.formatDate(identityCard.getDob()), R.color.secondary_text));
                }
            }

            identityCardView.setText(accountBuilder);
            ViewUtils.setVisible(identityCardContainer, true);
        } else {
            ViewUtils.setVisible(identityCardContainer, false);
        }

        sectionToggle.showContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view reference used by showServiceInfo is assigned here, so calling
        // showServiceInfo before this method would hit null fields.
        final View view = inflater.inflate(R.layout.fragment_fixed_services_detail, container, false);

        final View contentView = view.findViewById(R.id.dataSection);
        final View loadingView = view.findViewById(R.id.progressSection);
        final View emptyView = view.findViewById(R.id.emptySection);
        final View errorView = view.findViewById(R.id.errorSection);
        productNameField = view.findViewById(R.id.productName);
        deviceNumberField = view.findViewById(R.id.deviceNumber);
        accountNumberField = view.findViewById(R.id.accountNumber);
        addressField = view.findViewById(R.id.address);
        convergentField = view.findViewById(R.id.convergent);
        identityCardContainer = view.findViewById(R.id.clientInfoContainer);
        identityCardView = view.findViewById(R.id.clientInfo);
        sectionToggle = new LceController(contentView, loadingView, errorView, emptyView);

        return view;
    }

}

/*
 * Handles the package-offer button in two passes. A first pass runs when the form validates, an
 * account is set and no confirmation has been shown yet. It marks the confirmation as shown and
 * asks the user to confirm switching the account's fixed convergent services. Otherwise, including
 * on the next click, it posts an IdHolder(0) on the event bus.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import android.text.TextUtils;
import android.view.View;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import model.values.IdHolder;
import app.mvno.services.ServicesRootView;

import java.util.ArrayList;
import java.util.Collection;

public final class PackageOfferClickListener implements View.OnClickListener {
    public final ServicesRootFragment fragment;

    public PackageOfferClickListener(ServicesRootFragment servicesRootFragment) {
        this.fragment = servicesRootFragment;
    }

    @Override
    public final void onClick(View view) {
        ServicesRootPresenter servicesRootPresenter = this.fragment.presenter;
        // An invalid form stops here without touching the confirmation flag or posting anything.
        if (!servicesRootPresenter.validator.isValid()) {
            return;
        }
        AccountInfoModel account = servicesRootPresenter.application.getAccount();
        if (account != null && !servicesRootPresenter.application.isPackageOfferConfirmationShown()) {
            // Setting the flag before showing the dialog makes the following click skip straight
            // to the event-bus post.
            servicesRootPresenter.application.setPackageOfferConfirmationShown(true);
            Collection<ServiceInfoModel> services2 = servicesRootPresenter.application.getAccount().getServices();
            ArrayList<ServiceInfoModel> arrayList = new ArrayList<>();
            if (services2 != null) {
                for (ServiceInfoModel serviceInfoModel : services2) {
                    // Only services that have type info in FIXED_CONVERGENT and a non-empty
                    // product name are named in the question.
                    if (serviceInfoModel.getServiceTypeInfo() != null && ServiceType.FIXED_CONVERGENT.contains(serviceInfoModel.getServiceTypeInfo().getServiceType()) && !JsonStringUtils.isEmpty(serviceInfoModel.getProductName())) {
                        arrayList.add(serviceInfoModel);
                    }
                }
            }
            ServicesRootView viewState = servicesRootPresenter.getViewState();
            // The first word form is used for two or more services, the second for zero or one.
            // For services A and B, the message lists them as "A, B".
            String str = arrayList.size() > 1 ? "услуги" : "услугу";
            ArrayList<String> productNames = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(arrayList)) {
                for (ServiceInfoModel productName : arrayList) {
                    productNames.add(productName.getProductName());
                }
            }
            viewState.showPackageOfferConfirmation(String.join("", "Вы желаете переключить ", str, " ", TextUtils.join(", ", productNames), " на пакетное предложение?"));
            return;
        }
        IdHolder idHolder = new IdHolder(0);
        servicesRootPresenter.eventBus.post(idHolder);
    }
}

/*
 * Receives payment selections from the installation payment adapter and stores each one on the
 * presenter's application, so the fragment's presenter field must be bound before a selection
 * arrives.
 */
package com.evrevex.mobileagent.ui.feature.services.installationpayment;

import com.evrevex.mobileagent.io.model.InstallationPayment;

public final class PaymentSelectionHandler {
    public final InstallationPaymentFragment fragment;

    public PaymentSelectionHandler(InstallationPaymentFragment fragment)
    {
        this.fragment = fragment;
    }

    public void selectPayment(InstallationPayment payment)
    {
        InstallationPaymentPresenter p = fragment.presenter;
        p.application.setInstallationPayment(payment);
    }
}

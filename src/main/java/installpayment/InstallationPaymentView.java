package installpayment;

import com.evrevex.mobileagent.io.model.InstallationPayment;

import models.InstallationPaymentsModel;

import moxy.MvpView;

/**
 * The installation payment screen's view (InstallationPaymentFragment): the loading and error
 * states, the payments offered for the address and the one the application holds.
 */
public interface InstallationPaymentView extends MvpView {

    void showLoading();

    void showError();

    void showPayments(InstallationPaymentsModel data);

    void checkPayment(InstallationPayment payment);
}

/*
 * Loads the installation payments for the order once the first view attaches and turns the result
 * into an InstallationPaymentsModel for the view. The view gets showLoading first. It then gets
 * either showError, or showPayments followed by checkPayment with the payment already stored on
 * the application, so the list is filled before a row is marked.
 */
package com.evrevex.mobileagent.ui.feature.services.installationpayment;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.presenter.BasePresenter;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.List;

import models.InstallationPaymentsModel;

import installpayment.InstallationPaymentView;

import app.order2.InstallationPaymentsLoader;

import app.repository.ApplicationRepository;

import moxy.InjectViewState;

@InjectViewState
public class InstallationPaymentPresenter extends BasePresenter<InstallationPaymentView>
{
    public final InstallationPaymentsLoader interactor;
    public final Context context;

    public final NewApplication application;

    public InstallationPaymentPresenter(InstallationPaymentsLoader installationPaymentLoader, ApplicationRepository applicationRepository, Context context)
    {
        super();
        this.interactor = installationPaymentLoader;
        this.context = context;

        // The application object is taken once here and shared with PaymentSelectionHandler, which
        // writes the chosen payment into it.
        application = applicationRepository.application;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();

        // The continuation runs on the UI thread, so the view calls in onPaymentsLoaded happen
        // there; the null argument passes no cancellation token.
        interactor.load().continueWith(this::onPaymentsLoaded, Task.UI_THREAD_EXECUTOR, null);
    }
    /**
     * The loaded payments shown (ResultHandler 14): with cottage services at the address a notice
     * heads them, naming the address when there are payments; then the application's payment is
     * checked.
     */
    public Object onPaymentsLoaded(Task task) {
        // A failure shows the error state and no message.
        if (task.isFaulted()) {
          getViewState().showError();
        } else {
          InstallationPaymentPresenter installationPaymentPresenter = this;
          InstallationPaymentsLoader.InstallationPayments installationPayments =
              (InstallationPaymentsLoader.InstallationPayments) task.getResult();
          InstallationPaymentView installationPaymentView = installationPaymentPresenter.getViewState();
          NewApplication newApplication = installationPaymentPresenter.application;
          ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
          InstallationPaymentsModel state = new InstallationPaymentsModel();
          List<InstallationPayment> payments = installationPayments.payments;
          state.payments = payments;
          // When complete is false, available and title are not set here.
          if (installationPayments.complete) {
            state.available = true;
            boolean noPayments = CollectionUtils.isEmpty(payments);
            Context context = installationPaymentPresenter.context;
            // The connection address is read only when there are payments; an empty list gets the
            // other title, which takes no address.
            if (noPayments) {
              state.title = context.getString(2131821068);
            } else {
              state.title = context.getString(2131821069, connectionAddress.getFullAddress());
            }
          }
          installationPaymentView.showPayments(state);
          installationPaymentPresenter.getViewState().checkPayment(newApplication.getInstallationPayment());
        }
        // The continuation's own result is not used.
        return null;
    }
}

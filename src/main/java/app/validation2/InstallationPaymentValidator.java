/*
 * Passes an application when no installation payment is required or when one has been chosen. Only
 * a required but absent payment reports the payment prompt through onError() and fails.
 */
package app.validation2;

import com.evrevex.mobileagent.io.model.NewApplication;

import app.validation.AbstractValidator;

public class InstallationPaymentValidator extends AbstractValidator {
    public final NewApplication application;

    public InstallationPaymentValidator(NewApplication newApplication) {
        this.application = newApplication;
    }

    @Override
    public final boolean isValid() {
        NewApplication newApplication = this.application;
        if (!newApplication.isInstallationPaymentRequired() || newApplication.getInstallationPayment() != null) {
            return true;
        }
        onError("Выберите Установочный платеж");
        return false;
    }
}

/*
 * Fails an application whose services CollectionUtils.isEmpty reports as empty, sending the
 * services prompt through onError(). Any other service collection passes without its entries being
 * inspected.
 */
package app.validation2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.validation.AbstractValidator;

public class ServicesPresenceValidator extends AbstractValidator {
    public final NewApplication application;

    public ServicesPresenceValidator(NewApplication newApplication) {
        this.application = newApplication;
    }

    @Override
    public final boolean isValid() {
        if (!CollectionUtils.isEmpty(this.application.getServices())) {
            return true;
        }
        onError("Выберите Услуги для подключения");
        return false;
    }
}

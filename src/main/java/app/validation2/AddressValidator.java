/*
 * Checks that the application's connection address has region, city, street and house set. On any
 * gap it reports one fixed address prompt through onError() and returns false.
 */
package app.validation2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;

import app.validation.AbstractValidator;

import java.util.ArrayList;

public class AddressValidator extends AbstractValidator {
    public final NewApplication application;

    public AddressValidator(NewApplication newApplication) {
        this.application = newApplication;
    }

    @Override
    public final boolean isValid() {
        // Collects a label for each absent part. The labels only decide whether the prompt is
        // appended and never appear in the message itself.
        ArrayList missingFields = new ArrayList();
        boolean result = true;
        boolean valid = true;
        ConnectionAddress connectionAddress = this.application.getConnectionAddress();
        if (connectionAddress.getRegion() == null) {
            missingFields.add("«Регион»");
            valid = false;
        }
        if (connectionAddress.getCity() == null) {
            missingFields.add("«Город»");
            valid = false;
        }
        if (connectionAddress.getStreet() == null) {
            missingFields.add("«Улица»");
            valid = false;
        }
        if (connectionAddress.getHouse() == null) {
            missingFields.add("«Дом»");
            valid = false;
        }
        StringBuilder sb = new StringBuilder();
        if (!missingFields.isEmpty()) {
            sb.append("Выберите Адрес подключения");
        }
        // Example: region set, city null, street and house set. That gives one label and valid
        // false, so onError receives the address prompt and the method returns false. With all
        // four parts set, it returns true without calling onError.
        if (valid) {
            result = valid;
        } else {
            String message = sb.toString();
            if (message != null) {
                onError(message);
            }
            result = false;
        }
        return result;
    }
}

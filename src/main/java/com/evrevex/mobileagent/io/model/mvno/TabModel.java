/*
 * Checks one Application tab by tab. Each public validate method returns a new list of
 * ValidationException with one user-facing message per missing part, so an empty list means the
 * tab passes and several problems are reported together. When no Application is set, each method
 * returns a single exception with a null message instead. The Application comes from the
 * constructor or setApplication and is only read.
 */
package com.evrevex.mobileagent.io.model.mvno;

import app.validation.ValidationException;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabModel {
    private Application application;

    public TabModel() {
    }

    public TabModel(Application application) {
        this.application = application;
    }

    /**
     * Country, flat and postcode must not be empty per JsonStringUtils.isEmpty, while region,
     * city, street and house only need to be non-null; the address itself is dereferenced
     * directly, so it must not be null.
     */
    private boolean validateAddress(Address address) {
        return !JsonStringUtils.isEmpty(address.getCountry())
                && address.getRegion() != null
                && address.getCity() != null
                && address.getStreet() != null
                && address.getHouse() != null
                && !JsonStringUtils.isEmpty(address.getFlat())
                && !JsonStringUtils.isEmpty(address.getPostcode());
    }

    /**
     * The name parts, gender, birthday and birthplace are checked first, and the passport is
     * checked only when they all pass, so a false result does not say which part failed; ITN,
     * phone, email, residency and registration period are not checked.
     */
    private boolean validateSubscriber(SubscriberData subscriberData) {
        boolean result = !JsonStringUtils.isEmpty(subscriberData.getLastName())
                && !JsonStringUtils.isEmpty(subscriberData.getMiddleName())
                && !JsonStringUtils.isEmpty(subscriberData.getFirstName())
                && !JsonStringUtils.isEmpty(subscriberData.getMiddleName())
                && subscriberData.getGender() != null
                && subscriberData.getBirthday() != null
                && !JsonStringUtils.isEmpty(subscriberData.getBirthplace());

        if (result) {
            Passport passport = subscriberData.getPassport();

            result = !JsonStringUtils.isEmpty(passport.getSeries())
                    && !JsonStringUtils.isEmpty(passport.getNumber())
                    && !JsonStringUtils.isEmpty(passport.getAuthority())
                    && passport.getIssueDate() != null;
        }

        return result;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The four checks are independent, so complete subscriber data with both addresses missing a
     * postcode yields two exceptions, one for each address.
     */
    public List<ValidationException> validateSubscriber() {
        List<ValidationException> result = new ArrayList<>();

        if (application != null) {
            if (!validateSubscriber(application.getSubscriberData())) {
                result.add(new ValidationException("Заполните Данные абонента"));
            }
            if (!validateAddress(application.getRegistration())) {
                result.add(new ValidationException("Заполните Адрес регистрации"));
            }
            if (!validateAddress(application.getResidential())) {
                result.add(new ValidationException("Заполните Адрес проживания (факт.)"));
            }
            if (application.getPaid() == null) {
                result.add(new ValidationException("Заполните поле \"Оплачено\""));
            }
        } else {
            result.add(new ValidationException(null));
        }
        return result;
    }
    
    /**
     * Requires a region on the connection address, an organization and at least one SIM card, and
     * each failure adds its own message.
     */
    public List<ValidationException> validateSales() {
        List<ValidationException> result = new ArrayList<>();

        if (application != null) {
            if (application.getAddress().getRegion() == null) {
                result.add(new ValidationException("Не выбран регион подключения мобильной связи"));
            }
            if (application.getOrganization() == null) {
                result.add(new ValidationException("Не выбрана подключающая организация"));
            }
            if (CollectionUtils.isEmpty(application.getSimCards())) {
                result.add(new ValidationException("Не добавлено ни одной SIM-карты"));
            }
        } else {
            result.add(new ValidationException(null));
        }
        return result;
    }

    public List<ValidationException> validateFixedServices() {
        List<ValidationException> result = new ArrayList<>();

        if (application != null) {
            ClientSearchMethod searchMethod = application.getSearchMethod();
            FixClientInfo clientInfo = application.getClientInfo();
            // Only a search without a found client is an error: NONE with no client info passes,
            // while any other method, including a null one, fails when clientInfo is null.
            if (searchMethod != ClientSearchMethod.NONE && clientInfo == null) {
                result.add(new ValidationException("Не найден клиент фиксированной услуги связи"));
            }
        } else {
            result.add(new ValidationException(null));
        }
        return result;
    }

    /**
     * Always returns an empty immutable list, so this tab never reports a problem.
     */
    public List<ValidationException> isReadyTabFilled() {
        return Collections.emptyList();
    }
}

package app.validation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Street;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.validation.ValidatorGroup;

/**
 * The checks of the services tab, in the order the services presenter runs them: the connection
 * address, then the services, then the installation payment; the first failure stops the rest.
 */
public class ServicesTabRulesTest {

    private final List<String> errors = new ArrayList<>();

    private ValidatorGroup checks(NewApplication application) {
        ValidatorGroup group = new ValidatorGroup();
        group.add(new AddressValidator(application) {
            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        group.add(new ServicesPresenceValidator(application) {
            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        group.add(new InstallationPaymentValidator(application) {
            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        return group;
    }

    private static NewApplication withAddress() {
        NewApplication application = new NewApplication();
        ConnectionAddress address = application.getConnectionAddress();
        address.setRegion(new Region());
        address.setCity(new City());
        address.setStreet(new Street());
        address.setHouse(new House());
        return application;
    }

    @Test
    public void addressWithoutHouseIsRefusedFirst() {
        NewApplication application = withAddress();
        application.getConnectionAddress().setHouse((House) null);
        assertFalse(checks(application).isValid());
        assertEquals(List.of("Выберите Адрес подключения"), errors);
    }

    @Test
    public void servicesAndPaymentAreRequiredInTurn() {
        NewApplication application = withAddress();
        assertFalse(checks(application).isValid());
        assertEquals(List.of("Выберите Услуги для подключения"), errors);

        application.addService(ServiceTypeInfo.get(ServiceType.INTERNET));
        application.setInstallationPaymentRequired(true);
        assertFalse(checks(application).isValid());
        assertEquals("Выберите Установочный платеж", errors.get(1));

        application.setInstallationPayment(new InstallationPayment());
        assertTrue(checks(application).isValid());
        assertEquals(2, errors.size());
    }
}

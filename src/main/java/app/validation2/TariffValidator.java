/*
 * Walks the chosen services in order and fails on the first one lacking a tariff, a connection
 * technology or a paid configuration. It then requires a client type when an MVNO package offer
 * applies, and finally both ends of the wished connection time. Each failure reports its own
 * prompt through onError() and returns false.
 */
package app.validation2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.order2.MvnoOfferChecker;
import app.validation.AbstractValidator;

import java.util.EnumSet;
import java.util.Iterator;

public class TariffValidator extends AbstractValidator {
    public static final EnumSet<ServiceType> technologyServiceTypes = EnumSet.of(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.WINK, ServiceType.PSTN);
    public final NewApplication application;
    public final MvnoOfferChecker clientCheck;

    public TariffValidator(NewApplication newApplication) {
        this.application = newApplication;
        // The checker wraps the same application, and isValid() reads the client data back through
        // the checker's application field.
        this.clientCheck = new MvnoOfferChecker(newApplication);
    }

    @Override
    public final boolean isValid() {
        NewApplication newApplication = this.application;
        Iterator<Service> it = newApplication.getServices().iterator();
        while (it.hasNext()) {
            Service next = it.next();
            // A null entry in the service list counts as a missing tariff.
            if (next == null) {
                onError("Выберите Тариф");
                return false;
            }
            // Services flagged isWithoutChooseTariff skip only the tariff check. They still go
            // through the technology and paid configuration checks below.
            if (!next.isWithoutChooseTariff()) {
                ServiceType type = next.getType();
                if (type == ServiceType.GSM) {
                    ServiceGsm serviceGsm = (ServiceGsm) next;
                    // A GSM service passes with either chosen devices or a tariff, and fails only
                    // when both are absent.
                    if (!CollectionUtils.isNotEmpty(serviceGsm.getChooseDevices()) && serviceGsm.getTariff() == null) {
                        onError("Выберите Тариф");
                        return false;
                    }
                } else if ((!ServiceType.isMultiroom(type) || ((ServiceMultiroom) next).isNewDevice()) && next.getTariff() == null) {
                    onError("Выберите Тариф");
                    return false;
                }
            }
            // Same rule as the technology check in OrderValidator: skipped under the MRF tariff,
            // and null or UNKNOWN fails for the four technology-bound types.
            if (!newApplication.isUseMrfTariff() && technologyServiceTypes.contains(next.getType())) {
                Technology technology = next.getTechnology();
                if (technology == null || technology == Technology.UNKNOWN) {
                    onError("Выберите Технологию");
                    return false;
                }
            }
            if (next.getType() == ServiceType.SMART_HOUSE && next.getPaidConfig() == null) {
                onError("Выберите Платную настройку");
                return false;
            }
        }
        // This runs only after every service has passed, so service errors are reported before the
        // client type prompt.
        if (this.clientCheck.hasMvnoPackageOffer() && this.clientCheck.application.getClientData().getType() == null) {
            onError("Выберите тип клиента");
            return false;
        }
        // Both the wished start and end must be set. If one is missing, for example start set and
        // end null, the date and time prompt is reported.
        if (newApplication.getWishTimeStart() != null && newApplication.getWishTimeEnd() != null) {
            return true;
        }
        onError("Выберите дату и время подключения");
        return false;
    }
}

/*
 * Runs ordered checks on a new application and stops at the first failure, reporting a message
 * through onError() and returning false. The address parts come first, then the connection
 * technology of technology-bound services unless the MRF tariff is used, then the passport
 * requirements. Passport rules come from the optional OrderInfoResponse: a service's category id
 * finds its directory entry, whose parameters may mark the passport as obligatory.
 */
package app.validation2;

import app.ui.DisplayFormats;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import app.validation.AbstractValidator;

import java.util.EnumSet;
import java.util.Iterator;

public class OrderValidator extends AbstractValidator {
    /**
     * Lists the service types that need a connection technology. EnumSet iterates in enum
     * declaration order, so when several services lack one, the type earliest in that order is
     * reported.
     */
    public static final EnumSet<ServiceType> technologyServiceTypes = EnumSet.of(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.WINK, ServiceType.PSTN);
    public final Context context;
    public final NewApplication order;
    public final OrderInfoResponse orderInfo;

    public OrderValidator(Context context, NewApplication newApplication, OrderInfoResponse orderInfoResponse) {
        this.context = context;
        this.order = newApplication;
        this.orderInfo = orderInfoResponse;
    }

    @Override
    public final boolean isValid() {
        NewApplication newApplication = this.order;
        ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
        // Region, city, street and house are checked in that order, so only the first missing part
        // is named even when several are absent.
        if (connectionAddress.getRegion() == null) {
            onError("Не задан регион");
            return false;
        }
        if (connectionAddress.getCity() == null) {
            onError("Не задан город");
            return false;
        }
        if (connectionAddress.getStreet() == null) {
            onError("Не задана улица");
            return false;
        }
        if (connectionAddress.getHouse() == null) {
            onError("Не задан дом");
            return false;
        }
        // Setting the MRF tariff flag skips this check entirely. A service type absent from the
        // application is not checked, and a present one fails on null or UNKNOWN technology.
        if (!newApplication.isUseMrfTariff()) {
            for (ServiceType serviceType : technologyServiceTypes) {
                Service service = newApplication.getService(serviceType);
                if (service != null) {
                    if (service.getTechnology() == null || service.getTechnology() == Technology.UNKNOWN) {
                        onError("Не указана технология подключения для услуги " + DisplayFormats.getServiceTypeName(this.context, serviceType));
                        return false;
                    }
                }
            }
        }
        // Any passport object ends validation successfully. The per-service lookup below only
        // matters when there is none.
        if (newApplication.getPersonalData().getPassport() != null) {
            return true;
        }
        for (Service service : newApplication.getServices()) {
            OrderInfoResponse orderInfoResponse = this.orderInfo;
            // Without order info every lookup yields null, so no service can demand a passport and
            // the method returns true.
            ServiceDirectory serviceById = orderInfoResponse != null ? orderInfoResponse.getServiceById(service.getCategoryId()) : null;
            if (serviceById != null && serviceById.isTypedService()) {
                Param param = null;
                Iterable<? extends Param> serviceParamsByServiceId = orderInfoResponse.getServiceParamsByServiceId(serviceById.getId());
                if (serviceParamsByServiceId != null) {
                    Iterator<? extends Param> it = serviceParamsByServiceId.iterator();
                    while (it.hasNext()) {
                        Param candidate = it.next();
                        // Only the first parameter keyed is_passport_obligate is used; later ones
                        // with the same key are ignored.
                        if ("is_passport_obligate".equals(candidate.getKey())) {
                            param = candidate;
                            break;
                        }
                    }
                }
                // Only the exact string 1 demands a passport. Example: with no passport, a typed
                // service whose params hold is_passport_obligate=1 fails, and the service name
                // appears in the message. A value of 0, or no such param, lets the loop continue.
                if (param != null && "1".equals(param.getValue())) {
                    onError("При выборе услуги “" + serviceById.getName() + "”, необходимо заполнить паспортные данные в разделе “Персональные данные”");
                    return false;
                }
            }
        }
        return true;
    }
}

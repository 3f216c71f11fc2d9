/*
 * Loads the device models that the application's organisation offers, for either GSM phones or USB
 * modems. It is written as a step after an application task: it reads the organisation id from
 * that result and sends a cached-else-network request.
 */
package app.application.logic;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.net.entity.SearchGsmPhoneRequest;
import com.evrevex.mobileagent.net.entity.SearchUsbModemRequest;

public final class SearchDependencies {

    public final ApplicationRepository applicationRepository;
    public final RequestCache provider;

    public SearchDependencies(ApplicationRepository applicationRepository, RequestCache provider) {
        this.applicationRepository = applicationRepository;
        this.provider = provider;
    }

    /** The models of the device type that the application's organisation sells. */
    public final Task loadModels(Task task, DeviceType deviceType) {
                // The application must have an organisation, or this throws NullPointerException;
                // its id limits the search.
                String id = ((Application) task.getResult()).getOrganization().getId();
                // A cached answer is used when present, and only a miss goes to the network.
                CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
                ApplicationRepository applicationRepository2 = this.applicationRepository;
                // The RequestCache is taken from the application repository's provider field, not
                // from this class's own provider field.
                RequestCache requestCache = applicationRepository2.provider;
                // Each supported device type has its own request class, and both answers go
                // through ApplicationRepository.parseDeviceModels.
                if (deviceType == DeviceType.GSM_PHONE) {
                    SearchGsmPhoneRequest searchGsmPhoneRequest = new SearchGsmPhoneRequest();
                    searchGsmPhoneRequest.setOrgId(id);
                    return requestCache.load(searchGsmPhoneRequest, cachePolicy).onSuccess(t -> ApplicationRepository.parseDeviceModels(t.getResult()));
                } else if (deviceType == DeviceType.USB_MODEM) {
                    SearchUsbModemRequest searchUsbModemRequest = new SearchUsbModemRequest();
                    searchUsbModemRequest.setOrgId(id);
                    return requestCache.load(searchUsbModemRequest, cachePolicy).onSuccess(t -> ApplicationRepository.parseDeviceModels(t.getResult()));
                } else {
                    // Any other type, null included, throws IllegalArgumentException from inside
                    // this step.
                    throw new IllegalArgumentException("Unsupported DeviceType = " + deviceType);
                }
    }
}

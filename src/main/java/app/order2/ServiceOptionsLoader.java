/*
 * A bolts continuation with two jobs, fixed by the constructor used. Mode 0 yields the options of
 * one service of the application from the previous task: copies of the stored internet, IPTV or
 * PSTN options, a load for a typed service, or an empty list for any other type. Mode 1 turns a
 * batch size from the previous task into an id range and loads that page of a house's services. In
 * mode 1 the shared fields serviceType and serviceId hold the entuuid string and the page number.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;

import java.util.ArrayList;
import java.util.Collections;

import app.routelist6.RouteListHouseRepository;

public final class ServiceOptionsLoader implements bolts.Continuation {
    /**
     * 0 when built with the options constructor, 1 with the route-list constructor; then
     * dispatches on it.
     */
    public final int mode;
    public final Object owner;
    public final Object serviceType;
    public final int serviceId;

    public ServiceOptionsLoader(ServiceOptionsInteractor interactor, ServiceType type, int serviceId) {
        mode = 0;
        owner = interactor;
        this.serviceType = type;
        this.serviceId = serviceId;
    }

    public ServiceOptionsLoader(RouteListHouseRepository repo, int count, String entuuid) {
        mode = 1;
        owner = repo;
        this.serviceId = count;
        serviceType = entuuid;
    }

    @Override
    public Object then(bolts.Task in) {
        switch (mode) {
            case 0:
                ServiceOptionsInteractor si = (ServiceOptionsInteractor) owner;
                si.getClass();
                NewApplication app = (NewApplication) in.getResult();
                ServiceType st = ServiceType.INTERNET;
                ServiceType targetType = (ServiceType) serviceType;
                bolts.Task result;
                // The stored options are copied into a new list, so a caller can change the result
                // without touching the application.
                if (targetType == st) {
                    result = bolts.Task.forResult(new ArrayList<>(app.getInternet().getOptions()));
                } else if (targetType == ServiceType.IPTV) {
                    result = bolts.Task.forResult(new ArrayList<>(app.getIptv().getOptions()));
                } else if (targetType == ServiceType.PSTN) {
                    result = bolts.Task.forResult(new ArrayList<>(app.getPstn().getOptions()));
                } else if (targetType == ServiceType.TYPED) {
                    // Typed options are loaded by region id and tariff version id; each is null
                    // when the application has no region or the service has no tariff.
                    int sid = serviceId;
                    Service svc = app.getServiceById(sid);
                    Region reg = app.getRegion();
                    String regId = reg != null ? reg.id : null;
                    TariffPlan tp = svc.getTariff();
                    Long verId = tp != null ? tp.getVersionId() : null;
                    bolts.Task typedTask = si.loadTypedOptions(regId, verId, sid, tp);
                    // Once the load succeeds, its result is turned into options by
                    // ServiceOptionsInteractor.typedOptions.
                    result = typedTask.onSuccess(ServiceOptionsInteractor::typedOptions);
                } else {
                    result = bolts.Task.forResult(Collections.emptyList());
                }
                return result;
            default:
                RouteListHouseRepository repo = (RouteListHouseRepository) owner;
                repo.getClass();
                // The previous task must yield a non-null Integer, since unboxing null throws.
                int batch = (Integer) in.getResult();
                int svcId = serviceId;
                // Page n with batch size b covers ids (n-1)*b+1 to n*b. For example, page 3 with
                // batch 50 gives "101" to "150", and page 1 starts at "1".
                String startId = String.valueOf((svcId - 1) * batch + 1);
                String endId = String.valueOf(svcId * batch);
                return repo.getHouseServices((String) serviceType, startId, endId);
        }
    }
}

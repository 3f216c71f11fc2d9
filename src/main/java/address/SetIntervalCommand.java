/*
 * Runs as a bolts continuation after an order-info task and returns the task that submits the
 * installation interval. It keeps only the services whose directory entry requires installation.
 * It packs the address identifiers, the subscriber's contact, those services and the chosen
 * interval into one set-interval request. Everything except the order info is fixed at
 * construction, so one instance describes one submission.
 */
package address;

import kotlin.collections.CollectionsKt;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.poc.PocInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SetIntervalRequest;
import com.evrevex.mobileagent.net.entity.installation.InstallationInterval;
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervals;

import java.util.ArrayList;
import java.util.List;

public final class SetIntervalCommand implements Continuation<OrderInfoResponse, Task<SetIntervalRequest.Response>> {

    public final List<PocInfo.Svc> services;
    public final ConnectionAddress address;
    public final Subscriber subscriber;
    public final InstallationIntervals intervals;
    public final InstallationInterval interval;
    public final AddressFeaturesLoader interactor;

    public SetIntervalCommand(List<PocInfo.Svc> services, ConnectionAddress address, Subscriber subscriber,
                              InstallationIntervals intervals, InstallationInterval interval, AddressFeaturesLoader interactor) {
        this.services = services;
        this.address = address;
        this.subscriber = subscriber;
        this.intervals = intervals;
        this.interval = interval;
        this.interactor = interactor;
    }

    @Override
    public Task<SetIntervalRequest.Response> then(Task<OrderInfoResponse> task) {
        // The order info comes from the completed preceding task and is used only as the directory
        // for the installation check below.
        OrderInfoResponse info = task.getResult();
        // only services that need an installation visit
        List<PocInfo.Svc> filtered = new ArrayList<>();
        // A service is dropped when the directory has no entry for its id or the entry does not
        // require installation. For services A, B and C where B is unknown and C needs no visit,
        // only A goes into the request.
        for (PocInfo.Svc svc : services) {
            ServiceDirectory item = info.getServiceById(svc.getServiceId());
            if (item != null && item.isInstallationRequired()) {
                filtered.add(svc);
            }
        }

        Region region = address.getRegion();
        // A missing region or house yields a null identifier in the body rather than an exception,
        // and the flat is passed through unchanged.
        String regionKladrId = region != null ? region.getKladrId() : null;
        House house = address.getHouse();
        String houseOrponId = house != null ? house.orponId : null;
        String flat = address.getFlat();

        Subscriber subscriber = this.subscriber;
        // The two boolean arguments are always false here.
        SetIntervalRequest.Client client = new SetIntervalRequest.Client(
                subscriber.getFullName(),
                subscriber.getPhone(),
                false,
                false);

        // collectionSizeOrDefault returns the size of a Collection, so the list is presized to
        // exactly the filtered count. From here on the local services shadows the field of the
        // same name.
        List<SetIntervalRequest.Svc> services = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (PocInfo.Svc svc : filtered) {
            services.add(new SetIntervalRequest.Svc(svc.getServiceId(), svc.getTech()));
        }

        InstallationIntervals intervals = this.intervals;
        InstallationInterval interval = this.interval;
        // Order date and case id come from the interval set, while start and end come from the
        // single interval that was picked.
        SetIntervalRequest.Intervals intervalsRequest = new SetIntervalRequest.Intervals(
                intervals.getOrderDate(),
                intervals.getCaseIdNumber(),
                interval.getDateStart(),
                interval.getDateEnd()
        );

        SetIntervalRequest request = new SetIntervalRequest(new SetIntervalRequest.Body(
                regionKladrId,
                houseOrponId,
                flat,
                client,
                services,
                intervalsRequest
        ));
        // The task returned by the loader's provider becomes this continuation's result, and null
        // is passed as its second argument.
        return interactor.provider.load(request, null);
    }
}

/*
 * A bolts continuation that requests the MRF tariff list for an address once the order info and
 * the worker's data are loaded. The address, one service class and the new-connection flag go into
 * every request. The technology id and the worker's channel are added only when the order info
 * says technology is selected first for the region. The built request is loaded through the owning
 * interactor's provider, cache first, and that load task is the continuation's result.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.GetMrfTariffListRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import cache.CachePolicy;

public final class MrfTariffListLoader implements bolts.Continuation {
    public final TariffPlansInteractor owner;
    public final String regionId;
    public final String cityId;
    public final String streetId;
    public final String house;
    public final String houseId;
    public final String flat;
    public final ServiceTypeInfo serviceTypeInfo;
    public final boolean isNew;
    public final Region region;
    public final Technology technology;

    public MrfTariffListLoader(TariffPlansInteractor owner, String regionId, String cityId, String streetId,
                               String house, String houseId, String flat, ServiceTypeInfo serviceTypeInfo,
                               boolean isNew, Region region, Technology technology) {
        this.owner = owner;
        this.regionId = regionId;
        this.cityId = cityId;
        this.streetId = streetId;
        this.house = house;
        this.houseId = houseId;
        this.flat = flat;
        this.serviceTypeInfo = serviceTypeInfo;
        this.isNew = isNew;
        this.region = region;
        this.technology = technology;
    }

    @Override
    public Object then(bolts.Task upstream) {
        TariffPlansInteractor interactor = owner;
        // Dereferences the owner, so a null one fails here before the upstream pair is unpacked.
        interactor.getClass();
        // The upstream pair's two values are cast to the order info and worker response. The
        // upstream must supply them in that arrangement.
        org.javatuples.Pair infoAndWorker = (org.javatuples.Pair) upstream.getResult();
        OrderInfoResponse orderInfo = (OrderInfoResponse) infoAndWorker.getValue0();
        GetWorkerDataRequest.Response wr = (GetWorkerDataRequest.Response) infoAndWorker.getValue1();
        WorkerInfo worker = wr.getWorkerInfo();
        // Only one service class id is sent, the one of serviceTypeInfo; the address fields are
        // passed as they were given to the constructor.
        GetMrfTariffListRequest.Builder builder = GetMrfTariffListRequest.builder()
                .setRegionId(regionId)
                .setCityId(cityId)
                .setStreetId(streetId)
                .setHouse(house)
                .setHouseId(houseId)
                .setFlat(flat)
                .setSvcClassIds(new int[]{serviceTypeInfo.getSvcClassId()})
                .setNew(isNew);
        // When the order info answers false for the region, technology and channel stay unset, and
        // the technology and worker are not read at all. A request for such a region carries only
        // the address, the service class and the new flag.
        boolean selectTechFirst = orderInfo.isTechnologySelectedFirst(region);
        if (selectTechFirst) {
            String techId = String.valueOf(technology.getId());
            builder.setTechnology(techId);
            String channelId = worker.getChannel();
            builder.setChannelId(channelId);
        }
        GetMrfTariffListRequest req = builder.build();
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // The load task itself is returned, so the caller must chain this continuation with a
        // task-returning method.
        return interactor.provider.load(req, cachePolicy);
    }
}

package app.order;

import app.holder.ResultHolder;
import bolts.Continuation;
import bolts.Task;
import cache.CachePolicy;

import app.mapping.ServiceInfoMapper;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.util.TaskUtils;

/**
 * The flat screen's fourth load step (in no file; written from FlatInfoPresenter and
 * FlatInfoLoader2): keeps the technical capability, then loads together the services the address
 * already has, the flat's house services and the territory dictionary (the triplet
 * FlatInfoLoader2 reads in this order).
 */
public final class HouseLoadTask implements Continuation<TechCapabilityData, Task<Object>> {

    public final FlatInfoPresenter presenter;
    public final ResultHolder techCapabilityHolder;
    public final ResultHolder houseInfoHolder;
    public final int kind;

    public HouseLoadTask(FlatInfoPresenter presenter, ResultHolder techCapabilityHolder, ResultHolder houseInfoHolder, int kind) {
        this.presenter = presenter;
        this.techCapabilityHolder = techCapabilityHolder;
        this.houseInfoHolder = houseInfoHolder;
        this.kind = kind;
    }

    @Override
    public final Task<Object> then(Task<TechCapabilityData> task) {
        TechCapabilityData techCapability = task.getResult();
        techCapabilityHolder.value = techCapability;
        HouseInfo houseInfo = (HouseInfo) houseInfoHolder.value;
        Task services = presenter.existingServicesInteractor.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(t -> ServiceInfoMapper.toServiceInfoModels(techCapability.getExistingServices(), (OrderInfoResponse) t.getResult()));
        Task houseServices = presenter.interactor.getHouseServices(houseInfo.getHouseId(), null, null)
                .onSuccess(t -> ((HouseServices) t.getResult()).getServicesByFlat(presenter.flatNumber));
        return (Task) TaskUtils.zip3(services, houseServices, presenter.dictionaryRepository.loadTerritoryDict());
    }
}

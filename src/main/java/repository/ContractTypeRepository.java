package repository;

import app.data.RequestCache;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The contract types of a service (ContractTypePresenter): the order directory's contract types
 * whose service is the service type's category, delivered on the main thread.
 */
public final class ContractTypeRepository {
    public final RequestCache requestCache;

    public ContractTypeRepository(RequestCache requestCache) {
        this.requestCache = requestCache;
    }

    public Single<List<ContractType>> load(ServiceType serviceType, int serviceId) {
        Task<OrderInfoResponse> orderInfo = requestCache.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK);
        return Single.<List<ContractType>>create(emitter -> orderInfo.continueWith(task -> {
            if (task.isFaulted()) {
                emitter.onError(task.getError());
            } else {
                emitter.onSuccess(contractTypes(task.getResult(), serviceType));
            }
            return null;
        })).observeOn(AndroidSchedulers.mainThread());
    }

    static List<ContractType> contractTypes(OrderInfoResponse orderInfo, ServiceType serviceType) {
        int categoryId = ServiceTypeInfo.get(serviceType, orderInfo).getCategoryId();
        List<ContractType> contractTypes = new ArrayList<>();
        if (orderInfo.getTypeContractLira() != null) {
            for (ContractType contractType : orderInfo.getTypeContractLira()) {
                if (contractType.getServiceType() == categoryId) {
                    contractTypes.add(contractType);
                }
            }
        }
        return contractTypes;
    }
}

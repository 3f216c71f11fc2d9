/*
 * A Bolts continuation whose kind picks the branch; owner, holder and argument are cast to
 * different types in each branch, so callers must pass matching objects or a ClassCastException
 * follows. Kind 0 stores tech capabilities and starts three loads for a flat screen, zipped into
 * one task. Kind 1 stores installation payments, then requests application details. Kind 2 builds
 * an upload summary from two list sizes and a count. Any other kind, including 3 from the typed
 * constructor, attaches an order bean to application data and maps it with stored ids.
 */
package app.order;

import runtime.support.ValueHolder;

import app.documents.contract.ApplicationRepository;
import app.order2.InstallationPaymentsLoader;
import app.order2.OfflineRequestsInteractor;
import app.order2.OrderInteractor2;
import app.order2.OrderStepFunction;
import app.order2.QueryFilterContinuation;
import app.order2.ServiceInfoInteractor;
import app.routelist6.HousePageLoader;
import app.routelist6.RouteListHouseRepository;
import bolts.Task;
import bolts.Continuation;
import cache.CachePolicy;

import app.holder.ResultHolder;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Continuation shared by several call sites; kind selects the branch.
public final class ItemWithIds implements Continuation {

    public final int kind;
    public final Object owner;
    public final Object holder;
    public final Object argument;

    public ItemWithIds(Object owner, Object holder, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0:
                FlatInfoPresenter flatInfoPresenter = (FlatInfoPresenter) owner;
                TechCapabilityData capabilities = (TechCapabilityData) task.getResult();
                ((ResultHolder) holder).value = capabilities;
                Task opConnTask;
                // Offline mode skips the order-info request and supplies an empty list, so the zip
                // below still receives three tasks.
                if (flatInfoPresenter.settings.isOfflineMode()) {
                    opConnTask = Task.forResult(Collections.emptyList());
                } else {
                    TechCapabilityData cap = (TechCapabilityData) task.getResult();
                    ServiceInfoInteractor interactor = flatInfoPresenter.existingServicesInteractor;
                    Task orderInfo = interactor.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK);
                    opConnTask = orderInfo.onSuccess(new OrderStepFunction(1, interactor, cap));
                }

                // The argument holder must already contain a HouseInfo, because the non-group
                // branch calls getFlatByNumber on it.
                HouseInfo houseInfo = (HouseInfo) ((ResultHolder) argument).value;
                String groupId = flatInfoPresenter.houseGroupId;
                int isGroup = (groupId != null) ? 1 : 0;
                String houseId = flatInfoPresenter.houseId;
                String flatNumber = flatInfoPresenter.flatNumber;
                RouteListHouseRepository repo = flatInfoPresenter.interactor;

                Task houseServicesTask;
                if (isGroup != 0) {
                    houseServicesTask = repo.getHouseServices(houseId, "0", "1")
                            .onSuccess(new ServicesAndSellersMapper(flatNumber, 0));
                } else {
                    HouseInfo.Flat foundFlat = houseInfo.getFlatByNumber(flatNumber);
                    // startPosition stays -1 when the flat is not found or the house has no flat
                    // list; only the online page loader uses it.
                    int startPosition = -1;
                    if (foundFlat != null && houseInfo.getFlats() != null) {
                        startPosition = houseInfo.getFlats().indexOf(foundFlat);
                    }
                    List<HouseInfo.Flat> allFlats = houseInfo.getFlats();
                    if (allFlats == null) {
                        allFlats = Collections.emptyList();
                    }
                    int flatsCount = allFlats.size();
                    // startIdx is 1 when there is at least one flat and 0 otherwise, e.g. 12 flats
                    // give the range arguments "1" and "12", and no flats give "0" and "0".
                    int startIdx = Math.min(1, flatsCount);

                    // Offline mode queries by that index range and filters by flat number; online
                    // mode first gets a count, then loads a page starting at the flat's position.
                    if (repo.settings.isOfflineMode()) {
                        houseServicesTask = repo.getHouseServices(houseId, String.valueOf(startIdx), String.valueOf(flatsCount))
                                .onSuccess(new QueryFilterContinuation(flatNumber, 1));
                    } else {
                        houseServicesTask = repo.getHouseCount()
                                .onSuccessTask(new HousePageLoader(repo, startPosition, houseId))
                                .onSuccess(new ServicesAndSellersMapper(flatNumber, 3));
                    }
                }

                // continueWith runs whether the services task succeeded or failed, so
                // ResponseMapper sees error outcomes as well as results.
                Task filteredServicesTask = houseServicesTask.continueWith(new ResponseMapper(0));
                // zip3 receives the tasks in the order connections, filtered services, dictionary.
                return TaskUtils.zip3(opConnTask, filteredServicesTask, flatInfoPresenter.dictionaryRepository.load());

            case 1:
                OrderInteractor2 orderInteractor = (OrderInteractor2) owner;
                // A null task result is replaced by an empty list before it is stored.
                List payments = (task.getResult() != null)
                        ? ((InstallationPaymentsLoader.InstallationPayments) task.getResult()).payments
                        : new ArrayList();
                ((ResultHolder) holder).value = payments;
                // The argument is the application id string; the returned load task becomes the
                // next step of the chain.
                GetApplicationDetailRequest detailRequest = new GetApplicationDetailRequest((String) argument);
                return orderInteractor.provider.load(detailRequest, CachePolicy.CACHE_ELSE_NETWORK);

            case 2:
                // The first two counts are the sizes of the owner and holder lists, and a null
                // value in the argument holder is reported as 0.
                return new OfflineRequestsInteractor.UploadRequestsResult(
                        ((ArrayList) owner).size(),
                        ((ArrayList) holder).size(),
                        (Integer) ((ValueHolder) argument).value != null ? (Integer) ((ValueHolder) argument).value : 0
                );

            default:
                // The application data gets the order bean as a side effect, in addition to the
                // mapped result that is returned.
                ApplicationRepository appRepo = (ApplicationRepository) owner;
                OrderBean orderBean = (OrderBean) task.getResult();
                ((ApplicationData) argument).setOrderBean(orderBean);
                OrderBean finalBean = (OrderBean) task.getResult();
                List applicationIds = (List) ((ResultHolder) holder).value;
                return appRepo.orderDataMapper.map(finalBean, applicationIds);
        }
    }

    /**
     * Typed constructor for the order-bean branch; kind 3 has no case of its own and is handled by
     * default.
     */
    public ItemWithIds(ApplicationRepository owner, ApplicationData argument, ResultHolder holder) {
        this.kind = 3;
        this.owner = owner;
        this.argument = argument;
        this.holder = holder;
    }
}

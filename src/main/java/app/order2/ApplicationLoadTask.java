package app.order2;

import app.application.logic.RepositoryHolder;
import app.messages2.BaseMessage;
import app.presenter.PresenterTaskContinuation;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.LocalRequest;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;
import app.holder.ResultHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Steps of several chains share this class and are picked by stage. owner, holder and target are
 * cast differently in each stage, so they must match the stage the constructor received.
 */
public final class ApplicationLoadTask implements bolts.Continuation {
    public final int stage;
    public final Object owner;
    public final Object holder;
    public final Object target;

    public ApplicationLoadTask(Object owner, Object holder, Object target, int stage) {
        this.stage = stage;
        this.owner = owner;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (stage) {
            case 0: {
                OrderInteractor interactor = (OrderInteractor) owner;
                // A null previous result yields an empty list rather than null, so whoever reads
                // the holder later always gets a list.
                List result = task.getResult() != null
                        ? ((InstallationPaymentsLoader.InstallationPayments) task.getResult()).payments : new ArrayList<>();

                ((ResultHolder) holder).value = result;
                // The detail request always goes to the network and takes target as its string
                // argument.
                return interactor.provider.execute(new GetApplicationDetailRequest((String) target),
                        CachePolicy.NETWORK_ONLY);
            }
            case 1: {
                OrderInteractor interactor = (OrderInteractor) owner;
                bolts.Task<Region> result;
                // A response with no order but a non-empty readonly text fails the chain with that
                // text as a BaseMessage. Any other response must carry an order.
                if (((GetApplicationDetailResponse) task.getResult()).getOrder() == null
                        && JsonStringUtils.isNotEmpty(((GetApplicationDetailResponse) task.getResult()).getReadonly())) {
                    result = bolts.Task.forError(new BaseMessage(((GetApplicationDetailResponse) task.getResult()).getReadonly()));
                } else {
                    OrderBean orderBean = ((GetApplicationDetailResponse) task.getResult()).getOrder();
                    // getClass() throws NullPointerException when the order is null, which happens
                    // when the readonly text is also empty.
                    orderBean.getClass();
                    ((ResultHolder) holder).value = orderBean;
                    ((ResultHolder) target).value = ((GetApplicationDetailResponse) task.getResult());

                    // The order's address and address.region must both be set here.
                    String regionId = orderBean.address.region.id;
                    result = interactor.tariffsRepository.getRegion(regionId);
                }
                return result;
            }
            case 2: {
                ApplicationInteractor2 interactor = (ApplicationInteractor2) owner;
                NewApplication newApplication = new NewApplication();
                // holder must already hold an OrderInfoResponse and target a List, both filled by
                // earlier steps.
                interactor.orderDataMapper.fill(
                        null,
                        newApplication,
                        ((GetApplicationDetailResponse) task.getResult()),
                        (OrderInfoResponse) ((ResultHolder) holder).value,
                        (List) ((ResultHolder) target).value
                );
                return newApplication;
            }
            case 3: {
                // owner collects failed requests and target collects successful ones. Each request
                // is passed through Task.forResult before being added.
                boolean faulted = task.isFaulted();
                ArrayList localRequests = (ArrayList) owner;
                if (faulted) {
                    // The whole batch failed: every request goes back to the failed list
                    Iterable requests = (List) holder;
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(requests, 10));
                    for (LocalRequest request : (Iterable<LocalRequest>) requests) {
                        list.add(bolts.Task.forResult(request));
                    }
                    localRequests.addAll(list);
                } else if (!task.isCancelled()) {
                    OfflineRequestsInteractor.LocalRequestBatchResult result =
                            (OfflineRequestsInteractor.LocalRequestBatchResult) task.getResult();
                    Iterable successes = (Iterable) result.successes;
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(successes, 10));
                    for (LocalRequest request : (Iterable<LocalRequest>) successes) {
                        list.add(bolts.Task.forResult(request));
                    }
                    ((ArrayList) target).addAll(list);
                    Iterable errors = (Iterable) result.errors;
                    ArrayList list1 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(errors, 10));
                    for (LocalRequest request : (Iterable<LocalRequest>) errors) {
                        list1.add(bolts.Task.forResult(request));
                    }
                    localRequests.addAll(list1);
                }
                // The incoming task is returned as is. The outcome reaches callers only through
                // the two lists.
                return task;
            }
            case 4:
                return ((ApplicationServicesInteractor) owner).updateMultiroomTechnology((ServiceTypeInfo) holder, (Technology) target);
            default: {
                // Region and organization are set before the save so that the saved application
                // includes them. The same application is then returned.
                RepositoryHolder repositories = (RepositoryHolder) owner;
                ((Application) task.getResult()).getAddress().setRegion((Region) holder);
                ((Application) task.getResult()).setOrganization((Organization) target);
                repositories.applicationRepository.save();
                return (Application) task.getResult();
            }
        }
    }
}

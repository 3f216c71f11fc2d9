/*
 * A bolts continuation that stores a branch number, an owner and an argument, then uses the branch
 * to pick one of seventeen steps to run when the previous task finishes. Most steps call a method
 * on the owner or the argument and pass along the finished task. A few steps do the work
 * themselves: filtering search results, setting multiroom options, choosing delivery periods for a
 * date, and rewriting cached notification lists. The owner and argument are untyped and each
 * branch casts them, so the caller's branch must match the objects it passes in, or then fails
 * with ClassCastException.
 */
package app.order2;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.delivery.TimePeriod;
import com.evrevex.mobileagent.io.model.delivery.TimePeriodKt;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.report.ServicePlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker;
import com.evrevex.mobileagent.io.model.routelist.report.TerritorySupervisorPlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryWorkerEntity;
import com.evrevex.mobileagent.net.entity.GetTechPossRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ParsingPocRequest;
import com.evrevex.mobileagent.net.entity.SaveDocumentRequest;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryTermsRequestKt;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodIntent;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import app.mapping.ServiceInfoMapper;
import cache.CachePolicy;
import app.repository.NotificationRepository;
import app.repository.NotificationFunction;
import app.documents.contract.ApplicationRepository;
import app.application.logic.RepositoryHolder;
import app.application.logic.ApplicationsInteractor;
import app.holder.ResultHolder;
import app.equipment.EquipmentOrderData;
import app.delivery.period.DeliveryPeriodView;
import app.ui.item.ParcelableItem;
import app.messages2.BaseMessage;
import address.AddressFeaturesLoader;
import app.routelist7.RouteListManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import moxy.MvpPresenter;

// Task continuation shared by several order and application steps; the branch picks the step.
public final class OrderStepFunction implements bolts.Continuation {
    /**
     * Values 0 to 15 pick a case, and any other value falls to the default, which treats the
     * argument as a RouteListManager.
     */
    public final int branch;
    /**
     * The owner is cast to a different type in each branch: an interactor, presenter, repository,
     * list, String or ObjectRef.
     */
    public final Object owner;
    /**
     * The argument is the second input for the step, such as a service type, search text, date
     * string, id or a task to return.
     */
    public final Object argument;

    public OrderStepFunction(int i, Object obj, Object obj2) {
        this.branch = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object then(bolts.Task task) throws Exception {
        // Case 11 falls back to this empty list when no plan date matches or the matching date has
        // no period list.
        Object obj = kotlin.collections.EmptyList.INSTANCE;
        Object obj2 = this.owner;
        switch (this.branch) {
            case 0:
                // The task is handed to the draft together with the service type.
                return ((OrderInteractor.OrderDraft) obj2).keepMultiroom(task, (ServiceType) this.argument);
            case 1:
                ExistingServicesInteractor serviceInfoInteractor = (ExistingServicesInteractor) obj2;
                List<ServiceInfo> existingServices = ((TechCapabilityData) this.argument).getExistingServices();
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) task.getResult();
                // This throws NullPointerException if accountsInteractor is null, and its result
                // is not used.
                serviceInfoInteractor.accountsInteractor.getClass();
                // The capability data's existing services and the fetched order info response are
                // combined into the models returned as the result.
                return ServiceInfoMapper.toServiceInfoModels(existingServices, orderInfoResponse);
            case 2:
                SearchController searchController = (SearchController) obj2;
                List list = (List) task.getResult();
                String str = (String) this.argument;
                // Empty search text skips filtering, so the task's list is returned as it is, even
                // if it is null.
                if (JsonStringUtils.isEmpty(str)) {
                    return list;
                }
                ArrayList filtered = new ArrayList();
                // A null or empty source list gives an empty list here, not null.
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Object obj3 : list) {
                        // An item is kept only if source.matches accepts it for the text, and kept
                        // items stay in their original order.
                        if (searchController.source.matches(obj3, str)) {
                            filtered.add(obj3);
                        }
                    }
                }
                return filtered;
            case 3:
                ApplicationServicesInteractor applicationServicesInteractor = (ApplicationServicesInteractor) obj2;
                // The loaded options are written into the application's multiroom entry for this
                // service type, and the continuation then yields null.
                applicationServicesInteractor.application.getMultiroom((ServiceType) this.argument).setOptions((List) task.getResult());
                return null;
            case 4:
                // The task is ignored, and the result depends only on the two lists.
                return ApplicationServicesInteractor.tariffsByType((ArrayList) obj2, (ArrayList) this.argument);
            case 5:
                // The task result is ignored, and a capability request starts for the address.
                return ((TechCapabilityInteractor) obj2).requestCapability((ConnectionAddress) this.argument);
            case 6:
                // Here the roles are swapped: the argument is the loader and the owner is the
                // application being parsed.
                return ((AddressFeaturesLoader) this.argument).getPocInteractor().parsePoc(task, (NewApplication) obj2);
            case 7:
                // Sale schemas from the finished task are stored into the order data, and then the
                // task given as the argument is returned so the chain goes on from it.
                app.device.pricing.OnlineOrderDataSource.takeSaleSchema((EquipmentOrderData) obj2, (List) task.getResult());
                return (bolts.Task) this.argument;
            case 8:
                return ((RepositoryHolder) obj2).setPaid(task, (Long) this.argument);
            case 9:
                return ((ApplicationsInteractor) obj2).filterSearch(task, (String) this.argument);
            case 10:
                return ((ApplicationsDeferredPresenter) obj2).searchOrders((String) this.argument);
            case 11:
                // When task.isFaulted() is true, nothing is shown; the return value is the same either
                // way.
                if (!task.isFaulted()) {
                    List list3 = (List) task.getResult();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(list3);
                    DeliveryTerms.DeliveryPlanDate deliveryPlanDate = null;
                    // Only the first plan date whose delivery date string equals the argument is
                    // used, because the loop breaks on that match.
                    Iterator it2 = ((Iterable) list3).iterator();
                    while (it2.hasNext()) {
                        DeliveryTerms.DeliveryPlanDate next2 = (DeliveryTerms.DeliveryPlanDate) it2.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(next2.getDeliveryDate(), (String) this.argument)) {
                            deliveryPlanDate = next2;
                            break;
                        }
                    }
                    List deliveryPeriodList = deliveryPlanDate != null ? deliveryPlanDate.getDeliveryPeriodList() : null;
                    // If no date matched, or the match had a null period list, the empty fallback
                    // is used, which leads to the warning message below.
                    Iterable<DeliveryTerms.TimePeriod> iterable = (Iterable) (deliveryPeriodList != null ? deliveryPeriodList : obj);
                    // collectionSizeOrDefault uses the size for collections and 10 for other
                    // iterables, and only sets the starting capacity.
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (DeliveryTerms.TimePeriod timePeriod : iterable) {
                        arrayList2.add(GetDeliveryTermsRequestKt.toDomain(timePeriod));
                    }
                    MvpPresenter presenter = (DeliveryPeriodPresenter) obj2;
                    // For example, two periods become two ParcelableItems, each with the period's
                    // string form, its formatted label and false, and they are sent to the picker
                    // as ItemsLoaded.
                    if (!arrayList2.isEmpty()) {
                        ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                        Iterator it3 = arrayList2.iterator();
                        while (it3.hasNext()) {
                            TimePeriod timePeriod2 = (TimePeriod) it3.next();
                            arrayList3.add(new ParcelableItem(TimePeriodKt.convertToString(timePeriod2), TimePeriodKt.format(timePeriod2), false));
                        }
                        ((DeliveryPeriodView) presenter.getViewState()).showPeriodPicker(new PeriodIntent.ItemsLoaded(arrayList3));
                    } else {
                        ((DeliveryPeriodView) presenter.getViewState()).showMessage(new Message("Внимание", "Для выбранного способа доставки отсутствуют доступные интервалы доставки."));
                    }
                }
                // Unit is returned both after the view update and when the task failed.
                return kotlin.Unit.INSTANCE;
            case 12:
                // The owner here is a String passed to workerPlan along with the worker.
                return app.routelist6.TerritoryRequestAction.workerPlan(task, (String) obj2, (WorkerInfo) this.argument);
            case 13:
                // Each cached list is changed in place through replaceAll, and each element is
                // replaced by what NotificationFunction in mode 0 returns for the argument list.
                Iterable iterable2 = (Iterable) ((NotificationRepository) obj2).responseCache.values();
                ArrayList arrayList6 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it5 = iterable2.iterator();
                while (it5.hasNext()) {
                    ((List) it5.next()).replaceAll(new NotificationFunction(0, (List) this.argument)::invoke);
                    arrayList6.add(kotlin.Unit.INSTANCE);
                }
                // The result is always a task already finished with TRUE, so the next continuation
                // gets true however many lists were rewritten.
                return bolts.Task.forResult(Boolean.TRUE);
            case 14:
                // The task is ignored, and the documents are saved for the application.
                return ((ApplicationRepository) obj2).saveDocuments((Application) this.argument);
            case 15:
                return ((ApplicationRepository) obj2).mapOrders(task, (ResultHolder) this.argument);
            default:
                // Every branch value not handled above ends here, using the owner as the ObjectRef
                // and the argument as the manager.
                return ((RouteListManager) this.argument).storeHousesInfo(task, (kotlin.jvm.internal.Ref.ObjectRef) this.owner);
        }
    }
}

package app.order.loaders;

import app.internal.AppHelper;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import S9.v_2;

import app.mapping.TechCapabilityDataMapper;

import app.ui.item.GenericValueItem;

import app.order2.OrderInteractor2;
import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.BoxDimensions;
import com.evrevex.mobileagent.io.model.CapabilityType;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.NrfsAggregateStatus;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrderDeviceExtKt;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.TechnologyInfoFilter;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.io.model.lira.TechPossibility;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.GetMultiroomCostRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ReserveAddRequest;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryTermsRequest;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesPresenter;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.order2.TechnicalCapabilityHolder;
import app.order2.CheckPackageOfferInteractor;
import app.order2.ServiceOptionsInteractor;
import app.order2.TechCapabilityInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.repository.NotificationRepository;

import app.holder.ResultHolder;
import Ta.CreditControlsTuple;
import A.CollectionFormatter;
import O9.NumberUtils;
import E4.SortComparator;
import cache.CachePolicy;
import app.messages2.ConfirmMessage;
import app.messages2.TextMessage;
import app.delivery3.DeliveryTermsInteractor;
import app.application.logic.SimCardInteractor;
import app.repository.OrderRepository;

/**
 * Runs one continuation body per kind. The meaning and type of owner, first and second change with
 * kind and are only cast inside each branch, so a constructor call must pass them in the order its
 * branch reads them.
 */
public final class OrderLoadTask implements Continuation {
    // selects which of the continuation bodies below runs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object owner;

    public OrderLoadTask(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads the finished task's result with task.getResult(). Only kind 0 checks task.isFaulted() first; every
     * other branch reads the result directly and lets a cast or exception propagate.
     */
    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                FixedServicesPresenter fixedServicesPresenter = (FixedServicesPresenter) this.owner;
                ResultHolder resultHolder = (ResultHolder) this.first;
                ResultHolder resultHolder2 = (ResultHolder) this.second;
                // A true task.isFaulted() takes the error branch, and task.getError() feeds the error-message
                // factory instead of any data being shown.
                if (!task.isFaulted()) {
                    fixedServicesPresenter.application = (Application) resultHolder.value;
                    FixedServicesView viewState = fixedServicesPresenter.getViewState();
                    List<FixClientInfo> list = (List) task.getResult();
                    OrderInfoResponse orderInfoResponse = (OrderInfoResponse) resultHolder2.value;
                    ArrayList<AccountInfoModel> arrayList = new ArrayList<>();
                    // Groups client entries into accounts in order of first appearance; entries
                    // without a product category are dropped entirely.
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (FixClientInfo fixClientInfo : list) {
                            if (fixClientInfo.getProductCategory() != null) {
                                AccountInfoModel accountInfoModel = null;
                                String account = fixClientInfo.getAccount();
                                // A null account never matches an existing group, so every entry
                                // with a null account gets its own single-service account model.
                                if (account != null && CollectionUtils.isNotEmpty(arrayList)) {
                                    Iterator it = arrayList.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            break;
                                        }
                                        AccountInfoModel accountInfoModel2 = (AccountInfoModel) it.next();
                                        if (account.equals(accountInfoModel2.getAccountNumber())) {
                                            accountInfoModel = accountInfoModel2;
                                            break;
                                        }
                                    }
                                }
                                // The first entry seen for an account decides that account's
                                // client info and convergent flag; later entries with the same
                                // account only add services.
                                if (accountInfoModel == null) {
                                    AccountInfoModel accountInfoModel3 = new AccountInfoModel();
                                    accountInfoModel3.setAccountNumber(fixClientInfo.getAccount());
                                    accountInfoModel3.setServices(new ArrayList());
                                    accountInfoModel3.setClientInfo(fixClientInfo);
                                    accountInfoModel3.setConvergent(fixClientInfo.isConvergent());
                                    arrayList.add(accountInfoModel3);
                                    accountInfoModel = accountInfoModel3;
                                }
                                ServiceInfoModel serviceInfoModel = new ServiceInfoModel();
                                serviceInfoModel.setAccountNumber(fixClientInfo.getAccount());
                                serviceInfoModel.setDeviceNumber(fixClientInfo.getDeviceNumber());
                                serviceInfoModel.setConvergent(fixClientInfo.isConvergent());
                                serviceInfoModel.setAddress(fixClientInfo.getSvcAddress());
                                serviceInfoModel.setProductName(fixClientInfo.getProductCategory().getName());
                                serviceInfoModel.setProductType(fixClientInfo.getProductCategory().getProdCat());
                                serviceInfoModel.setServiceTypeInfo(ServiceTypeInfo.getById(fixClientInfo.getProductCategory().getProdCat(), orderInfoResponse));
                                serviceInfoModel.setClientInfo(fixClientInfo.getClientInfo());
                                accountInfoModel.getServices().add(serviceInfoModel);
                            }
                        }
                    }
                    // Flattens each account into view rows of types 1 to 4, in this order: a
                    // header with the account number, one row per service, the client info row if
                    // present, then the account row for non-convergent accounts with service
                    // types.
                    ArrayList arrayList2 = new ArrayList();
                    for (AccountInfoModel accountInfoModel4 : arrayList) {
                        arrayList2.add(new GenericValueItem(1, AppHelper.concat("ЛС ", accountInfoModel4.getAccountNumber())));
                        if (CollectionUtils.isNotEmpty(accountInfoModel4.getServices())) {
                            for (ServiceInfoModel serviceInfoModel2 : accountInfoModel4.getServices()) {
                                arrayList2.add(new GenericValueItem(2, serviceInfoModel2));
                            }
                        }
                        if (accountInfoModel4.getClientInfo().getClientInfo() != null) {
                            arrayList2.add(new GenericValueItem(4, accountInfoModel4.getClientInfo().getClientInfo()));
                        }
                        if (!accountInfoModel4.isConvergent() && CollectionUtils.isNotEmpty(accountInfoModel4.getClientInfo().getAllServiceTypes())) {
                            arrayList2.add(new GenericValueItem(3, accountInfoModel4));
                        }
                    }
                    viewState.showData(arrayList2);
                    // Uses the application assigned at the top of this branch, so that assignment
                    // must stay before this call.
                    fixedServicesPresenter.getViewState().setSelected(fixedServicesPresenter.application.getAccount());
                } else {
                    fixedServicesPresenter.getViewState().showError();
                    fixedServicesPresenter.getViewState().showErrorMessage(fixedServicesPresenter.errorMessageFactory.create(task.getError()));
                }
                return null;
            case 1:
                return ((CheckPackageOfferInteractor) this.owner).requestOffer(task, (ResultHolder) this.first, (String) this.second);
            case 2:
                return OrderInteractor2.checkNrfs((NewApplication) this.owner, (ConfirmResults) this.second, (TechCapabilityData) task.getResult());
            case 3:
                return ((ServiceOptionsInteractor) this.owner).loadMultiroomCost((ArrayList) this.first, (ServiceType) this.second);
            case 4:
                TechCapabilityInteractor techCapabilityInteractor = (TechCapabilityInteractor) this.owner;
                ResultHolder resultHolder4 = (ResultHolder) this.first;
                OrderBean orderBean = (OrderBean) ((ResultHolder) this.second).value;
                techCapabilityInteractor.getClass();
                // Keyed by the string form of tpParam, so the map keys must use the same
                // formatting.
                Map<String, TechPossibility> dataLiraForTechPossibility = ((OrderInfoResponse) resultHolder4.value).getDataLiraForTechPossibility();
                List<TechnologyInfo> supported = new TechnologyInfoFilter().supported((List) task.getResult(), (OrderInfoResponse) resultHolder4.value);
                if (CollectionUtils.isNotEmpty(supported)) {
                    for (TechnologyInfo technologyInfo2 : supported) {
                        // Overrides a technology's capability type only when a matching entry has
                        // a non-null search value; otherwise the type stays as it was.
                        TechPossibility techPossibility = dataLiraForTechPossibility.get(String.valueOf(technologyInfo2.getTpParam()));
                        if (techPossibility != null && techPossibility.getSearchTechPossibility() != null) {
                            technologyInfo2.setType(CapabilityType.getByName(techPossibility.getSearchTechPossibility()));
                        }
                    }
                }
                OrderInfoResponse orderInfoResponse3 = (OrderInfoResponse) resultHolder4.value;
                List<Long> list4 = orderBean.oneTimeServiceCottageList;
                List<ServiceInfo> list5 = ServiceInfo.transform(orderBean.existingServices, orderInfoResponse3);
                techCapabilityInteractor.technologyInfoMapper.getClass();
                TechCapabilityInteractor.CapabilityHolder capabilityHolder = new TechCapabilityInteractor.CapabilityHolder(TechCapabilityDataMapper.toTechCapabilityData(orderInfoResponse3, supported, list4, list5));
                return capabilityHolder;
            case 5:
                Object result = ((GetDeliveryTermsRequest.Response) task.getResult()).getResult();
                Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
                Iterable iterable = (Iterable) result;
                ArrayList arrayList6 = new ArrayList();
                // Keeps only terms for the chosen delivery method, preserving their order. The
                // list returned for non-postamat delivery stops here.
                DeliveryMethodInfo deliveryMethodInfo = (DeliveryMethodInfo) this.second;
                for (Object item : iterable) {
                    if (Intrinsics.areEqual(((DeliveryTerms) item).getDeliveryMethodId(), deliveryMethodInfo != null ? deliveryMethodInfo.getItemId() : null)) {
                        arrayList6.add(item);
                    }
                }
                // Postamat terms are further filtered by whether all chosen device boxes fit a
                // cell and its weight limit; with no box candidates the method-filtered list is
                // returned unchanged.
                if (this.owner == DeliveryType.POSTAMAT) {
                    List<OrderDevice> chooseDevices = ((DeliveryTermsInteractor) this.first).application.getChooseDevices();
                    Intrinsics.checkNotNullExpressionValue(chooseDevices, "getChooseDevices(...)");
                    List<BoxDimensions> boxes = OrderDeviceExtKt.toBoxes(OrderDeviceExtKt.filterBoxCandidates(chooseDevices));
                    if (!boxes.isEmpty()) {
                        Iterable iterableBoxes = (Iterable) boxes;
                        int min = ((BoxDimensions) iterableBoxes.iterator().next()).getLength();
                        Iterator it3 = iterableBoxes.iterator();
                        while (it3.hasNext()) {
                            int length = ((BoxDimensions) it3.next()).getLength();
                            if (min > length) {
                                min = length;
                            }
                        }
                        int min2 = ((BoxDimensions) iterableBoxes.iterator().next()).getWidth();
                        for (Iterator it4 = iterableBoxes.iterator(); it4.hasNext(); it4 = it4) {
                            int width = ((BoxDimensions) it4.next()).getWidth();
                            if (min2 > width) {
                                min2 = width;
                            }
                        }
                        int min3 = ((BoxDimensions) iterableBoxes.iterator().next()).getHeight();
                        for (Iterator it5 = iterableBoxes.iterator(); it5.hasNext(); it5 = it5) {
                            int height = ((BoxDimensions) it5.next()).getHeight();
                            if (min3 > height) {
                                min3 = height;
                            }
                        }
                        int max = ((BoxDimensions) iterableBoxes.iterator().next()).getLength();
                        for (Iterator it6 = iterableBoxes.iterator(); it6.hasNext(); it6 = it6) {
                            int length2 = ((BoxDimensions) it6.next()).getLength();
                            if (max < length2) {
                                max = length2;
                            }
                        }
                        int max2 = ((BoxDimensions) iterableBoxes.iterator().next()).getWidth();
                        for (Iterator it7 = iterableBoxes.iterator(); it7.hasNext(); it7 = it7) {
                            int width2 = ((BoxDimensions) it7.next()).getWidth();
                            if (max2 < width2) {
                                max2 = width2;
                            }
                        }
                        int max3 = ((BoxDimensions) iterableBoxes.iterator().next()).getHeight();
                        for (Iterator it8 = iterableBoxes.iterator(); it8.hasNext(); it8 = it8) {
                            int height2 = ((BoxDimensions) it8.next()).getHeight();
                            if (max3 < height2) {
                                max3 = height2;
                            }
                        }
                        // The total weight sums every box, while each dimension keeps its minimum
                        // and maximum separately.
                        int weight = 0;
                        Iterator it9 = iterableBoxes.iterator();
                        while (it9.hasNext()) {
                            weight += ((BoxDimensions) it9.next()).getWeight();
                        }
                        // boxes are stacked along their smallest dimension, 50 is added to each dimension
                        int iMin3 = Math.min(Math.min(min, min2), min3);
                        int sizeLength;
                        // Along the stacking axis the box sizes are summed; the other two axes
                        // take the largest box's size.
                        if (iMin3 == min) {
                            sizeLength = 0;
                            Iterator it10 = iterableBoxes.iterator();
                            while (it10.hasNext()) {
                                sizeLength += ((BoxDimensions) it10.next()).getLength();
                            }
                            sizeLength += 50;
                            max2 += 50;
                            max3 += 50;
                        } else if (iMin3 != min2) {
                            if (iMin3 == min3) {
                                int sumHeight = 0;
                                Iterator it11 = iterableBoxes.iterator();
                                while (it11.hasNext()) {
                                    sumHeight += ((BoxDimensions) it11.next()).getHeight();
                                }
                                max3 = sumHeight + 50;
                                sizeLength = max + 50;
                                max2 += 50;
                            } else {
                                sizeLength = 0;
                                max2 = 0;
                                max3 = 0;
                            }
                        } else {
                            int sumWidth = 0;
                            Iterator it12 = iterableBoxes.iterator();
                            while (it12.hasNext()) {
                                sumWidth += ((BoxDimensions) it12.next()).getWidth();
                            }
                            max2 = sumWidth + 50;
                            sizeLength = max + 50;
                            max3 += 50;
                        }
                        // The parcel size is sorted ascending so that its order no longer depends
                        // on which axis was stacked.
                        int[] iArrCopyOf = Arrays.copyOf(new int[]{sizeLength, max2, max3}, 3);
                        Intrinsics.checkNotNullExpressionValue(iArrCopyOf, "copyOf(...)");
                        if (iArrCopyOf.length > 1) {
                            Arrays.sort(iArrCopyOf);
                        }
                        int i2 = iArrCopyOf[0];
                        int i3 = iArrCopyOf[1];
                        int i4 = iArrCopyOf[2];
                        // Reused and overwritten for every term, so nothing carries over between
                        // terms.
                        int[] iArr = {0, 0, 0};
                        Collection arrayList7 = new ArrayList();
                        for (Object obj : arrayList6) {
                            DeliveryTerms deliveryTerms = (DeliveryTerms) obj;
                            // A missing or unparsable limit becomes 0, which rejects that term for
                            // any parcel with a positive dimension.
                            iArr[0] = NumberUtils.toIntOrZero(deliveryTerms.getLengthLimit());
                            iArr[1] = NumberUtils.toIntOrZero(deliveryTerms.getWidthLimit());
                            iArr[2] = NumberUtils.toIntOrZero(deliveryTerms.getHeightLimit());
                            Arrays.sort(iArr);
                            int i5 = iArr[0];
                            int i6 = iArr[1];
                            int i7 = iArr[2];
                            // Both triples are sorted ascending, and all six orientations of the
                            // parcel are tried against the cell's limits.
                            boolean z3 = (i2 <= i5 && i3 <= i6 && i4 <= i7) || (i2 <= i5 && i3 <= i7 && i4 <= i6) || ((i2 <= i6 && i3 <= i5 && i4 <= i7) || ((i2 <= i6 && i3 <= i7 && i4 <= i5) || ((i2 <= i7 && i3 <= i5 && i4 <= i6) || (i2 <= i7 && i3 <= i6 && i4 <= i5))));
                            // The weight limit goes through the same zero fallback, so a term with
                            // no weight limit passes only a total weight of 0.
                            if ((weight <= NumberUtils.toIntOrZero(deliveryTerms.getWeightLimit())) && z3) {
                                ((Collection) arrayList7).add(obj);
                            }
                        }
                        return CollectionsKt.toList((List) arrayList7);
                    }
                }
                return arrayList6;
            case 6:
                return ((SimCardInteractor) this.owner).reserve(task, (ResultHolder) this.first, (SimCardInfo) this.second);
            case 7:
                return ((OrderRepository) this.owner).filterOrders((List) task.getResult(), (kotlin.jvm.internal.Ref.ObjectRef) this.first, (OrdersFilter) this.second);
            default:
                return ((NotificationRepository) this.first).storeResponse((List) task.getResult(), (String) this.second, (kotlin.jvm.internal.Ref.BooleanRef) this.owner);
        }
    }
}

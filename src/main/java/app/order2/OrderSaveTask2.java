package app.order2;

import app.holder.ResultHolder;
import app.mapping2.OrderMapper;
import app.tuple.EquipmentKey;
import app.ui.AppFeature;
import app.ui.AppProperties;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.order.save.CommonInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.PocTechPoss;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class OrderSaveTask2 implements bolts.Continuation {
    public final Serializable newApplication;
    public final Object context;
    public final Object confirmResults;
    public final Object orderSource;
    public final int kind;

    @Override
    public final Object then(bolts.Task task) {
        switch (kind) {
            case 0: {
            OrderInteractor interactor = (OrderInteractor) this.context;
            interactor.getClass();
            ResultHolder orderSource = (ResultHolder) this.orderSource;
            OrderBean orderBean = (OrderBean) orderSource.value;
            String msisdn = orderBean.nwPackageOfferMsisdn;
            if (msisdn != null) {
                NewApplication data = (NewApplication) newApplication;
                if (!data.isPackageOfferAccount()) {
                    bolts.Task lookupTask = interactor.installationPaymentInteractor.findByMsisdn(msisdn);
                    MsisdnLookupTask continuation = new MsisdnLookupTask(0, interactor, task);
                    bolts.CancellationToken sourceToken = (bolts.CancellationToken) confirmResults;
                    bolts.Task resultTask = lookupTask.continueWithTask(continuation, bolts.Task.UI_THREAD_EXECUTOR, sourceToken);
                    return resultTask;
                }
            }
            return task;
            }
            case 1: {
            OrderInteractor2 interactor = (OrderInteractor2) this.context;
            interactor.getClass();
            EquipmentKey equipmentData = (EquipmentKey) task.getResult();
            List techListData = (List) equipmentData.list;
            equipmentData = (EquipmentKey) task.getResult();
            TechCapabilityData capabilities = (TechCapabilityData) equipmentData.capabilityData;
            List<ServiceInfo> existingServices = capabilities.getExistingServicesFull();
            equipmentData = (EquipmentKey) task.getResult();
            OrderInfoResponse orderData = (OrderInfoResponse) equipmentData.orderInfo;
            ConfirmResults confirmData = (ConfirmResults) confirmResults;
            OrderMapper mapper = interactor.orderDataMapper;
            NewApplication applicationData = (NewApplication) newApplication;
            AppProperties properties = (AppProperties) orderSource;
            com.evrevex.mobileagent.io.bean.order.save.OrderBean bean = mapper.buildNewOrder(applicationData, techListData,
                    existingServices, orderData, properties, confirmData);
            AppFeature flag = AppFeature.WEB_COMPONENT;
            if (properties.permissions.contains(flag)) {
                equipmentData = (EquipmentKey) task.getResult();
                orderData = (OrderInfoResponse) equipmentData.orderInfo;
                equipmentData = (EquipmentKey) task.getResult();
                capabilities = (TechCapabilityData) equipmentData.capabilityData;
                equipmentData = (EquipmentKey) task.getResult();
                String installField = (String) equipmentData.poc;
                OrderMapper pocMapper = interactor.orderDataMapper;
                bean.commonInfo.isWebComponent = Boolean.TRUE;

                // Directory entries of the ordered services
                Collection<Service> services = applicationData.getServices();
                ArrayList directories = new ArrayList();
                if (!CollectionUtils.isEmpty(services)) {
                    for (Service service : services) {
                        ServiceDirectory serviceById = orderData.getServiceById(service.getCategoryId());
                        if (serviceById != null) {
                            directories.add(serviceById);
                        }
                    }
                }

                // Available technologies per service, keyed by its UPC code name
                CommonInfoBean commonInfo = bean.commonInfo;
                HashMap techPossByService = new HashMap();
                int size = directories.size();
                for (int pos = 0; pos < size; pos++) {
                    ServiceDirectory directory = (ServiceDirectory) directories.get(pos);
                    TechCapability byServiceType = capabilities.getByServiceType(directory.getServiceType());
                    Collection data;
                    if (byServiceType != null) {
                        data = byServiceType.getData();
                    } else {
                        data = Collections.EMPTY_LIST;
                    }
                    ArrayList available = new ArrayList();
                    if (data != null) {
                        for (Object item : data) {
                            if (((TechnologyInfo) item).getRes() == Capability.YES) {
                                available.add(item);
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(available)) {
                        ArrayList techPoss = new ArrayList();
                        int availableSize = available.size();
                        for (int index = 0; index < availableSize; index++) {
                            TechnologyInfo info = (TechnologyInfo) available.get(index);
                            techPoss.add(new PocTechPoss(info.getTechIdString(), info.getMaxSpeed()));
                        }
                        techPossByService.put(directory.getUpcCodeName(), techPoss);
                    }
                }
                commonInfo.pocTechPoss = CollectionUtils.isNotEmptyMap(techPossByService)
                        ? pocMapper.gsonProvider.gson.toJson(techPossByService) : null;

                boolean hasConvergent = false;
                for (int pos = 0; pos < size; pos++) {
                    if (((ServiceDirectory) directories.get(pos)).isConvergent()) {
                        hasConvergent = true;
                        break;
                    }
                }
                bean.commonInfo.pocKonvergent = hasConvergent || applicationData.isBundle();
                bean.order.poc = installField;
                return bean;
            }
            return bean;
            }
            default: {
            ApplicationServicesInteractor interactor = (ApplicationServicesInteractor) this.context;
            interactor.getClass();
            Technology newTech = (Technology) task.getResult();
            ResultHolder orderSource = (ResultHolder) this.orderSource;
            orderSource.value = newTech;
            ServiceType serviceType = (ServiceType) newApplication;
            newTech = (Technology) task.getResult();
            ConfirmationAction confirmAction = (ConfirmationAction) confirmResults;
            return interactor.confirmEquipmentRemoval(serviceType, newTech, confirmAction);
            }
        }
    }

    public OrderSaveTask2(Object context, ResultHolder orderSource, Serializable newApplication, Object confirmResults, int kind) {
        super();
        this.kind = kind;
        this.context = context;
        this.newApplication = newApplication;
        this.orderSource = orderSource;
        this.confirmResults = confirmResults;
    }

    public OrderSaveTask2(OrderInteractor2 context, NewApplication newApplication, AppProperties orderSource, ConfirmResults confirmResults) {
        super();
        kind = 1;
        this.context = context;
        this.newApplication = newApplication;
        this.orderSource = orderSource;
        this.confirmResults = confirmResults;
    }
}

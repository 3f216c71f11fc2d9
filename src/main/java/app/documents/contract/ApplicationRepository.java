package app.documents.contract;

import android.content.Context;
import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.net.entity.mvno.GetApplicationDetailRequest;
import app.messages2.BaseMessage;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.net.entity.SaveDocumentRequest;
import com.evrevex.mobileagent.net.entity.SetPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetActiveSellerRequest;
import com.evrevex.mobileagent.net.entity.mvno.OrderSaveRequest;
import com.evrevex.mobileagent.util.PhoneUtils;
import java.util.Iterator;
import java.util.Map;

import app.data.RequestCache;
import app.form.ApplicationDataMapper;
import app.form.ApplicationParamsBuilder;

import bolts.Task;

import cache.CachePolicy;
import cache.SerialStorage;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.entity.mvno.GetApplicationsRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.holder.ResultHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApplicationRepository {
    public Application currentApplication;
    public Task<Application> applicationTask;
    public final RequestCache provider;
    public final ApplicationDataMapper orderDataMapper;
    public final ApplicationParamsBuilder orderSaveDataMapper;
    public final SerialStorage cache;
    /**
     * Copy-on-write lists let listeners add or remove themselves while notifyListeners is
     * iterating.
     */
    public final CopyOnWriteArrayList changeListeners;
    public final CopyOnWriteArrayList actionListeners;
    public int pendingState = 0;
    public final Context context;

    public ApplicationRepository(SerialStorage serialStorage, RequestCache requestProvider, ApplicationDataMapper orderDataMapper, ApplicationParamsBuilder orderSaveDataMapper, Context context) {
        this.cache = serialStorage;
        this.provider = requestProvider;
        this.orderDataMapper = orderDataMapper;
        this.orderSaveDataMapper = orderSaveDataMapper;
        this.changeListeners = new CopyOnWriteArrayList();
        this.actionListeners = new CopyOnWriteArrayList();
        this.context = context;
        // Every repository starts with one change listener already registered.
        addListener(this::saveCurrentApplication);
    }

    // Entries come in pairs separated by ';': "id:cost" followed by the model name.
    public static List parseDeviceModels(String models) {
        if (JsonStringUtils.isEmpty(models)) {
            return Collections.emptyList();
        }
        // For example, "1:9.5;ModelA" splits into 2 parts and gives id "1", cost 9.5 and name
        // "ModelA".
        String[] split = models.split(";");
        ArrayList result = new ArrayList();
        // An odd number of parts breaks the pairing, so nothing is parsed and an empty list is
        // returned.
        if (split.length % 2 == 0) {
            for (int j = 0; j < split.length; j += 2) {
                String modelRaw = split[j];
                String modelName = split[j + 1];
                // Each id part needs a ':' followed by a number. A missing ':' throws
                // ArrayIndexOutOfBoundsException and a bad number throws NumberFormatException.
                String[] modelData = modelRaw.split(":");
                DeviceModelEntity model = new DeviceModelEntity();
                model.setId(modelData[0]);
                model.setCost(Float.valueOf(modelData[1]));
                model.setName(modelName);
                result.add(model);
            }
        }
        return result;
    }

    /**
     * The task is built once and then reused, even if currentApplication is replaced later.
     */
    public final Task<Application> getApplicationTask() {
        if (this.applicationTask == null) {
            this.applicationTask = Task.forResult(this.currentApplication).continueWith(this::resolveApplication, Task.UI_THREAD_EXECUTOR, null);
        }
        return this.applicationTask;
    }

    public final Task<WorkerInfo> loadWorkerInfo() {
        // Worker info comes from the cache when it is present and from the network otherwise.
        return this.provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK).onSuccess(response -> ((GetWorkerDataRequest.Response) response.getResult()).getWorkerInfo());
    }

    /**
     * The current application, or the one stored under "order_mvno", or a new one: what the task
     * gave is tried first. currentApplication always ends equal to the returned, non-null value.
     */
    public final Application resolveApplication(Task task) {
        Application application = (Application) task.getResult();
        currentApplication = application;
        if (application == null) {
            application = (Application) cache.read("order_mvno");
            currentApplication = application;
            if (application == null) {
                application = new Application();
                currentApplication = application;
            }
        }
        return application;
    }

    /** Saves the current application under the "order_mvno" key. */
    public final void saveCurrentApplication() {
        cache.write(currentApplication, "order_mvno");
    }

    /**
     * The SIM colours (number types) with ANY first; the incoming task is not used. The colours
     * are served from cache when present, otherwise fetched over the network.
     */
    public final Task<List<NumberType>> loadColors() {
        return provider.load(new GetColorRequest(), CachePolicy.CACHE_ELSE_NETWORK).onSuccess(task -> {
            ArrayList types = new ArrayList();
            // ANY is always the first type, followed by the task's types when present.
            types.add(NumberType.ANY);
            if (task.getResult() != null) {
                types.addAll((Collection) task.getResult());
            }
            return types;
        });
    }

    /**
     * Keeps the orders whose seller is the worker in the holder. Both names are trimmed before
     * comparing. A null worker name yields an empty list, and the match is exact and case-sensitive.
     */
    public final List filterOwnOrders(Task task, ResultHolder workerInfoHolder) {
        List<com.evrevex.mobileagent.io.bean.mvno.OrderBean> result = ((GetApplicationsRequest.Response) task.getResult()).getList();
        String str3 = ((WorkerInfo) workerInfoHolder.value).getFullName();
        if (!JsonStringUtils.isEmpty(str3)) {
            str3 = str3.trim();
        }
        ArrayList arrayList = new ArrayList();
        if (CollectionUtils.isNotEmpty(result)) {
            for (com.evrevex.mobileagent.io.bean.mvno.OrderBean orderBean : result) {
                if (str3 != null) {
                    String sfio = orderBean.sellerFIO;
                    if (!JsonStringUtils.isEmpty(sfio)) {
                        sfio = sfio.trim();
                    }
                    if (str3.equals(sfio)) {
                        arrayList.add(orderBean);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Maps each order bean to an Application. The holder's value is passed as worker data to every
     * mapping. A null or empty bean list gives an empty result.
     */
    public final List<Application> mapOrders(Task task, ResultHolder workerDataHolder) {
        Object obj4 = task.getResult();
        List workerData = (List) workerDataHolder.value;
        ArrayList arrayList5 = new ArrayList();
        if (CollectionUtils.isNotEmpty((Collection) obj4)) {
            java.util.Iterator it7 = ((List) obj4).iterator();
            while (it7.hasNext()) {
                arrayList5.add(orderDataMapper.map((com.evrevex.mobileagent.io.bean.mvno.OrderBean) it7.next(), workerData));
            }
        }
        return arrayList5;
    }

    public final void notifyListeners() {
        for (app.documents.contract.ApplicationRepository.DataChangeListener dataChangeListener : (CopyOnWriteArrayList<DataChangeListener>) this.changeListeners) {
            dataChangeListener.onChanged();
        }
    }

    public final void addListener(DataChangeListener listener) {
        this.changeListeners.add(listener);
    }

    public final void removeListener(DataChangeListener listener) {
        this.changeListeners.remove(listener);
    }

    /** The active seller of the worker's organisation (PresenterTaskCallback's default case). */
    public final Task<String> loadActiveSeller(ResultHolder workerHolder) {
        WorkerInfo workerInfo = (WorkerInfo) workerHolder.value;
        GetActiveSellerRequest request = new GetActiveSellerRequest(workerInfo.getOrganization().getId());
        // The request is executed with a null cache policy, and the seller's id goes on.
        return provider.load(request, null).onSuccess(task -> ((GetActiveSellerRequest.Response) task.getResult()).getId());
    }

    /**
     * The check's answer asks for confirmation before anything is saved (LoadContinuation's
     * default case); a confirmed send goes on.
     */
    public final Object confirmCheck(Task task, boolean forceRefresh) throws BaseMessage {
        if (!forceRefresh) {
            String responseText = (String) task.getResult();
            // Non-empty response text is put before the prompt and sets pendingState to 1.
            // Empty text sets 0 and uses the fixed message.
            if (!JsonStringUtils.isEmpty(responseText)) {
                pendingState = 1;
                throw new BaseMessage(responseText + "\nПродолжить создание подключения?");
            }
            pendingState = 0;
            throw new BaseMessage("Проверка завершена. Продолжить создание подключения?");
        }
        return null;
    }

    /** Switches the client's account to the package offer of a SIM card's tariff (PresenterTask's case 21). */
    public final Task sendPackageOffer(Application mvnoApplication) {
        List<SimCard> simCards = mvnoApplication.getSimCards();
        // Sends a request for the first SIM card with a package-offer tariff, and only if
        // the application has an account. Later cards are not sent. With no such card the
        // result is bolts.Task.forResult(null).
        if (CollectionUtils.isNotEmpty(simCards)) {
            Iterator<SimCard> it = simCards.iterator();
            while (it.hasNext()) {
                SimCard simCard = it.next();
                if (!(simCard.getTariff() == null || !simCard.getTariff().isPackageOffer() || mvnoApplication.getAccount() == null)) {
                    SetPackageOfferRequest request2 = new SetPackageOfferRequest();
                    request2.setAccountNum(mvnoApplication.getAccount().getAccountNumber());
                    request2.setMobileNum(PhoneUtils.normalizePhone(simCard.getFederalNumber()));
                    request2.setTarId(simCard.getTariff().getPsTarId());
                    Region region = mvnoApplication.getAddress().getRegion();
                    // A missing region sends a null MVNO region id.
                    request2.setRegionMVNO(region != null ? region.getMvnoRegionId() : null);
                    return provider.load(request2, null);
                }
            }
        }
        return bolts.Task.forResult(null);
    }

    /** Uploads the documents' photos; the saved files' names go on (OrderStepFunction's case 14). */
    public final Task<List<String>> saveDocuments(Application application) {
        Documents documents = application.getDocuments();
        // Without photos, an already completed empty list is returned and no request is
        // sent. Otherwise one request carries every photo path, in photo order.
        if (CollectionUtils.isEmpty(documents.getPhotos())) {
            return bolts.Task.forResult(Collections.emptyList());
        }
        SaveDocumentRequest saveDocumentRequest = new SaveDocumentRequest();
        ArrayList arrayList4 = new ArrayList();
        Iterator it6 = documents.getPhotos().iterator();
        while (it6.hasNext()) {
            arrayList4.add(((Photo) it6.next()).getPath());
        }
        saveDocumentRequest.setParts(arrayList4);
        return provider.load(saveDocumentRequest, null);
    }

    /** Saves the application on the server (OrderStepTask's default case). */
    public final Task saveOrder(Task task, Application application, ResultHolder workerHolder, ResultHolder sellerHolder) {
        WorkerInfo workerInfo = (WorkerInfo) workerHolder.value;
        List taskResult = (List) task.getResult();
        String value = (String) sellerHolder.value;
        Map mapOrder = orderSaveDataMapper.buildParams(application, workerInfo, taskResult, value);
        OrderSaveRequest orderSaveRequest = new OrderSaveRequest(mapOrder);
        return provider.load(orderSaveRequest, null);
    }

    /** What the agent is told once the application is saved. */
    public final BooleanResult savedResult(Task task) {
        return new BooleanResult(Boolean.TRUE, "Подключение успешно зарегистрировано");
    }

    /** An application of the list with its details; failed asks for one that failed (the detail's load). */
    public final Task<OrderBean> loadDetail(String id, boolean failed) {
        return provider.load(new GetApplicationDetailRequest(id, failed), CachePolicy.NETWORK_ONLY);
    }

    /** The detail's order as an application, with the SIM colours loaded before it (the detail's mapping). */
    public final Application mapDetail(Task task, ApplicationData data, ResultHolder colors) {
        OrderBean bean = (OrderBean) task.getResult();
        data.setOrderBean(bean);
        return orderDataMapper.map(bean, (List) colors.value);
    }

    public interface DataChangeListener {
        void onChanged();
    }

    public interface ActionListener {
        void onAction();
    }
}

package app.documents.contract;

import android.content.Context;

import app.data.RequestCache;
import app.delivery.view.DeliveryStateContinuation;
import app.form.ApplicationDataMapper;
import app.form.ApplicationParamsBuilder;
import app.mvno.services.ServicesRootAction;

import bolts.Task;

import cache.CachePolicy;
import cache.SerialStorage;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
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
        addListener(new ServicesRootAction(1, this));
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
            this.applicationTask = Task.forResult(this.currentApplication).continueWith(new DeliveryStateContinuation(5, this), Task.UI_THREAD_EXECUTOR, null);
        }
        return this.applicationTask;
    }

    public final Task<WorkerInfo> loadWorkerInfo() {
        // Worker info comes from the cache when it is present and from the network otherwise.
        return this.provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK).onSuccess(new ContinuationMapper(16));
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

    public interface DataChangeListener {
        void onChanged();
    }

    public interface ActionListener {
        void onAction();
    }
}

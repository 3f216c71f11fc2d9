/*
 * Bolts continuation shared by many features. switching_field picks one of thirteen bodies, and
 * each body casts target and argument to the types it expects. Most bodies delegate to a method on
 * the target, passing the finished task or its result. Branch 1 turns a web component check into a
 * saved template or shows an error, branch 5 strips devices from an application in a ResultHolder,
 * and branch 7 removes matching selected devices. Callers must pair switching_field with matching
 * objects, because a mismatch only fails with ClassCastException when then runs.
 */
package app.routelist3;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;


import kotlin.jvm.internal.Intrinsics;

import app.application.logic.RepositoryHolder;
import app.application.logic.SearchDependencies;

import cache.CachePolicy;

import app.data.RequestCache;

import app.device.pricing.OnlineOrderDataSource;

import app.documents.contract.ApplicationRepository;

import app.equipment.EquipmentInteractor;
import app.equipment.DeviceMatchPredicate;

import app.equipment.view.PresenterTask;

import app.myapplications.MyApplicationsTask;

import app.mvno.address.ResponseMapper;

import app.order2.ApplicationRepositories;
import app.order2.TechCapabilityInteractor;

import app.presenter.PresenterContinuation;

import app.holder.ResultHolder;

import app.routelist6.RouteListHouseRepository;

import app.util.Pair2;

import app.webcomponent.WebComponentView;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.FixClientInfoKt;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryExtKt;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.net.NetworkException;
import com.evrevex.mobileagent.net.RestClient;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchClientServiceRequest;
import com.evrevex.mobileagent.net.entity.SearchGsmPhoneRequest;
import com.evrevex.mobileagent.net.entity.SearchUsbModemRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.EquipmentInfoRequest;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.rt.webcomponent.model.entities.Check;
import ru.rt.webcomponent.model.entities.Poc;
import app.search2.ClientSearchUseCase;

public final class RouteListTaskContinuation implements bolts.Continuation {
    // Selects which continuation body runs.
    public final int switching_field;
    public final Object target;
    public final Object argument;

    public RouteListTaskContinuation(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * This overload stores the string as argument and the object as target, the reverse of the
     * parameter order in the other constructor; branches that cast argument to String rely on
     * this.
     */
    public RouteListTaskContinuation(int i, String str, Object obj) {
        this.switching_field = i;
        this.argument = str;
        this.target = obj;
    }

    @Override
    public final Object then(bolts.Task task) {
        Boolean obj;
        // Any value outside 0 to 11 reaches the default branch, which reloads an offline house.
        switch (this.switching_field) {
            case 0:
                return ((RouteListFreePresenter) this.target).searchTask((String) this.argument);
            case 1:
                // A faulted task skips template creation and goes straight to the error path
                // below.
                boolean failed = task.isFaulted();
                WebComponentPresenter webComponentPresenter = (WebComponentPresenter) this.target;
                if (!failed) {
                    String str = (String) this.argument;
                    Poc poc = new Poc(str);
                    Check check = (Check) task.getResult();
                    // The city name stays null when the application has no connection address or
                    // that address has no city.
                    ConnectionAddress connectionAddress = webComponentPresenter.applicationRepository.application.getConnectionAddress();
                    String str2 = null;
                    City city = connectionAddress != null ? connectionAddress.getCity() : null;
                    if (city != null) {
                        str2 = city.name;
                    }
                    List<String> codeNames = poc.getCodeNames();
                    Float f = check.getOneTimeSummary();
                    // Summaries are scaled by 100 and rounded to a Long; for example 2.499 gives
                    // 249.9, which rounds to 250. A null summary stays null.
                    Long valueOf = f != null ? Long.valueOf(Math.round(f.floatValue() * 100d)) : null;
                    Float f2 = check.getRecurringSummary();
                    // The poc string, city name, both scaled summaries and the code names feed the
                    // template; the save then chains PresenterContinuation type 11 on the UI
                    // thread executor.
                    Template template = new Template(0L, str, null, str2, valueOf, f2 != null ? Long.valueOf(Math.round(f2.floatValue() * 100d)) : null, codeNames, 5, null);
                    return webComponentPresenter.templatesInteractor.saveTemplate(template).onSuccess(new PresenterContinuation(11, webComponentPresenter), bolts.Task.UI_THREAD_EXECUTOR, null);
                }
                // The error text comes from the presenter's error factory; the Kotlin null check
                // throws if that factory returns null.
                WebComponentView viewState = webComponentPresenter.getViewState();
                Exception exception = task.getError();
                String userMessage = webComponentPresenter.errorMessageFactory.create(exception);
                Intrinsics.checkNotNullExpressionValue(userMessage, "create(...)");
                viewState.showError(userMessage);
                return Unit.INSTANCE;
            case 2:
                // Parse error reporting receives the whole task, including any error, together
                // with the request.
                return ((RestClient) this.target).reportParseError((BaseRequest) this.argument, task);
            case 3:
                return ((ApplicationRepositories) this.target).filterDepartments(task, (String) this.argument);
            case 4:
                return ((TechCapabilityInteractor) this.target).toCapabilityData(task, (ResultHolder) this.argument);
            case 5:
                // Each DeviceInfo.Holder in the argument list is removed, in list order, from the
                // NewApplication held by the target holder.
                NewApplication newApplication = (NewApplication) ((ResultHolder) this.target).value;
                Iterator it3 = ((ArrayList) this.argument).iterator();
                while (it3.hasNext()) {
                    newApplication.removeDevice((DeviceInfo.Holder) it3.next());
                }
                // Returns the incoming task itself rather than its result.
                return task;
            case 6:
                return ClientSearchUseCase.groupByAccount(task, (ArrayList) this.target, (ArrayList) this.argument);
            case 7:
                EquipmentInteractor equipmentInteractor = (EquipmentInteractor) this.target;
                // removeIf is true only if at least one selected device matched the predicate
                // built from the argument string.
                boolean removeIf = ((NewApplication) task.getResult()).getSelectedDevices().removeIf(new DeviceMatchPredicate((String) this.argument));
                // The listener is notified only when something was removed, so an unmatched id
                // produces no change event.
                if (removeIf) {
                    equipmentInteractor.listener.notifyChanged();
                }
                return Boolean.valueOf(removeIf);
            case 8:
                // Equipment info loading needs the worker info produced by the previous task.
                return ((OnlineOrderDataSource) this.target).loadEquipmentInfo((WorkerInfo) task.getResult(), (String) this.argument);
            case 9:
                return ((RepositoryHolder) this.target).setRegion(task, (Region) this.argument);
            case 10:
                return ((SearchDependencies) this.target).loadModels(task, (DeviceType) this.argument);
            case 11:
                return ((ApplicationsDeferredPresenter) this.target).showFound(task, (ResultHolder) this.argument);
            default:
                return ((RouteListHouseRepository) this.target).reloadOfflineHouse(task, (String) this.argument);
        }
    }
}

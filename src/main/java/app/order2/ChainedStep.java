/*
 * A single bolts continuation whose behavior depends on kind, and the meaning of owner, holder,
 * param and extra changes with it. Kind 0 builds an order through OrderInteractor2 from the
 * application in the holder. Kind 1 gathers the technologies of the application's services, taking
 * extra in place of the technology of the service of type param, and loads tariffs with the order
 * info in the holder. Any other kind treats owner as a RouteListHouseRepository and loads the
 * house with id param when the incoming result is TRUE.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.calls.HouseQueryCallable;
import app.checks.CapabilityCheckStep;
import app.concurrent.AppExecutors;
import app.dao.HouseDao;
import app.flow.CapabilityStep;
import app.flow.HouseFormStep;
import app.results.ErrorMappingStep;
import app.results.ResultStep;
import app.routelist6.RouteListHouseRepository;
import app.ui.AppFeature;
import app.ui.AppProperties;
import app.holder.ResultHolder;
import com.evrevex.mobileagent.util.TaskUtils;
import ru.rt.webcomponent.ExtensionsKt;

/**
 * One of several task continuations, chosen by {@link #kind}.
 */
public final class ChainedStep implements bolts.Continuation {
    /**
     * 0 and 1 pick the first two branches; any other value gives the house branch.
     */
    public final int kind;
    public final Object owner;
    public final ResultHolder holder;
    public final Object param;
    public final Object extra;

    public ChainedStep(Object owner, ResultHolder holder, Object param, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.param = param;
        this.extra = extra;
    }

    @Override
    public final Object then(bolts.Task task) {
        int index = 0;
        Object extra = this.extra;
        Object param = this.param;
        ResultHolder holder = this.holder;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                return ((OrderInteractor2) owner).buildOrder((NewApplication) holder.value, (AppProperties) param, (ConfirmResults) extra);
            case 1:
                {
                    NewApplication application = (NewApplication) task.getResult();
                    // The holder must already contain the order info, stored by an earlier step of
                    // the chain.
                    OrderInfoResponse orderInfo = (OrderInfoResponse) holder.value;
                    ArrayList services = TariffPlansInteractor.getServices((NewApplication) task.getResult());
                    ArrayList technologies = new ArrayList<>();
                    int size = services.size();
                    while (index < size) {
                        Object item = services.get(index);
                        index++;
                        Service service = (Service) item;
                        // the service being changed uses the new technology instead of its own
                        if (service.getType() == (ServiceType) param) {
                            Technology technology = (Technology) extra;
                            // A null new technology leaves the changed service out of the list
                            // entirely, rather than falling back to its old technology.
                            if (technology != null) {
                                technologies.add(technology);
                            }
                            continue;
                        }
                        if (service.getTechnology() != null) {
                            technologies.add(service.getTechnology());
                        }
                    }
                    // Tariffs are loaded for the application with the technologies it would have
                    // after the change.
                    return TariffPlansInteractor.loadTariffs(application, orderInfo, technologies);
                }
            default:
                {
                    RouteListHouseRepository repository = (RouteListHouseRepository) owner;
                    // The incoming task is stored before its result is checked, so it is kept in
                    // the false and null cases too.
                    holder.value = task;
                    bolts.Task result;
                    // Only a result equal to Boolean.TRUE loads the house; false or null gives
                    // bolts.Task.forResult(null).
                    if (Boolean.TRUE.equals(task.getResult())) {
                        // param must be a decimal number string, or parseLong throws
                        // NumberFormatException.
                        long houseId = Long.parseLong((String) param);
                        Long boxedHouseId = houseId;
                        boolean formMissing = (HouseAdvertisingForm) extra == null;
                        HouseDao houseDao = repository.houseDao;
                        HouseQueryCallable callable = new HouseQueryCallable(2, houseId, houseDao);
                        ThreadPoolExecutor executor = AppExecutors.pool;
                        // The house is read on the background executor. HouseFormStep runs only on
                        // success, while ErrorMappingStep runs in every case with the house id and
                        // is followed by ResultStep.
                        bolts.Task loaded = bolts.Task.call(callable, bolts.Task.BACKGROUND_EXECUTOR);
                        result = loaded.onSuccessTask(new HouseFormStep(repository, formMissing, 1))
                                .continueWithTask(new ErrorMappingStep(11, repository, boxedHouseId))
                                .continueWith(new ResultStep(21));
                    } else {
                        result = bolts.Task.forResult(null);
                    }
                    return result;
                }
        }
    }
}

package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.net.entity.DeleteFileRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import app.routelist6.RouteListHouseRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds two unrelated steps selected by caseIndex. Case 0 casts target to ServiceInfoInteractor
 * and every other value casts it to RouteListHouseRepository, so a target of the wrong type fails
 * with ClassCastException on the first call.
 */
public final class ServiceListFunction
implements bolts.Continuation {

    public final int caseIndex;
    public final Object target;
    public final boolean enabled;

    public ServiceListFunction(Object target, boolean enabled, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.target = target;
        this.enabled = enabled;
    }

    // Case 0 lists the services of the application, the default case deletes the house documents.
    @Override
    public final Object then(bolts.Task task) {
        bolts.Task result = null;
        switch (caseIndex) {
            case 0:
                return ((ExistingServicesInteractor) this.target).loadServices((NewApplication) task.getResult(), enabled);
            default:
                RouteListHouseRepository repositoryTarget = (RouteListHouseRepository) this.target;
                repositoryTarget.getClass();
                if (!enabled) {
                    // When not enabled, no delete request is built and bolts.Task.forResult(null) is returned.
                    result = bolts.Task.forResult(null);
                } else {
                    ArrayList tasks = new ArrayList();
                    for (HouseDocument document : (List<HouseDocument>) task.getResult()) {
                        // A null or non-numeric remote id makes Long.parseLong throw
                        // NumberFormatException. By then load has already been called for every
                        // earlier document in the list.
                        DeleteFileRequest request = new DeleteFileRequest(Long.parseLong(document.getRemoteId()));
                        bolts.Task<?> deleteTask = repositoryTarget.provider.load(request, null);
                        tasks.add(deleteTask.makeVoid());
                    }
                    // The tasks are added in document order, one per document. An empty document
                    // list passes an empty list to bolts.Task.y.
                    result = bolts.Task.whenAll(tasks);
                }
                return result;
        }
    }
}

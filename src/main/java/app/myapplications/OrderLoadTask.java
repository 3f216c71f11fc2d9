/*
 * Bolts continuation with three modes over loosely typed target and extra fields. Mode 0 lets the
 * presenter apply loaded orders with a result holder and the flag. Mode 1 marks a route list house
 * as in process after a positive result. Mode 2 requests application details from MvnoRepository.
 * With the four-argument constructor the caller must pair mode with the target and extra types;
 * the three-argument one always sets mode 2.
 */
package app.myapplications;

import equipment.ForwardingTask;
import app.holder.ResultHolder;
import app.routelist6.RouteListHouseRepository;
import mvno.MvnoRepository;
import bolts.Task;
import bolts.Continuation;
import org.javatuples.Pair;

import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.model.db.entity.OrderEntity;
import com.evrevex.mobileagent.net.entity.mvno.GetApplicationDetailRequest;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OrderLoadTask implements Continuation {
    public final boolean flag;
    public final int mode;
    public final Object extra;
    public final Object target;

    /**
     * The argument order is mode, target, extra, flag, although extra is assigned after flag;
     * swapping obj and obj2 breaks the casts in then.
     */
    public OrderLoadTask(int i, Object obj, Object obj2, boolean z) {
        this.mode = i;
        this.target = obj;
        this.flag = z;
        this.extra = obj2;
    }

    /**
     * Updates the status only when the flag is set, the repository's settings are enabled and the
     * preceding result is Boolean.TRUE, using extra as the house id. Otherwise it returns the
     * preceding task unchanged, so a continueWithTask chain passes that task's result on.
     */
    public Object markInProcess(Task task) {
        RouteListHouseRepository routeListHouseRepository = (RouteListHouseRepository) target;
        if (flag && routeListHouseRepository.settings.isEnabled() && Boolean.TRUE.equals(task.getResult())) {
            Integer id = Status.IN_PROCESS.getId();
            // After the status update finishes, the chain continues into a ForwardingTask built
            // from the original task.
            return routeListHouseRepository.repository.updateStatus((String) extra, id).continueWithTask(new ForwardingTask(26, task));
        }
        return task;
    }

    public Object loadApplicationDetail(Task task) {
        return requestApplicationDetail((MvnoRepository) target, (String) extra, flag, task);
    }

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                return ((MyApplicationsPresenter) target).applyOrders(task, (ResultHolder) extra, flag);
            case 1:
                return markInProcess(task);
            default:
                return loadApplicationDetail(task);
        }
    }

    public static Object requestApplicationDetail(MvnoRepository mvnoRepository, String str, boolean flag, Task task) {
        GetApplicationDetailRequest getApplicationDetailRequest = new GetApplicationDetailRequest(str, flag);
        // The request is built from the id string and the flag and handed to the repository's
        // provider with null as the second argument; the preceding task is not read.
        return mvnoRepository.provider.execute(getApplicationDetailRequest, null);
    }

    public OrderLoadTask(MvnoRepository target, String extra, boolean flag) {
        this.mode = 2;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
    }
}

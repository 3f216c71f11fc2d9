/*
 * Runs one of three actions as a bolts continuation, picked by mode. Mode 0 loads order settings
 * through OrderInteractor. Mode 1 prunes services of a type through ApplicationServicesInteractor.
 * Any other mode releases a SIM card reservation. The receiver and both arguments are stored as
 * Objects and cast back in then().
 */
package app.order2;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ConnectionRule;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ReserveDeleteRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import app.holder.ResultHolder;
import app.application.logic.SimCardInteractor;
import bolts.Task;
import bolts.Continuation;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Continuation whose behaviour is selected by {@code mode}. */
public final class ApplicationStepTask implements Continuation {
    public final int mode;
    public final Object context;
    public final Object payload;
    public final Object data;

    /**
     * The first argument becomes context and is used as the receiver; data becomes payload and
     * context becomes data, so the argument order must match the casts in then().
     */
    public ApplicationStepTask(Object payload, Object data, Object context, int mode) {
        this.mode = mode;
        this.context = payload;
        this.payload = data;
        this.data = context;
    }

    @Override
    public final Object then(Task task) {
        int i = this.mode;
        Object obj = this.context;
        Object obj2 = this.payload;
        Object obj3 = this.data;
        switch (i) {
            case 0: {
                return ((OrderInteractor) obj).loadSettings(task, (ResultHolder) obj2, (ResultHolder) obj3);
            }
            case 1: {
                return ((ApplicationServicesInteractor) obj).pruneServices(task, (ServiceType) obj2, (List) obj3);
            }
            // Every mode other than 0 and 1 lands here, so an unexpected mode is taken as a SIM
            // reservation release.
            default:
                return ((SimCardInteractor) obj).releaseReservation((ResultHolder) obj2, (SimCardInfo) obj3);
        }
    }
}

/*
 * Continuation that routes one step of order handling to an interactor, picked by kind, casting
 * its loosely typed fields to what that step needs. Kind 0 checks the package offer through
 * OrderInteractor, and kind 1 converts to an order bean through OrderInteractor2. Any other kind
 * records a newly chosen technology and asks ApplicationServicesInteractor to confirm equipment
 * removal. One field holds different types per kind, so a mismatched kind and arguments fail with
 * a ClassCastException when the step runs. For example, confirmResults holds a cancellation token,
 * confirmation results or a confirmation action.
 */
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
            // Here confirmResults carries the cancellation token and orderSource the holder that
            // the check receives.
            return ((OrderInteractor) this.context).checkPackageOffer(task, (ResultHolder) this.orderSource, (NewApplication) newApplication, (bolts.CancellationToken) confirmResults);
            }
            case 1:
            return ((OrderInteractor2) this.context).toOrderBean(task, (NewApplication) newApplication, (AppProperties) orderSource, (ConfirmResults) confirmResults);
            default: {
            ApplicationServicesInteractor interactor = (ApplicationServicesInteractor) this.context;
            interactor.getClass();
            Technology newTech = (Technology) task.getResult();
            ResultHolder orderSource = (ResultHolder) this.orderSource;
            // The technology is stored in the holder before the removal check, so code sharing the
            // same ResultHolder can read the chosen technology after this step runs.
            orderSource.value = newTech;
            ServiceType serviceType = (ServiceType) newApplication;
            newTech = (Technology) task.getResult();
            ConfirmationAction confirmAction = (ConfirmationAction) confirmResults;
            return interactor.confirmEquipmentRemoval(serviceType, newTech, confirmAction);
            }
        }
    }

    /**
     * The caller supplies the kind; for kinds other than 1, orderSource must be a ResultHolder,
     * because both of those steps cast it to one.
     */
    public OrderSaveTask2(Object context, ResultHolder orderSource, Serializable newApplication, Object confirmResults, int kind) {
        super();
        this.kind = kind;
        this.context = context;
        this.newApplication = newApplication;
        this.orderSource = orderSource;
        this.confirmResults = confirmResults;
    }

    /**
     * Fixes the kind to 1 and takes the exact types that step casts its fields to.
     */
    public OrderSaveTask2(OrderInteractor2 context, NewApplication newApplication, AppProperties orderSource, ConfirmResults confirmResults) {
        super();
        kind = 1;
        this.context = context;
        this.newApplication = newApplication;
        this.orderSource = orderSource;
        this.confirmResults = confirmResults;
    }
}

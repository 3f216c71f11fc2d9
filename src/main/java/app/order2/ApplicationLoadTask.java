/*
 * Routes one bolts continuation to one of six order and application loading steps, chosen by
 * stage. The three Object fields are cast to different types in each stage. A constructor call
 * must therefore pair each stage with the matching owner, holder and target, or the casts throw
 * ClassCastException inside the task.
 */
package app.order2;

import app.application.logic.RepositoryHolder;
import app.messages2.BaseMessage;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.LocalRequest;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;
import app.holder.ResultHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApplicationLoadTask implements bolts.Continuation {
    public final int stage;
    public final Object owner;
    public final Object holder;
    public final Object target;

    public ApplicationLoadTask(Object owner, Object holder, Object target, int stage) {
        this.stage = stage;
        this.owner = owner;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final Object then(bolts.Task task) {
        // Stages 0, 1, 3 and the default case pass the finished task to their callee, which reads
        // its result; stage 4 ignores the task.
        switch (stage) {
            case 0: {
                return ((OrderInteractor) owner).loadDetail(task, (ResultHolder) holder, (String) target);
            }
            case 1: {
                return ((OrderInteractor) owner).applyDetail(task, (ResultHolder) holder, (ResultHolder) target);
            }
            case 2: {
                OrderInteractor2 interactor = (OrderInteractor2) owner;
                // Stage 2 builds a fresh NewApplication and has orderDataMapper fill it from three
                // sources: the detail response in this task, the order info stored in holder and
                // the list stored in target. Both ResultHolder values are read at this point, so
                // earlier steps must already have stored them.
                NewApplication newApplication = new NewApplication();
                interactor.orderDataMapper.fillApplication(
                        null,
                        newApplication,
                        ((GetApplicationDetailResponse) task.getResult()),
                        (OrderInfoResponse) ((ResultHolder) holder).value,
                        (List) ((ResultHolder) target).value
                );
                return newApplication;
            }
            case 3:
                return OfflineRequestsInteractor.sortOut(task, (List) holder, (ArrayList) owner, (ArrayList) target);
            case 4:
                return ((ApplicationServicesInteractor) owner).updateMultiroomTechnology((ServiceTypeInfo) holder, (Technology) target);
            // Any stage outside 0 to 4 lands here, so stages such as 5 or -1 also run the region
            // and organization step.
            default: {
                return ((RepositoryHolder) owner).setRegionAndOrganization(task, (Region) holder, (Organization) target);
            }
        }
    }
}

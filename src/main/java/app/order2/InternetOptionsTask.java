/*
 * Carries the arguments for one of two continuations, picked by constructor. Variant 0 passes the
 * task with a flag, two strings and a Long to OrderInteractor.loadInternetOptions. Variant 1 calls
 * ControlIndicatorInteractor.checkDuplicates with a delivery application and two Kotlin Ref
 * holders. The Serializable fields are cast back per variant, so they fit only the constructor
 * that set them.
 */
package app.order2;

import app.delivery2.DeliveryOrderBuilder;
import app.delivery3.ControlIndicatorInteractor;
import app.repository.ServiceRepository;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.net.entity.delivery.OrderCheckDuplicateRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class InternetOptionsTask implements bolts.Continuation {

    public final int variant;
    public final Object owner;
    public final boolean flag;
    public final Serializable first;
    public final Serializable second;
    public final Serializable third;

    public InternetOptionsTask(OrderInteractor owner, boolean flag, String first, String second, Long third) {
        variant = 0;
        this.owner = owner;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public InternetOptionsTask(boolean flag, ControlIndicatorInteractor owner, DeliveryApplication first,
            kotlin.jvm.internal.Ref.ObjectRef second, kotlin.jvm.internal.Ref.ObjectRef third) {
        variant = 1;
        this.flag = flag;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (variant) {
            case 0: {
                return ((OrderInteractor) owner).loadInternetOptions(task, flag, (String) first, (String) second, (Long) third);
            }
            default: {
                // Variant 1 does not pass the finished task on; it only relies on its place in the
                // chain. The Ref holders are handed over as the same objects, so an element set
                // through them is visible to every holder of those Refs.
                return ((ControlIndicatorInteractor) owner).checkDuplicates(flag, (DeliveryApplication) first,
                        (kotlin.jvm.internal.Ref.ObjectRef) second, (kotlin.jvm.internal.Ref.ObjectRef) third);
            }
        }
    }
}

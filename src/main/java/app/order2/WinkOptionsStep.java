/*
 * Continuation that hands a finished task to one of two methods on the services interactor: kind 0
 * reports updated services and any other kind applies the bundle's Wink settings. The interactor
 * method receives the whole task and decides what to do with its result or failure.
 */
package app.order2;

import app.repository.ApplicationRepository;
import bolts.Task;
import bolts.Continuation;
import android.util.Pair;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.ServiceWink;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public final class WinkOptionsStep implements Continuation {
    public final int kind;
    public final ApplicationServicesInteractor owner;

    public WinkOptionsStep(final ApplicationServicesInteractor applicationServicesInteractor, int i) {
        this.kind = i;
        this.owner = applicationServicesInteractor;
    }

    @Override
    public final Object then(final Task task) {
        // Any kind other than 0, not just 1, goes to the Wink bundle step.
        switch (kind) {
            case 0:
                return owner.onServicesUpdated(task);
            default:
                return owner.applyBundleWink(task);
        }
    }



}

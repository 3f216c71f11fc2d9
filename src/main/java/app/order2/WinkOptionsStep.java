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

/**
 * Continuation for application updates: kind 0 runs after services change, and any other kind
 * applies IPTV options to the Wink service.
 */
public final class WinkOptionsStep implements Continuation {
    public final int kind;
    public final ApplicationServicesInteractor owner;

    public WinkOptionsStep(final ApplicationServicesInteractor applicationServicesInteractor, int i) {
        this.kind = i;
        this.owner = applicationServicesInteractor;
    }

    @Override
    public final Object then(final Task task) {
        switch (kind) {
            case 0:
                return lambda$onServicesUpdated$1(task);
            default:
                return owner.applyBundleWink(task);
        }
    }

    Task lambda$onServicesUpdated$1(Task task) {
        NewApplication newApplication = owner.application;
        List<Integer> servicesIds = newApplication.getServicesIds();
        Iterable<DeviceInfo.Holder> selectedDevices = newApplication.getSelectedDevices();
        if (selectedDevices != null) {
            Iterator<DeviceInfo.Holder> it = selectedDevices.iterator();
            while (it.hasNext()) {
                // Drops each selected device that serves none of the application's current
                // services. This requires the iterator to support removal.
                if (!CollectionUtils.containsAny(servicesIds, it.next().getDeviceInfo().getServices())) {
                    it.remove();
                }
            }
        }
        // Any earlier discounts package was computed for the old set of services, so it is cleared
        // before costs are recomputed.
        newApplication.setDiscountsPackage(null);
        newApplication.updateCostStrategy();
        Iterator it2 = owner.applicationRepository.listeners.iterator();
        while (it2.hasNext()) {
            ((ApplicationRepository.CompletionListener) it2.next()).onComplete();
        }
        return null;
    }


}

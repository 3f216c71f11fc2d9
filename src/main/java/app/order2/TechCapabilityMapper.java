/*
 * Turns a technical capability reply into a TariffPlansInteractor.TariffContext. It first gathers
 * technology ids into houses. If the account has a known-type existing service on technology 3,
 * only that id is used; otherwise the ids come from the available INTERNET and IPTV capabilities.
 * It then settles the service types: without an account it keeps the given allowed types, and with
 * one it adds the account's existing service types. Both paths trim the types to
 * ServiceType.FIXED_CONVERGENT. The allowedTechs set passed in is modified in place.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class TechCapabilityMapper implements bolts.Continuation {

    public final TariffPlansInteractor interactor;
    public final Account account;
    /**
     * Changed by then through add and retainAll. The caller's set changes, and a second call
     * starts from the already trimmed set.
     */
    public final HashSet allowedTechs;
    public final String label;
    public final ConnectionAddress connectionAddress;
    public final String note;

    public TechCapabilityMapper(TariffPlansInteractor interactor, Account account, HashSet allowedTechs, String label, ConnectionAddress connectionAddress, String note) {
        this.interactor = interactor;
        this.account = account;
        this.allowedTechs = allowedTechs;
        this.label = label;
        this.connectionAddress = connectionAddress;
        this.note = note;
    }

    @Override
    public final Object then(bolts.Task task) throws Exception {

        // A faulted task gives a null result here, so the technology scan is skipped; only the
        // account branch below rethrows the error.
        TechCapabilityData technologies = (TechCapabilityData)task.getResult();
        HashSet houses = new HashSet<>();
        Account account = this.account;
        collectTechs: {
            // With a null reply, houses stays empty.
            if (technologies != null) {
                if (account != null) {
                    Iterable existingServices = technologies.getExistingServices();
                    for (Object svcObj : existingServices) {
                        ServiceInfo svc = (ServiceInfo)svcObj;
                        boolean matches = svc.match(account);
                        if (!matches) continue;
                        // Services without a product type, or with a missing or UNKNOWN service
                        // type, are skipped.
                        if (svc.getTypeProduct() == null) continue;
                        ServiceType svcType = (svc.getServiceTypeInfo() != null) 
                            ? svc.getServiceTypeInfo().getServiceType() 
                            : null;
                        if (svcType != null && svcType != ServiceType.UNKNOWN) {
                            // An existing service on technology 3 skips the capability scan
                            if (svc.getTechId() != null && svc.getTechId().intValue() == 3) {
                                houses.add(svc.getTechId());
                                break collectTechs;
                            }
                        }
                    }
                }

                // Only INTERNET and IPTV are scanned, adding the tech id of each entry that
                // Capability.isAvailable accepts; the set drops repeats. For example, available
                // INTERNET entries for techs 1 and 2 plus an IPTV entry for tech 2 give houses {1,
                // 2}.
                Object typesToCheck = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV);
                for (Object typeObj : (Iterable)typesToCheck) {
                    ServiceType type = (ServiceType)typeObj;
                    TechCapability capability = technologies.getByServiceType(type);
                    if (capability != null && CollectionUtils.isNotEmpty(capability.getData())) {
                        for (Object infoObj : capability.getData()) {
                            TechnologyInfo info = (TechnologyInfo)infoObj;
                            if (Capability.isAvailable(info.getRes())) {
                                houses.add(info.getTechId());
                            }
                        }
                    }
                }
            }
        }

        HashSet allowed = this.allowedTechs;
        ConnectionAddress address = this.connectionAddress;
        String label = this.label;
        Account acc = this.account;
        String note = this.note;

        // Without an account no error check is made, so a faulted capability task still yields a
        // context, with empty houses.
        if (acc == null) {
            // Only types that are also in FIXED_CONVERGENT remain.
            allowed.retainAll(ServiceType.FIXED_CONVERGENT);
            address.getRegion();
            ArrayList capabilities = new ArrayList(allowed);
            return new TariffPlansInteractor.TariffContext(label, note, capabilities, houses);
        }

        if (task.isFaulted()) {
            // With an account, a failed capability load is rethrown, which faults this
            // continuation's task instead of returning a context.
            throw task.getError();
        }

        TechCapabilityData data = (TechCapabilityData)task.getResult();
        // A null reply gives an empty loop, so allowed is only trimmed.
        for (Object svcObj : data != null ? (Iterable)data.getExistingServices() : new ArrayList()) {
            ServiceInfo svc = (ServiceInfo)svcObj;
            boolean matches = svc.match(acc);
            if (!matches) continue;
            if (svc.getTypeProduct() == null) continue;
            ServiceType svcType = (svc.getServiceTypeInfo() != null) 
                ? svc.getServiceTypeInfo().getServiceType() 
                : null;
            if (svcType != null && svcType != ServiceType.UNKNOWN) {
                // Types are added before trimming, so an existing service can make a type
                // available that the caller did not allow, as long as it is in FIXED_CONVERGENT.
                allowed.add(svcType);
            }
        }

        allowed.retainAll(ServiceType.FIXED_CONVERGENT);
        address.getRegion();

        // The list is a copy of the set, so its order follows the set's iteration order.
        ArrayList result = new ArrayList(allowed);
        return new TariffPlansInteractor.TariffContext(label, note, result, houses);
    }
}

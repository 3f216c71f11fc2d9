/*
 * Groups technology infos by service type for a fixed set of five service types and wraps the
 * result, together with the cottage service ids and existing services, into TechCapabilityData.
 * Each type always gets an entry, keyed by its ServiceTypeInfo from orderInfo, even when no
 * technology matches.
 */
package app.mapping;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class TechCapabilityDataMapper {

    public static TechCapabilityData toTechCapabilityData(OrderInfoResponse orderInfo,
                                                          List<TechnologyInfo> technologyInfos,
                                                          List cottageServiceIds,
                                                          List<ServiceInfo> existingServices) {
        HashMap<ServiceTypeInfo, TechCapability> data = new HashMap<>();

        // Only these types are covered; technologies for any other service are dropped.
        List<ServiceType> serviceTypes = Arrays.asList(ServiceType.INTERNET,
                ServiceType.IPTV,
                ServiceType.PSTN,
                ServiceType.MULTIROOM_B,
                ServiceType.MULTIROOM_C);

        for (ServiceType serviceType : serviceTypes) {
            TechCapability capability = new TechCapability();
            ServiceTypeInfo serviceTypeInfo = ServiceTypeInfo.get(serviceType, orderInfo);
            final ArrayList<TechnologyInfo> filteredTechnologies = new ArrayList<>();
            // A null technology list gives every type an empty list.
            if (technologyInfos != null) {
                for (TechnologyInfo technologyInfo : technologyInfos) {
                    // A technology belongs to a type when its service id equals that type's
                    // category id; one whose service id matches several category ids lands in each
                    // of them.
                    if (technologyInfo.getServiceId() == serviceTypeInfo.getCategoryId()) {
                        filteredTechnologies.add(technologyInfo);
                    }
                }
            }

            capability.setData(filteredTechnologies);
            data.put(ServiceTypeInfo.get(serviceType, orderInfo), capability);
        }
        return new TechCapabilityData(data, cottageServiceIds, existingServices);
    }

}

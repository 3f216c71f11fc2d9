/*
 * Turns grouped technology capability data into display models per service type, using the Android
 * context only for string resources. It first checks whether the client already has an IPTV
 * service, then maps each technology of every service type to a model with availability, status,
 * badge, NRFS and equipment texts. A type with no technologies but with capability info gets a
 * single placeholder model, and a type with neither is left out of the result.
 */
package app.mapping;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.CapabilityInfo;
import com.evrevex.mobileagent.io.model.CapabilityKt;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.TechnologyInfoKt;
import com.evrevex.mobileagent.io.model.TechnologyInfoModel;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TechnologyInfoMapper {
    public final Context context;

    public TechnologyInfoMapper(Context context) {
        this.context = context;
    }

    public HashMap<ServiceType, List<TechnologyInfoModel>> mapTechnologies(TechCapabilityData data) {
        HashMap<ServiceType, List<TechnologyInfoModel>> mappedTechnologies = new HashMap<>();

        Iterable<ServiceInfo> existingServices = data.getExistingServices();
        // Holds the position of the first existing IPTV service, or -1; only whether one was found
        // is used below.
        int existingIptvIndex = -1;
        if (existingServices != null) {
            int length = 0;
            for (ServiceInfo serviceInfo : existingServices) {
                if (AccountComparator.areEqual(ServiceType.IPTV, serviceInfo.getServiceType())) {
                    existingIptvIndex = length;
                    break;
                }
                length++;
            }
        }
        boolean hasIptvAccount = existingIptvIndex != -1;

        // Null or empty data gives an empty map.
        if (CollectionUtils.isMapNotEmpty(data.getData())) {
            for (Map.Entry<ServiceTypeInfo, TechCapability> entry : data.getData().entrySet()) {
                // The result is keyed by ServiceType, so if two entries share one, the entry
                // iterated later replaces the earlier list.
                ServiceType serviceType = entry.getKey().getServiceType();

                List<TechnologyInfo> technologyInfos = entry.getValue().getData();

                if (CollectionUtils.isNotEmpty(technologyInfos)) {
                    List<TechnologyInfoModel> technologyInfoModels = new ArrayList<>();

                    for (TechnologyInfo technologyInfo : technologyInfos) {
                        TechnologyInfoModel model = new TechnologyInfoModel();

                        model.setServiceId(technologyInfo.getServiceId());
                        model.setTechId(technologyInfo.getTechId());
                        model.setTechName(technologyInfo.getTechName());
                        model.setType(technologyInfo.getType());
                        // Availability and the status text are both derived from the same res
                        // value.
                        boolean available = Capability.isAvailable(technologyInfo.getRes());
                        model.setStatus(CapabilityKt.getDescription(technologyInfo.getRes()));
                        model.setAvailable(available);
                        // The badge is "ЦСМ" whenever csm is present, otherwise none.
                        model.setBadge(technologyInfo.getCsm() != null ? "ЦСМ" : null);
                        // An available multiroom technology gets the multiroom_service_needs_iptv
                        // message when the existing services contain no IPTV.
                        if (ServiceType.isMultiroom(serviceType) && available && !hasIptvAccount) {
                            model.setMessage(context.getString(R.string.multiroom_service_needs_iptv));
                        }

                        model.setStatusDescription(technologyInfo.getResDescription());
                        model.setNrfsStatus(technologyInfo.isNrfs() ? "Есть NRFS" : "Нет NRFS");
                        model.setNrfsStatusDescription(TechnologyInfoKt.getNrfsStatusDescription(technologyInfo));
                        model.setNrfsAvailable(technologyInfo.isNrfs());
                        // The numeric RTK equipment flag becomes a tri-state: null stays unknown,
                        // 0 is false and any other value, for example 1, is true.
                        Boolean isEquipmentRtk = technologyInfo.getIsEquipmentRTK() == null ? null : (technologyInfo.getIsEquipmentRTK() != 0);
                        model.setEquipmentRTK(isEquipmentRtk);
                        // Unknown equipment gives no description; otherwise the equipment label is
                        // followed by ": Да" or ": Нет".
                        model.setEquipmentDescription(isEquipmentRtk != null ? (isEquipmentRtk ? context.getString(R.string.equipment) + ": Да" : context.getString(R.string.equipment) + ": Нет") : null);
                        technologyInfoModels.add(model);
                    }

                    mappedTechnologies.put(serviceType, technologyInfoModels);
                } else if (entry.getValue().getCapability() != null) {
                    TechnologyInfoModel technologyInfoModel = new TechnologyInfoModel();
                    technologyInfoModel.setServiceId(entry.getKey().getId());
                    technologyInfoModel.setTechId(0);
                    technologyInfoModel.setTechName("Не определена");

                    CapabilityInfo capability = entry.getValue().getCapability();

                    technologyInfoModel.setStatus(capability.getDescription());

                    boolean available = Capability.isAvailable(capability.getRes());
                    technologyInfoModel.setAvailable(available);

                    // singletonList is immutable, unlike the ArrayList built in the other branch,
                    // so callers cannot add to this entry's list.
                    mappedTechnologies.put(serviceType, Collections.singletonList(technologyInfoModel));
                }
            }
        }
        return mappedTechnologies;
    }

}

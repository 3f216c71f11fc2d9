package app.model;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechnologyInfoModel;

import java.util.HashMap;
import java.util.List;

/**
 * What the capability list of an address shows: the technologies of each service type.
 */
public final class TechCapabilityModel {
    public HashMap<ServiceType, List<TechnologyInfoModel>> technologiesByType = new HashMap<>();
}

/*
 * Keeps only the technologies whose service, looked up by serviceId in an OrderInfoResponse, has
 * one of five service types, and keeps them in input order.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TechnologyInfoFilter {

    public TechnologyInfoFilter() {
        super();
    }

    /**
     * A null or empty list returns a new empty list, never null. Entries whose serviceId finds no
     * ServiceDirectory are dropped. orderResp is used only when the list has entries, and then it
     * must be non-null.
     */
    public List<TechnologyInfo> supported(
            final List<TechnologyInfo> technologies, OrderInfoResponse orderResp) {
        final List<TechnologyInfo> f = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(technologies)) {
            for (final TechnologyInfo technology : technologies) {
                final ServiceDirectory serviceDirectory = orderResp
                        .getServiceById(technology.getServiceId());
                if (serviceDirectory != null) {
                    final ServiceType serviceType = serviceDirectory
                            .getServiceType();
                    if (serviceType == ServiceType.INTERNET
                            || serviceType == ServiceType.PSTN
                            || serviceType == ServiceType.IPTV
                            || serviceType == ServiceType.MULTIROOM_B
                            || serviceType == ServiceType.MULTIROOM_C) {
                        f.add(technology);
                    }
                }
            }
        }
        return f;
    }

}

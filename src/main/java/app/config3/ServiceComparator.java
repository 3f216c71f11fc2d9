/*
 * Orders services by the position ServiceDirectoryComparator assigns to each service's type and
 * category id. Integer.compare returns only the sign without subtracting, and equal positions
 * return 0, so a stable sort keeps their input order.
 */
package app.config3;

import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryComparator;

import java.util.Comparator;

public final class ServiceComparator implements Comparator {
    @Override
    public final int compare(final Object first, final Object second) {
        Service firstService = (Service)first;
        Service secondService = (Service)second;
        // A null category id throws NullPointerException when intValue is called.
        return Integer.compare(ServiceDirectoryComparator.getPosition(firstService.getType(), firstService.getCategoryId()
                .intValue()), ServiceDirectoryComparator.getPosition(secondService.getType(), secondService.getCategoryId()
                .intValue()));
    }
}

/*
 * Predicate that is true for a service directory entry that
 * OrderInfoInteractor.matchesOperatorConnect ties to the stored operator connect;
 * filterServiceDirectories uses it to remove the ATK operator's entries when the house has another
 * operator type.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;

import java.util.function.Predicate;

public final class OperatorConnectMatchFilter implements Predicate<ServiceDirectory> {

    public final OrderInfoInteractor rules;
    public final OperatorConnect operatorConnect;

    public OperatorConnectMatchFilter(OrderInfoInteractor rules, OperatorConnect operatorConnect) {
        this.rules = rules;
        this.operatorConnect = operatorConnect;
    }

    @Override
    public final boolean test(ServiceDirectory serviceDirectory) {
        return rules.matchesOperatorConnect(serviceDirectory, operatorConnect);
    }

}

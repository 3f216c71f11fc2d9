/*
 * Predicate that is true for a service directory entry that
 * OrderInfoInteractor.matchesOperatorConnect does not tie to the stored operator connect;
 * filterServiceDirectories removes such entries when the worker lacks the SD.REQUEST.PHYS.CREATE
 * right.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;

import java.util.function.Predicate;

public final class OperatorConnectNegatedFilter implements Predicate<ServiceDirectory> {

    public final OrderInfoInteractor rules;
    public final OperatorConnect operatorConnect;

    public OperatorConnectNegatedFilter(OrderInfoInteractor rules, OperatorConnect operatorConnect) {
        this.rules = rules;
        this.operatorConnect = operatorConnect;
    }

    @Override
    public final boolean test(ServiceDirectory serviceDirectory) {
        return !rules.matchesOperatorConnect(serviceDirectory, operatorConnect);
    }

}

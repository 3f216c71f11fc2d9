/*
 * A Predicate over ServiceDirectory items that returns the inverse of
 * OrderInfoInteractor.matchesOperatorConnect for the stored operator, so a filter using it keeps
 * the directories that don't match.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;

import java.util.function.Predicate;

public final class NegatedDirectoryPredicate
implements Predicate {

    public final OrderInfoInteractor filter;
    public final OperatorConnect operator;

    public NegatedDirectoryPredicate(OrderInfoInteractor serviceConnectRules, OperatorConnect operatorConnect) {
        this.filter = serviceConnectRules;
        this.operator = operatorConnect;
    }

    /**
     * Composition is delegated to Predicate's defaults so that it behaves as the standard default methods
     * do.
     */
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public final Predicate negate() {
        return Predicate.super.negate();
    }

    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object object) {
        ServiceDirectory serviceDirectory = (ServiceDirectory) object;
        OperatorConnect operatorConnect = this.operator;
        // getClass() makes a null interactor fail with NullPointerException; the static check
        // itself doesn't use the instance.
        this.filter.getClass();
        return !OrderInfoInteractor.matchesOperatorConnect(serviceDirectory, operatorConnect);
    }
}

package app.order2;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;

import java.util.function.Predicate;

/**
 * Keeps ServiceDirectory items that satisfy OrderInfoInteractor.matchesOperatorConnect for the
 * given operator. NegatedDirectoryPredicate keeps exactly the items this one rejects.
 */
public final class DirectoryPredicate
implements Predicate {

    public final OrderInfoInteractor filter;
    public final OperatorConnect operator;

    public DirectoryPredicate(OrderInfoInteractor serviceConnectRules, OperatorConnect operatorConnect) {
        this.filter = serviceConnectRules;
        this.operator = operatorConnect;
    }

    /**
     * and, negate and or are delegated to Predicate's defaults so that composing predicates behaves as
     * the standard defaults do.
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
        // The match is static, but a null filter still fails here with NullPointerException.
        this.filter.getClass();
        return OrderInfoInteractor.matchesOperatorConnect(serviceDirectory, operatorConnect);
    }
}

package app.order2;

import com.evrevex.mobileagent.io.model.TariffPlan;

import java.util.function.Predicate;

/**
 * Accepts tariffs that are not packs. The and, or and negate methods delegate to the Predicate
 * defaults.
 */
public final class NonPackTariffPredicate implements Predicate {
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
    public final boolean test(Object tariff) {
        // Any argument that is not a TariffPlan throws ClassCastException, and null throws
        // NullPointerException.
        return !((TariffPlan)tariff).isPack();
    }
}

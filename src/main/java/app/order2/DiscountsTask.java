/*
 * A continuation over one application that either passes the application on as a finished task or,
 * after a discounts lookup, stores the looked-up package on it and recomputes its costs; kind
 * chooses the branch.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.DiscountsPackage;
import com.evrevex.mobileagent.io.model.NewApplication;

public final class DiscountsTask implements bolts.Continuation {
    public final int kind;
    public final NewApplication application;

    public DiscountsTask(NewApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (kind) {
            case 0:
                return bolts.Task.forResult(this.application);
            default:
                {
                    // The previous result must be a DiscountsPackage; it is set before
                    // updateCostStrategy runs, and null is this step's result.
                    DiscountsPackage discountsPackage = (DiscountsPackage) task.getResult();
                    NewApplication application = this.application;
                    application.setDiscountsPackage(discountsPackage);
                    application.updateCostStrategy();
                    return null;
                }
        }
    }
}

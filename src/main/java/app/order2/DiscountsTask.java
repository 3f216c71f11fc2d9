package app.order2;

import com.evrevex.mobileagent.io.model.DiscountsPackage;
import com.evrevex.mobileagent.io.model.NewApplication;

public final class DiscountsTask implements b1.g_2 {
    public final int kind;
    public final NewApplication application;

    public DiscountsTask(NewApplication application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object a(b1.h task) {
        switch (kind) {
            case 0:
                return b1.h.j(this.application);
            default:
                {
                    // The package is stored before the cost strategy is updated, so the update
                    // runs with the new package. This step always yields null.
                    DiscountsPackage discountsPackage = (DiscountsPackage) task.l();
                    NewApplication application = this.application;
                    application.setDiscountsPackage(discountsPackage);
                    application.updateCostStrategy();
                    return null;
                }
        }
    }
}

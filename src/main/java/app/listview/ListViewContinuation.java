package app.listview;

import com.evrevex.mobileagent.io.model.TariffPlan;
import java.util.List;

/**
 * Step of OrderInteractor's loads (a merged continuation standing in no file; written from its
 * callers). Kind 18: the plan of the loaded list whose version id is the order product's, or null.
 * Kind 14 (on the UI thread, target the OrderInteractor): the application built from the order
 * becomes the repository's, which the application's screens read; the data is handed on.
 */
public final class ListViewContinuation implements bolts.Continuation {

    public final int kind;
    public final Object target;

    public ListViewContinuation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(bolts.Task task) {
        switch (kind) {
            case 14:
                ((app.order2.OrderInteractor) target).deviceRepository.setOrder(((com.evrevex.mobileagent.io.model.ApplicationData) task.getResult()).getApplication());
                return task.getResult();
            default:
                for (TariffPlan plan : (List<TariffPlan>) task.getResult()) {
                    if (target != null && target.equals(plan.getVersionId())) {
                        return plan;
                    }
                }
                return null;
        }
    }
}

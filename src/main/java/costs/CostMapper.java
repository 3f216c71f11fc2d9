package costs;

import com.evrevex.mobileagent.net.entity.GetSimCostResponse;

/**
 * A SIM card's cost answer to the cost in kopecks the order screen posts (written from its caller).
 */
public final class CostMapper implements bolts.Continuation {
    public final int kind;

    public CostMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        return ((GetSimCostResponse) task.getResult()).getCostInCopecks();
    }
}

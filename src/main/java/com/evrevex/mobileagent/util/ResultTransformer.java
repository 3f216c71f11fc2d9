package com.evrevex.mobileagent.util;

import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment order's action step, last (written from its caller, FeatureFactoryRouter.OrderFactory):
 * the actions sorted by name, case aside; an action without a name goes last.
 */
public final class ResultTransformer implements bolts.Continuation<List<SaleActionExtended>, List<SaleActionExtended>> {

    public final int kind;

    public ResultTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public List<SaleActionExtended> then(bolts.Task<List<SaleActionExtended>> task) {
        List<SaleActionExtended> actions = new ArrayList<>(task.getResult());
        actions.sort((a, b) -> a.getName() == null ? (b.getName() == null ? 0 : 1)
                : b.getName() == null ? -1 : String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
        return actions;
    }
}

/*
 * Builds, as a Bolts continuation, the list of sale actions for one device model under a given
 * condition and price schema. then() reads the previous task's result as a model list and picks
 * the model whose id equals modelId. It then walks that model's price versions that match
 * conditionId and emits one SaleAction2 per distinct action id that has at least one price for
 * schemaId.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.device.Model;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bolts.Task;
import bolts.Continuation;

public final class ActionListTask implements Continuation {

    public final Long modelId;
    public final int conditionId;
    public final int schemaId;

    public ActionListTask(Long modelId, int conditionId, int schemaId) {
        this.modelId = modelId;
        this.conditionId = conditionId;
        this.schemaId = schemaId;
    }

    @Override
    public Object then(Task task) throws Exception {
        // The previous task's result is read as the model list; a null result skips the search and
        // ends at the empty-list return.
        Iterable<Model> models = (Iterable<Model>) task.getResult();
        Model model = null;
        if (models != null) {
            for (Model m : models) {
                if (AccountComparator.areEqual(modelId, m.getId())) {
                    model = m;
                    break;
                }
            }
        }
        // An unmatched id, or a model without price versions, yields an immutable empty list
        // rather than null.
        if (model == null || model.getPriceVersions() == null) {
            return Collections.emptyList();
        }
        List<DeviceOrderFragment.SaleAction2> actionList = new ArrayList<>();
        // Holds the action ids already emitted, so each action appears once with the version id of
        // the first matching version; e.g. versions (v1, action 5) and (v2, action 5) give one
        // entry carrying v1.
        Set<Integer> actionIds = new HashSet<>();
        Iterable<PriceVersion> priceVersions = model.getPriceVersions();
        for (PriceVersion priceVersion : priceVersions) {
            if (priceVersion.getConditionId() == conditionId) {
                List<Price> prices = priceVersion.getPrices();
                if (CollectionUtils.isNotEmpty(prices)) {
                    for (Price price : prices) {
                        if (AccountComparator.areEqual(price.getSchema(), schemaId)) {
                            // Checked per price, so several prices matching the schema within one
                            // version still add that version only once.
                            if (!actionIds.contains(priceVersion.getActionId())) {
                                String name = priceVersion.getActionName();
                                if (name == null) {
                                    // Fallback label used when the version has no action name.
                                    name = "Без акции";
                                }
                                actionIds.add(priceVersion.getActionId());
                                actionList.add(new DeviceOrderFragment.SaleAction2(priceVersion.getVersionId(), priceVersion.getActionId(), name));
                            }
                        }
                    }
                }
            }
        }
        return actionList;
    }
}

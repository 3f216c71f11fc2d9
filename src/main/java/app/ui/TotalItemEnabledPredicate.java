/*
 * Selection rule for the basket list: a key is a row position, and only rows of view type 0 whose
 * basket item is enabled may change selection state.
 */
package app.ui;

import app.list.BasketAdapter;
import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.BasketItem;
import com.evrevex.mobileagent.ui.TotalFragment;

public final class TotalItemEnabledPredicate extends BasketAdapter.SelectionPredicate {
    public final TotalFragment fragment;

    public TotalItemEnabledPredicate(TotalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canSetStateForKey(Long key) {
        Long pos = (Long) key;
        BasketAdapter adapter = fragment.mAdapter;
        GenericValueItem item = (GenericValueItem) adapter.items.get(pos.intValue());
        // Null rows and rows of any other view type return false.
        if (item == null || item.viewType != 0) {
            return false;
        }
        BasketItem basketItem = (BasketItem) item.value;
        return basketItem.isEnabled();
    }
}

/*
 * Turns a tap on a number-type row into a result: the item's id is matched against the presenter's
 * loaded number types, and a match goes to showNumberType on the view state.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class NumberTypeItemClickListener implements ItemAdapter.ItemClickListener {

    public final NumberTypeFragment fragment;

    public NumberTypeItemClickListener(NumberTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        NumberTypePresenter presenter = fragment.presenter;
        String id = item.getId();
        NumberType numberType = null;
        // First loaded number type whose id matches the clicked item
        if (id != null && CollectionUtils.isNotEmpty(presenter.numberTypes)) {
            for (NumberType type : presenter.numberTypes) {
                // The presenter built item ids with String.valueOf(getId()), so ids match only if
                // the same conversion is used here. Example: a type with id 3 matches the item id
                // "3".
                if (id.equals(String.valueOf(type.getId()))) {
                    numberType = type;
                    break;
                }
            }
        }
        if (numberType != null) {
            presenter.getViewState().showNumberType(numberType);
        }
    }
}

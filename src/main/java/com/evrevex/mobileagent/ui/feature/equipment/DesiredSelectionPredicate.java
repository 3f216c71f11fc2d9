/*
 * Lets the desired-equipment list change its selection only while the fragment's changeable flag
 * is true, read afresh on every position or key check.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

public final class DesiredSelectionPredicate extends EquipmentAdapter.ItemSelectionPredicate {

    public final EquipmentDesiredFragment fragment;

    public DesiredSelectionPredicate(EquipmentDesiredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canSetStateAtPosition(int position) {
        return fragment.changeable;
    }

    @Override
    public boolean canSetStateForKey(Long key) {
        return fragment.changeable;
    }
}

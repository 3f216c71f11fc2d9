package com.evrevex.mobileagent.ui.feature.equipment;

import g.f_2;

import u0.M_2;

public final class EquipmentSelectionObserver extends M_2.b_2<Long> {

    public final EquipmentDesiredFragment fragment;

    public EquipmentSelectionObserver(EquipmentDesiredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b() {
        // Opens an action mode only when none exists and closes it when the condition fails, so at
        // most one is open.
        if (fragment.selectionTracker.h() && fragment.actionMode == null) {
            fragment.actionMode = ((f_2) fragment.getActivity()).C4(
                    new EquipmentActionModeCallback(this, fragment.selectionTracker));
        } else if (!fragment.selectionTracker.h() && fragment.actionMode != null) {
            fragment.actionMode.a();
            fragment.actionMode = null;
        }

        // The title shows the count, e.g. three keys give "Выбрано: 3".
        int selectionSize = fragment.selectionTracker.a.size();
        if (fragment.actionMode != null) {
            fragment.actionMode.m("Выбрано: " + selectionSize);
        }
    }
}

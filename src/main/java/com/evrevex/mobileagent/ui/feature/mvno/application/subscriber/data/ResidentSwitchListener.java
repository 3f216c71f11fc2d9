/*
 * Reacts to the resident switch with inverted sense: a checked switch marks the subscriber as
 * non-resident and shows the registration period container, and an unchecked switch hides it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.util.ViewUtils;

public final class ResidentSwitchListener implements ItemViewSwitch.SwitchCheckedListener {
    public final SubscriberDataFragment fragment;

    public ResidentSwitchListener(SubscriberDataFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onCheckedChanged(int itemId, boolean checked) {
        fragment.presenter.subscriberData.setResident(!checked);
        // The container's visibility follows the switch directly, without a presenter redraw.
        ViewUtils.setVisible(fragment.registrationPeriodContainer, checked);
    }

}

/*
 * Turns the lyra delivery switch into an application parameter. Only the switch tagged with the
 * lyra delivery layout id is handled, and the presenter redraws afterwards.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;

public final class GsmLyraDeliverySwitchListener implements ItemViewSwitch.SwitchCheckedListener {

    public final GsmFragment fragment;

    public GsmLyraDeliverySwitchListener(GsmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(int tag, boolean isChecked) {
        if (tag == R.id.lyraDeliveryLayout) {
            GsmPresenter presenter = fragment.presenter;
            // The flag is stored as the string "true" or "false". refreshView runs after putParam
            // so that the view shows the new value.
            Param param = new Param("lyra_delivery", String.valueOf(isChecked));
            presenter.application.putParam(param);
            presenter.refreshView();
        }
    }

}

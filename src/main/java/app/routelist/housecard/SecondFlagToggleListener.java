/*
 * Mirrors the other checkbox listener. It writes the new checked value into the fifth copy
 * argument, keeps the fourth from the current state, and renders the result.
 */
package app.routelist.housecard;

import android.widget.CompoundButton;

import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;

public final class SecondFlagToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HouseCardDetailsFragment fragment;

    public SecondFlagToggleListener(HouseCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HouseCardDetailsFragment fragment = this.fragment;
        // State is fetched at change time, so a toggle made after the other box has changed keeps
        // that box's latest value, not a stale one.
        HouseCardDetailsPresenter presenter = fragment.getPresenter();
        HouseCardDetailsState houseCardDetailsState = presenter.getViewModelState();
        // Only the advert flag changes; the rest of the state is kept.
        presenter.render(houseCardDetailsState.copy(houseCardDetailsState.getHouseCard(), houseCardDetailsState.getCurrentLocation(), houseCardDetailsState.getUser(), houseCardDetailsState.isHouseWorkFlatChecked(), isChecked));
    }
}

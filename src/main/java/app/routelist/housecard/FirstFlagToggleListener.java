/*
 * Pushes a checkbox's checked value into the house card details screen by rebuilding the
 * presenter's current state with that value as the fourth copy argument, then rendering it.
 */
package app.routelist.housecard;

import android.widget.CompoundButton;

import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;

public final class FirstFlagToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HouseCardDetailsFragment fragment;

    public FirstFlagToggleListener(HouseCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HouseCardDetailsFragment fragment = this.fragment;
        // The presenter and its state are looked up on each change rather than captured at
        // construction, so the copy starts from whatever state is current when the box is toggled.
        HouseCardDetailsPresenter presenter = fragment.getPresenter();
        HouseCardDetailsState houseCardDetailsState = presenter.getViewModelState();
        // Only the flat flag changes; the rest of the state is kept.
        presenter.render(houseCardDetailsState.copy(houseCardDetailsState.getHouseCard(), houseCardDetailsState.getCurrentLocation(), houseCardDetailsState.getUser(), isChecked, houseCardDetailsState.isHouseWorkAdChecked()));
    }
}

package app.routelist.housecard;

import android.widget.CompoundButton;

import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;

/**
 * Mirror of FirstFlagToggleListener, except the switch's checked value goes into the fifth copy
 * argument instead of the fourth.
 */
public final class SecondFlagToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HouseCardDetailsFragment fragment;

    public SecondFlagToggleListener(HouseCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z11) {
        HouseCardDetailsFragment.Companion companion = HouseCardDetailsFragment.companion;
        HouseCardDetailsFragment fragment = this.fragment;
        HouseCardDetailsPresenter presenter = fragment.getPresenter();
        HouseCardDetailsState houseCardDetailsState = presenter.viewModelState;
        // The trailing number is passed as shown and differs from FirstFlagToggleListener's; keep
        // each paired with its own argument list.
        presenter.render(HouseCardDetailsState.copy(houseCardDetailsState, null, null, null, false, z11, 15));
    }
}

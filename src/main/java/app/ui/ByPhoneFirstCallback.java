/*
 * Region-change listener that resets a ByPhonePresenter. It drops the cached tech capability,
 * shows the model mapped from empty capability data, and then asks the presenter to refresh its
 * view state.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.ui.ByPhonePresenter;

import java.util.Collections;

import app.model.TechCapabilityModel;
import app.order2.ConnectionAddressHolder;

public final class ByPhoneFirstCallback implements ConnectionAddressHolder.RegionChangeListener {

    public final ByPhonePresenter presenter;

    public ByPhoneFirstCallback(ByPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        // clear cached techCapability
        presenter.techCapability = null;
        PhoneView viewState = presenter.getViewState();

        TechCapabilityData data = new TechCapabilityData(Collections.EMPTY_MAP);
        TechCapabilityModel model = new TechCapabilityModel();
        model.technologiesByType = presenter.technologyInfoModelDataMapper.mapTechnologies(data);
        viewState.showModel(model);
        // Runs last, after techCapability is cleared and the empty model is shown, so the refresh
        // sees no cached capability.
        presenter.updateViewState();
    }
}

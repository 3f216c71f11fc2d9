/*
 * Holds the presenter it resets and, on each phone change, runs the steps in the same order as the
 * region listener: clear the cache, show an empty model, then refresh.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.ui.ByPhonePresenter;

import java.util.Collections;

import app.model.TechCapabilityModel;
import app.order2.ConnectionAddressHolder;

/**
 * Fires when the phone changes. It applies the same reset as a region change.
 */
public final class ByPhoneSecondCallback implements ConnectionAddressHolder.PhoneListener {

    public final ByPhonePresenter presenter;

    public ByPhoneSecondCallback(ByPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPhoneChanged() {
        // clear cached techCapability
        presenter.techCapability = null;

        PhoneView viewState = presenter.getViewState();
        // Mapping an empty capability map makes the view show an empty technology model instead of
        // the one built for the previous phone.
        TechCapabilityData data = new TechCapabilityData(Collections.EMPTY_MAP);
        TechCapabilityModel model = new TechCapabilityModel();
        model.technologiesByType = presenter.technologyInfoModelDataMapper.mapTechnologies(data);
        viewState.showModel(model);
        presenter.updateViewState();
    }
}

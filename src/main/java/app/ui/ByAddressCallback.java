/*
 * Address-change listener for the by-address screen. On each change it shows a technology model
 * mapped from empty capability data, then asks the presenter to update its view state. The view is
 * given the empty-data model before the presenter refreshes anything.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.ui.ByAddressPresenter;
import app.order2.ConnectionAddressHolder;
import app.model.TechCapabilityModel;

import java.util.Collections;

public final class ByAddressCallback implements ConnectionAddressHolder.AddressChangeListener {
    public final ByAddressPresenter presenter;

    public ByAddressCallback(ByAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        AddressView viewState = presenter.getViewState();
        TechCapabilityData data = new TechCapabilityData(Collections.emptyMap());
        TechCapabilityModel model = new TechCapabilityModel();
        model.technologiesByType = presenter.technologyInfoModelDataMapper.mapTechnologies(data);
        viewState.showModel(model);
        presenter.updateViewState();
    }
}

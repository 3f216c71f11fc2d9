package v6;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentSearchPresenter;

import javax.inject.Provider;

/**
 * Makes the equipment search form's presenter, which needs nothing from the graph.
 */
public final class SearchPresenterProviders implements Provider<EquipmentSearchPresenter> {

    public static final class InstanceHolder {
        public static final SearchPresenterProviders INSTANCE = new SearchPresenterProviders();
    }

    @Override
    public EquipmentSearchPresenter get() {
        return new EquipmentSearchPresenter();
    }
}

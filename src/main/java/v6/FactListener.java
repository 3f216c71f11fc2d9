package v6;

import com.evrevex.mobileagent.ui.feature.equipment.EquipmentFactPresenter;

/**
 * The fact equipment screen's listener in the ListenerManager: a change of the cards reloads them.
 */
public final class FactListener {
    public final EquipmentFactPresenter presenter;

    public FactListener(EquipmentFactPresenter presenter) {
        this.presenter = presenter;
    }

    public void onCardsChanged() {
        presenter.loadFacts(true);
    }
}

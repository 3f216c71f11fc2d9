package v6;

import com.evrevex.mobileagent.io.model.equipment.ModelEntity;

import java.util.List;

import moxy.MvpView;

/**
 * The equipment search's results (EquipmentSearchResultsFragment).
 */
public interface EquipmentSearchResultsView extends MvpView {
    void showProgress();

    void hideProgress();

    void showResults(List<ModelEntity> equipmentModels);

    void showMessage(String message);
}

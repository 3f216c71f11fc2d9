package v6;

import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;

import moxy.MvpView;

/**
 * The equipment search form (EquipmentSearchFragment): the chosen names and the pickers it opens.
 */
public interface EquipmentSearchView extends MvpView {
    void showParams(ContentRequest contentRequest);

    void openAgentSearch();

    void openTypeSearch();

    void openModelSearch(EquipmentSearchParams searchParams);

    void openSearchResults(EquipmentSearchParams searchParams);

    void resetSearch();
}

package o4;

/**
 * The equipment search's results side (written from EquipmentSearchResultsPresenter): its client
 * runs the search request.
 */
public final class EquipmentService {
    public final EquipmentApiClient client;

    public EquipmentService(EquipmentApiClient client) {
        this.client = client;
    }
}

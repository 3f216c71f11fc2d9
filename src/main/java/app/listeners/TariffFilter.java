/*
 * Supplies tariffs to a searchable list. loadItems fetches them through the held equipment search
 * use case, using the serial number and region from params. matches filters them by a
 * case-insensitive substring of the tariff name. tariffsOf turns the search response into the
 * tariff list and is also used by ResultMapper kind 0.
 */
package app.listeners;

import app.order2.SearchSource;

import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;

import java.util.List;
import java.util.Locale;
import java.util.Collections;

public final class TariffFilter implements SearchSource {

    public final RegionSerialPair params;
    public final EquipmentInteractorHolder owner;

    public TariffFilter(final EquipmentInteractorHolder equipmentInteractorHolder, final RegionSerialPair regionSerialPair) {
        this.owner = equipmentInteractorHolder;
        this.params = regionSerialPair;
    }

    @Override
    public final boolean matches(Object entity, String str) {
        SearchGuaranteeEquipmentRequest.Tariff tariff = (SearchGuaranteeEquipmentRequest.Tariff) entity;
        // A tariff without a name never matches, and an empty query matches every named tariff.
        // Example: the name "Home Plus" and the query "PLUS" lowercase to "home plus" and "plus",
        // so they match.
        return tariff.getTariffName() != null && tariff.getTariffName().toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault()));
    }

    @Override
    public final int minSearchLength() {
        return 0;
    }

    @Override
    public final bolts.Task<List<SearchGuaranteeEquipmentRequest.Tariff>> loadItems(String str) {
        // onSuccess runs tariffsOf only when the search succeeded; a faulted or cancelled search
        // passes through unchanged.
        return this.owner.equipmentInteractor.search(19, this.params.serialNumber, this.params.regionId).onSuccess(TariffFilter::tariffsOf);
    }

    /** The response's available tariffs; none when the list is missing. */
    public static List tariffsOf(bolts.Task task) {
        List avTariffList = ((SearchGuaranteeEquipmentRequest.Data) ((SearchGuaranteeEquipmentRequest.Response) task.getResult()).getResult()).getAvTariffList();
        if (avTariffList == null) {
            avTariffList = Collections.EMPTY_LIST;
        }
        return avTariffList;
    }
}

/*
 * Supplies equipment for a search screen in two ways. loadItems runs a chained asynchronous
 * search: it queries the use case's repository with the subscription's search params, narrows the
 * result to the subscription's account, gathers equipment into a shared list and hands that list
 * to a tariff filter. matches then filters the loaded items locally by their type name.
 */
package app.listeners;

import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.SubscriptionServiceData;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;

import app.order2.EquipmentTariffFilter;
import app.order2.SearchSource;
import app.search2.EquipmentSearchUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EquipmentSearchProvider implements SearchSource {

    public final EquipmentSearchDependencies holder;
    public final SubscriptionServiceData data;

    public EquipmentSearchProvider(final EquipmentSearchDependencies holder, final SubscriptionServiceData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public boolean matches(final Object item,
                           final String search) {
        // Items must be SearchClientEquipmentRequest.Equipment, or the cast throws
        // ClassCastException. Matching is a case-insensitive substring test under the default
        // locale, so type "Router" matches search "rou". A null type name never matches.
        SearchClientEquipmentRequest.Equipment equipment = (SearchClientEquipmentRequest.Equipment) item;
        return equipment.getTypeName() != null && equipment.getTypeName().toLowerCase(Locale.getDefault()).contains(search.toLowerCase(Locale.getDefault()));
    }

    @Override
    public bolts.Task<List<SearchClientEquipmentRequest.Equipment>> loadItems(final String search) {
        EquipmentSearchUseCase interactor = holder.equipmentInteractor;
        ClientSearchParams searchParams = data.getSearchParams();
        String account = data.getAccount();
        // collects the found equipment across the chained steps
        ArrayList list = new ArrayList<>();
        // Each onSuccessTask step runs only if the previous task succeeded. A failure or
        // cancellation skips the later steps and ends up in the returned task. The same list
        // instance is passed to collectEquipment and to EquipmentTariffFilter, so both steps work
        // on one collection.
        bolts.Task task = interactor.repository.search(searchParams, true)
                .onSuccessTask(t -> interactor.equipmentOfAccount(t, account, searchParams))
                .onSuccessTask(t -> interactor.collectEquipment(t, list, searchParams))
                .onSuccess(new EquipmentTariffFilter(list, 1));
        return task;
    }

    @Override
    public int minSearchLength() {
        // Zero imposes no minimum query length on this source.
        return 0;
    }
}

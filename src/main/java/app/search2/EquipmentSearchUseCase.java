package app.search2;

import app.data.RequestCache;
import bolts.Task;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.FixClientInfoKt;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The client equipment searches of the subscription screens: the clients of a search
 * ({@code repository}), each client's equipment and a device's guarantee tariffs (through the
 * request cache, {@code equipmentRepository}).
 */
public final class EquipmentSearchUseCase {
    public final RequestCache equipmentRepository;
    public final ClientSearchInteractor repository;

    public EquipmentSearchUseCase(RequestCache equipmentRepository, ClientSearchInteractor repository) {
        this.equipmentRepository = equipmentRepository;
        this.repository = repository;
    }

    /** The guarantee tariffs offered for a device (its serial number) of a product category in a region. */
    public Task<SearchGuaranteeEquipmentRequest.Response> search(int productCategory, String serialNum, String regionId) {
        return equipmentRepository.load(new SearchGuaranteeEquipmentRequest(serialNum, regionId, productCategory),
                CachePolicy.CACHE_ELSE_NETWORK);
    }

    /** The equipment of the found clients of one account: one search per client with a product category. */
    public Task equipmentOfAccount(Task task, String accountId, ClientSearchParams params) {
        int index = 0;
        ArrayList results = new ArrayList<>();
        Object value = task.getResult();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getResult(...)");
        Iterable iterable = (Iterable) value;
        ArrayList matching = new ArrayList<>();
        for (Object item : iterable) {
            Object candidate;
            Object wrapped = candidate = item;
            FixClientInfo info = (FixClientInfo) candidate;
            // Keeps only entries for the requested account that have a product
            // category with a non-null prodCat.
            if (kotlin.jvm.internal.Intrinsics.areEqual(info.getAccountId(), accountId)) {
                ProductCategory productCategory = info.getProductCategory();
                if ((productCategory != null ? productCategory.getProdCat() : null) != null) {
                    matching.add(wrapped);
                }
            }
        }
        // One equipment search is started per matching entry; with no matches the
        // results list stays empty.
        int count = matching.size();
        while (index < count) {
            Object item = matching.get(index);
            index++;
            FixClientInfo info = (FixClientInfo) item;
            EquipmentSearchUseCase useCase = this;
            String deviceNumber = info.getDeviceNumber();
            Address address = params.getAddress();
            Region region;
            String regionId;
            // A missing address or region sends a null region id.
            if (address != null && (region = address.getRegion()) != null) {
                regionId = region.id;
            } else {
                regionId = null;
            }
            ProductCategory productCategory = info.getProductCategory();
            Integer prodCat = productCategory != null ? productCategory.getProdCat() : null;
            SearchClientEquipmentRequest request = new SearchClientEquipmentRequest(deviceNumber, regionId,
                    prodCat);
            // A cached answer is used when present, so repeated searches for the same
            // device need not reach the network.
            CachePolicy policy = CachePolicy.CACHE_ELSE_NETWORK;
            bolts.Task searchTask = useCase.equipmentRepository.load(request, policy);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(searchTask, "load(...)");
            results.add(searchTask);
        }
        return bolts.Task.whenAllResult(results);
    }

    /**
     * Adds the found equipment to {@code list} and asks the guarantee tariffs of each device in
     * it; a failed ask gives a null response.
     */
    public Task collectEquipment(Task task, ArrayList list, ClientSearchParams params) {
        ArrayList newEquipmentList = list;
        EquipmentSearchUseCase useCase = this;
                Iterable responses = (Iterable) task.getResult();
        // Only responses that returned at least one equipment item are kept.
        ArrayList withEquipment = new ArrayList();
        for (Object response : responses) {
            SearchClientEquipmentRequest.Data data = (SearchClientEquipmentRequest.Data) ((SearchClientEquipmentRequest.Response) response).getResult();
            if (data != null && CollectionUtils.isNotEmpty((Collection) data.getEquipmentList())) {
                withEquipment.add(response);
            }
        }
        ArrayList foundEquipment = new ArrayList();
        Iterator responseIterator = withEquipment.iterator();
        while (responseIterator.hasNext()) {
            SearchClientEquipmentRequest.Data dataRes = (SearchClientEquipmentRequest.Data) ((SearchClientEquipmentRequest.Response) responseIterator.next()).getResult();
            List<SearchClientEquipmentRequest.Equipment> source = dataRes.getEquipmentList();
            // All kept equipment lists are merged into one flat list.
            CollectionsKt.addAll(foundEquipment, (Iterable) source);
        }
        // The caller's list in first is extended in place, so items already in it are
        // searched again below.
        newEquipmentList.addAll(foundEquipment);
        ArrayList searchTasks = new ArrayList();
        // Example: two responses with 2 and 0 items, and one item already in first, give 3
        // serial-number searches.
        Iterator equipmentIterator = newEquipmentList.iterator();
        while (equipmentIterator.hasNext()) {
            String serialNum = ((SearchClientEquipmentRequest.Equipment) equipmentIterator.next()).getSerialNum();
            String kladrId = null;
            Address address = params.getAddress();
            // The search runs with a null region code when the address or its region is
            // missing.
            if (address != null) {
                Region region = address.getRegion();
                if (region != null) {
                    kladrId = region.getKladrId();
                }
            }
            Task result = useCase.search(19, serialNum, kladrId).continueWith(t -> t.getResult());
            searchTasks.add(result);
        }
        return Task.whenAllResult(searchTasks);
    }

    /**
     * The equipment of the clients that the search finds, under each client's account, in the
     * order the accounts are found; refresh asks the server again.
     */
    public Task<Map<Account, Iterable<SearchClientEquipmentRequest.Equipment>>> loadEquipment(ClientSearchParams params, boolean refresh) {
        return repository.search(params, refresh).onSuccessTask(found -> {
            Map<String, Account> accounts = new LinkedHashMap<>();
            for (FixClientInfo info : found.getResult()) {
                if (!accounts.containsKey(info.getAccountId())) {
                    accounts.put(info.getAccountId(), FixClientInfoKt.toAccount(info));
                }
            }
            List<Task<Object>> searches = new ArrayList<>();
            for (String accountId : accounts.keySet()) {
                searches.add(equipmentOfAccount(found, accountId, params));
            }
            return Task.whenAllResult(searches).onSuccess(all -> {
                Map<Account, Iterable<SearchClientEquipmentRequest.Equipment>> grouped = new LinkedHashMap<>();
                int index = 0;
                for (Account account : accounts.values()) {
                    // Ids that give the same account (a guarantee product on the client's account) join their equipment.
                    List<SearchClientEquipmentRequest.Equipment> equipment = (List<SearchClientEquipmentRequest.Equipment>)
                            grouped.computeIfAbsent(account, same -> new ArrayList<>());
                    for (Object response : (List) all.getResult().get(index++)) {
                        SearchClientEquipmentRequest.Data data = ((SearchClientEquipmentRequest.Response) response).getResult();
                        if (data != null && data.getEquipmentList() != null) {
                            equipment.addAll(data.getEquipmentList());
                        }
                    }
                }
                return grouped;
            });
        });
    }
}

/*
 * Builds the list of tariffs that a SIM card of an application can take. searchTariffs picks one
 * of two paths. For a package-selectable card it searches clients, takes the service types of the
 * application's account, and keeps only those package offers from the tariff search whose ids the
 * shared holder lists. Otherwise it loads the tariffs as they come. Both paths end in
 * filterPostpaidTariffs, which keeps only postpaid tariffs unless the card is related.
 */
package app.application.logic;

import app.holder.ResultHolder;
import app.order2.RegionApplyMapper;
import app.search2.ClientSearchInteractor;
import bolts.Task;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.mvno.TariffType;
import com.evrevex.mobileagent.net.entity.SearchTariffRequest;
import com.evrevex.mobileagent.net.entity.SearchTariffResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.data.RequestCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TariffsInteractor {
    public final ClientSearchInteractor clientSearchInteractor;
    public final RepositoryHolder applicationInteractor;
    public final RequestCache provider;

    public TariffsInteractor(ClientSearchInteractor searchPresenter, RepositoryHolder repositoryHolder, RequestCache requestCache) {
        this.clientSearchInteractor = searchPresenter;
        this.applicationInteractor = repositoryHolder;
        this.provider = requestCache;
    }

    /**
     * A related card gets the list back unchanged, null included. Otherwise a new list of the
     * POSTPAID tariffs is built, empty for a null or empty input; for example, [prepaid A,
     * postpaid B] with related false gives [B].
     */
    public static List filterPostpaidTariffs(List entities, boolean related) {
        if (related) {
            return entities;
        }
        List arrayList = new ArrayList();
        if (CollectionUtils.isNotEmpty(entities)) {
            for (Tariff tariff : (List<Tariff>) entities) {
                if (tariff.getType() == TariffType.POSTPAID) {
                    arrayList.add(tariff);
                }
            }
        }
        return arrayList;
    }

    /** The application's tariffs for a SIM card (the application is the task's result). */
    public Task searchTariffs(Task task, SimCard simCard) {
        Application application = (Application) task.getResult();
        // The application must have an address with a region, and an organisation; each is read
        // without a null check.
        String regionId = application.getAddress().getRegion().regionId;
        String organizationId = application.getOrganization().getId();
        // Read now, while the chain is built, so a later change to the card does not affect this
        // search.
        boolean isOfferSimCard = simCard.isRelated();

        if (simCard.isPackageSelectable()) {
            // Only this path needs an account; its number goes into both the tariff request and
            // the service-type lookup.
            String accountNumber = application.getAccount().getAccountNumber();
            SearchTariffRequest request = new SearchTariffRequest();
            request.setRegionId(regionId);
            request.setOrgId(organizationId);
            request.setAccountNumber(accountNumber);
            // Shared by the mapper step and packageTariffs, which reads its value as a list of
            // tariff ids.
            ResultHolder holder = new ResultHolder();
            ClientSearchInteractor searchInteractor = clientSearchInteractor;
            return searchInteractor.search(searchInteractor.params, false)
                    .onSuccess(t -> serviceTypesOf((List) t.getResult(), accountNumber))
                    .onSuccess(new RegionApplyMapper(holder, 5))
                    .onSuccessTask(t -> loadTariffs(request))
                    .onSuccess(t -> packageTariffs(t, holder))
                    .onSuccess(t -> filterPostpaidTariffs((List) t.getResult(), isOfferSimCard));
        } else {
            SearchTariffRequest request = new SearchTariffRequest();
            request.setRegionId(regionId);
            request.setOrgId(organizationId);
            // The plain path sends only the region and organisation ids and, like loadTariffs, may
            // be served from cache.
            return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                    .onSuccess(TariffsInteractor::tariffsOf)
                    .onSuccess(t -> filterPostpaidTariffs((List) t.getResult(), isOfferSimCard));
        }
    }

    public Task loadTariffs(SearchTariffRequest request) {
        return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK);
    }

    public static List tariffsOf(Task task) {
        Object raw = task.getResult();
        return ((SearchTariffResponse) raw).getTariffs();
    }

    /** Service types of the account equal to key, or an empty list */
    public static List serviceTypesOf(List result, String key) {
        // The first client whose account equals key wins. A null key never matches, and the empty
        // list returned otherwise is immutable.
        if (CollectionUtils.isNotEmpty(result)) {
            for (Object item : result) {
                FixClientInfo clientInfo = (FixClientInfo) item;
                if (key != null && key.equals(clientInfo.getAccount())) {
                    return clientInfo.getAllServiceTypes();
                }
            }
        }
        return Collections.emptyList();
    }

    /** The package offers among the found tariffs whose ids the holder keeps. */
    public static List packageTariffs(Task task, ResultHolder captured) {
        // A tariff is kept only when it is a package offer and its id is in the holder's list.
        // With tariffs A (package, id 1), B (package, id 2) and C (not package, id 1) and ids [1],
        // the result is [A].
        List<Tariff> tariffs = ((SearchTariffResponse) task.getResult()).getTariffs();
        List packageOfferIds = (List) captured.value;
        // The result is always a new list, empty when the response has no tariffs.
        ArrayList packageTariffs = new ArrayList();
        if (CollectionUtils.isNotEmpty(tariffs)) {
            Iterator<Tariff> iterator = tariffs.iterator();

            while (iterator.hasNext()) {
                Tariff tariff = iterator.next();
                if (tariff.isPackageOffer() && packageOfferIds.contains(tariff.getId())) {
                    packageTariffs.add(tariff);
                }
            }
        }

        return packageTariffs;
    }
}

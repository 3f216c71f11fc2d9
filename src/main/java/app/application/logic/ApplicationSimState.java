/*
 * Searches an application's organisation for SIM cards by phone number or IMSI, then fills in each
 * found card's number type from a colour list. The caller sets simCard and cardInfo before
 * searching. The task from loadOrgId is then passed to searchSims. Its chain loads the colour list
 * first, then the SIM list, and joins the two in withNumberTypes through a shared ResultHolder.
 */
package app.application.logic;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;
import simsearch.SearchType;

import app.holder.ResultHolder;
import app.order2.RegionApplyMapper;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.net.entity.SearchSimListRequest;
import com.evrevex.mobileagent.net.entity.SearchSimListResponse;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;

import java.util.Iterator;
import java.util.List;

public final class ApplicationSimState {
    public final ApplicationRepository repository;
    public final RequestCache provider;
    public bolts.CancellationTokenSource cache = new bolts.CancellationTokenSource();

    public SimCard simCard;
    public SearchType cardInfo;

    public ApplicationSimState(ApplicationRepository repository, RequestCache provider) {
        this.repository = repository;
        this.provider = provider;
    }

    /** The organisation of the application being made, whose SIM cards are searched. */
    public final Task<String> loadOrgId(Task task) {
        // The task argument is ignored; the id comes from the repository's current application
        // task.
        return repository.getApplicationTask().onSuccess(t -> t.getResult().getOrganization().getId());
    }

    /** Searches the organisation's SIM cards by the typed phone number or IMSI; code is the organisation's id. */
    public final Task<List<SimCardInfo>> searchSims(Task task, String value) {
        // Only the colour list may come from cache; the SIM search itself goes through loadSims
        // with NETWORK_ONLY.
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        String code = (String) task.getResult();
        SearchSimListRequest request = new SearchSimListRequest();
        // Any cardInfo other than IMSI, null included, searches by phone number.
        if (cardInfo == SearchType.IMSI) {
            request.setImsi(value);
            request.setSc("sim_num");
        } else {
            request.setSign(value);
            request.setSc("phone_num");
        }
        request.setOrg(code);
        request.setDate(DateUtils.formatDate(System.currentTimeMillis()));
        // simCard must be set before this call; its related and search-in-stock flags go into the
        // request as they are.
        request.setRelated(simCard.isRelated());
        request.setSearchInParentOrg(simCard.isSearchInStock());
        NumberType numberType = simCard.getNumberType();
        // A null or ANY number type leaves the colour unset; a type with id 3 sends colour "3".
        if (!(numberType == null || numberType.equals(NumberType.ANY))) {
            request.setColor(String.valueOf(numberType.getId()));
        }
        // Shared by the mapper step and withNumberTypes, which reads its value as a list of
        // NumberType.
        ResultHolder resultHolder = new ResultHolder();
        return provider.load(new GetColorRequest(), cachePolicy).onSuccess(new RegionApplyMapper(resultHolder, 4))
                .onSuccessTask(t -> loadSims(request)).onSuccess(t -> withNumberTypes(t, resultHolder));
    }

    public final Task<SearchSimListResponse> loadSims(SearchSimListRequest request) {
        return provider.load(request, CachePolicy.NETWORK_ONLY);
    }

    /**
     * Sets each found card's number type in place and returns the same list; a null or empty
     * result list is returned untouched.
     */
    public static List<SimCardInfo> withNumberTypes(Task task, ResultHolder holder) {
         List<SimCardInfo> results = ((SearchSimListResponse)task.getResult()).getResults();
         List numberTypes = (List)holder.value;
         if (CollectionUtils.isNotEmpty(results)) {
            Iterator<SimCardInfo> iterator = results.iterator();

            while(iterator.hasNext()) {
               SimCardInfo info = iterator.next();
               NumberType numberType = null;
               Integer typeId;
               // An id that does not parse, such as "abc", leaves typeId null, so that card gets
               // no number type.
               try {
                  typeId = Integer.valueOf(info.getNumberTypeId());
               } catch (NumberFormatException e) {
                  typeId = null;
               }

               if (typeId != null && CollectionUtils.isNotEmpty(numberTypes)) {
                  Iterator typeIterator = numberTypes.iterator();

                  // The first type whose id equals typeId wins; with typeId 3 and types with ids
                  // [1, 3, 3], the first type with id 3 is kept.
                  while(typeIterator.hasNext()) {
                     NumberType candidate = (NumberType)typeIterator.next();
                     if (typeId.intValue() == candidate.getId()) {
                        numberType = candidate;
                        break;
                     }
                  }
               }

               // This runs for every card, so a card with no match has any earlier number type
               // replaced by null.
               info.setNumberType(numberType);
            }
         }

         return results;
    }
}

/*
 * Bolts continuation that narrows the previous task's client infos to one product category,
 * records each match in two caller-owned lists and starts one client-service search per match. The
 * returned task completes with all search results once every search has finished.
 */
package app.search2;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.net.entity.SearchClientServiceRequest;

import java.util.ArrayList;
import java.util.List;

import bolts.Continuation;
import bolts.Task;

public final class ProdCatAccountsFunction implements Continuation<List<FixClientInfo>, Task<List<Object>>> {
    /**
     * Shared with the caller and appended to in then(); accounts and clientInfos grow together,
     * one entry each per match, so their new entries line up by index.
     */
    public final ArrayList accounts;
   public final ArrayList clientInfos;
   public final boolean cacheFirst;
   public final ClientSearchUseCase useCase;
   public final ClientSearchParams searchParams;
   public final int prodCat;

   public ProdCatAccountsFunction(int prodCat, ArrayList accounts, ArrayList clientInfos, ClientSearchUseCase useCase, ClientSearchParams searchParams, boolean cacheFirst) {
      this.prodCat = prodCat;
      this.accounts = accounts;
      this.clientInfos = clientInfos;
      this.useCase = useCase;
      this.searchParams = searchParams;
      this.cacheFirst = cacheFirst;
   }

   @Override
   public final Task<List<Object>> then(Task task) {
      ArrayList tasks = new ArrayList<>();
      // Keep only the accounts whose product category equals prodCat
      ArrayList<FixClientInfo> matchingInfos = new ArrayList<>();
      for (Object item : (Iterable) task.getResult()) {
         FixClientInfo info = (FixClientInfo) item;
         if (info.getProductCategory() != null) {
            Integer infoProdCat = info.getProductCategory().getProdCat();
            // Example: with prodCat 2, infos with category 2 are kept, while those with 3 or with
            // a null category or prodCat are dropped.
            if (infoProdCat != null && infoProdCat.intValue() == prodCat) {
               matchingInfos.add(info);
            }
         }
      }
      for (FixClientInfo accountInfo : matchingInfos) {
         Account account = new Account(accountInfo.getUuidForGetObjectSession(), null, accountInfo.getAccount());
         accounts.add(account);
         clientInfos.add(accountInfo);
         // cacheFirst picks CACHE_ELSE_NETWORK, otherwise NETWORK_ONLY; the region id is null
         // without an address or region.
         Task clientTask = useCase.repository.load(
            new SearchClientServiceRequest(
               accountInfo.getDeviceNumber(),
               searchParams.getAddress() == null || searchParams.getAddress().getRegion() == null ? null : searchParams.getAddress().getRegion().id,
               accountInfo.getProductCategory() == null ? null : accountInfo.getProductCategory().getProdCat()
            ),
            cacheFirst ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY
         );
         tasks.add(clientTask);
      }
      // Results come back in task order, matching the entries just appended; an empty task list
      // gives an empty result, and any failed load faults the whole task.
      return Task.whenAllResult(tasks);
   }
}

/*
 * Gathers the accounts known from the tech capability and returns them with the application's MRF
 * flag. In a convergent region it first asks, for each account that has a number, whether that
 * account qualifies for a package offer. loadCapabilities chains the steps: a RegionApplyMapper
 * step runs with a shared ResultHolder, the capability is reloaded, offer answers are fetched and
 * merged into the accounts, and toResult packs the list. loadOfferAccounts and toResult both cast
 * holder.value to NewApplication, so the holder must contain the application by then.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TechCapability;

import app.data.RequestCache;
import app.holder.ResultHolder;
import app.repository.ApplicationRepository;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.net.entity.SearchPackageOfferAccountRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import java.util.List;

public final class TechCapabilityLoader {

    public final ApplicationRepository applicationRepository;
    public final TechCapabilityInteractor capability;
    public final RequestCache provider;

    public TechCapabilityLoader(ApplicationRepository applicationRepository,
                                TechCapabilityInteractor capability, RequestCache provider) {
        super();
        this.applicationRepository = applicationRepository;
        this.capability = capability;
        this.provider = provider;
    }

    public final bolts.Task<TechCapabilityResult> loadCapabilities() {
        ResultHolder applicationHolder = new ResultHolder();
        RegionApplyMapper regionApplyMapper = new RegionApplyMapper(applicationHolder, 0);
        // Starts from an already finished task holding the repository's application, so the first
        // step runs at once on the calling thread.
        bolts.Task applicationTask = bolts.Task.forResult(this.applicationRepository.application);
        return applicationTask.onSuccess(regionApplyMapper).onSuccessTask(t -> reloadCapability())
                .onSuccessTask(t -> loadOfferAccounts(t, applicationHolder)).onSuccess(t -> toResult(t, applicationHolder));
    }

    /** Reloads the capability from the cache, ignoring the incoming task's result. */
    public bolts.Task<com.evrevex.mobileagent.io.model.TechCapabilityData> reloadCapability() {
                return capability.loadTechCapability(true);
    }

    /** The capability's accounts; in a convergent region each numbered account is asked whether it may take a package offer. */
    public bolts.Task loadOfferAccounts(bolts.Task task, ResultHolder captured) {
         TechCapabilityData data = (TechCapabilityData)task.getResult();
         Collection accountSbsInfo;
         // A null capability is treated as having no accounts.
         if (data != null) {
            accountSbsInfo = data.getAccountSbsInfo();
         } else {
            accountSbsInfo = Collections.EMPTY_LIST;
         }

         // A null region, or one that isn't convergent, skips the offer lookup and returns the
         // accounts unchanged in a finished task.
         Region region = ((NewApplication)captured.value).getRegion();
         bolts.Task result;
         if (region != null && region.isConvergent()) {
            String kladrId = region.getKladrId();
            ArrayList accounts = new ArrayList();
            if (!CollectionUtils.isEmpty(accountSbsInfo)) {
               Iterator iterator = accountSbsInfo.iterator();

               while(iterator.hasNext()) {
                  TechCapability.AccountSbsInfo info = (TechCapability.AccountSbsInfo)iterator.next();
                  // The same toAccount conversion later serves as the answer map's key, so
                  // matching answers to accounts relies on Account's equals and hashCode.
                  accounts.add(info.toAccount());
               }
            }

            ArrayList offerTasks = new ArrayList();
            ArrayList requestedAccounts = new ArrayList();
            Iterator iterator = accounts.iterator();

            while(iterator.hasNext()) {
               Account account = (Account)iterator.next();
               // Accounts with an empty number get no request. requestedAccounts and offerTasks
               // grow together, so index i in one matches index i in the other.
               if (!JsonStringUtils.isEmpty(account.getNumber())) {
                  SearchPackageOfferAccountRequest request = new SearchPackageOfferAccountRequest();
                  request.setRegionId(kladrId);
                  request.setAccountNum(account.getNumber());
                  request.setUuidForGetObjectSession(account.getUuid());
                  requestedAccounts.add(account);
                  offerTasks.add(provider.load(request, CachePolicy.CACHE_ELSE_NETWORK));
               }
            }

            final Collection infos = accountSbsInfo;
            // Chaining with continueWith rather than onSuccess keeps a failed request from failing
            // the chain, since a faulted task's result is null and offerAnswers skips it. The
            // original AccountSbsInfo objects are then updated in place.
            result = bolts.Task.whenAll(offerTasks).continueWith(t -> offerAnswers(offerTasks, requestedAccounts)).continueWith(t -> markPackageOfferAccounts(t, (List) infos));
         } else {
            result = bolts.Task.forResult(accountSbsInfo);
         }

         return result;
    }

    /** The answers by account; accounts whose request brought nothing are left out. */
    public static HashMap offerAnswers(ArrayList receiver, ArrayList argument) {
                ArrayList arrayList = (ArrayList) argument;
                HashMap hashMap = new HashMap();
                // Pairs the two lists by index, relying on their equal length. Example: accounts A
                // and B whose answers are null and D give the map {B=D}.
                int listSize = ((ArrayList) receiver).size();
                for (int i = 0; i < listSize; i++) {
                    Account accountCodes = (Account) arrayList.get(i);
                    bolts.Task pairCodes = (bolts.Task) ((ArrayList) receiver).get(i);
                    if (!(pairCodes.getResult() == null
                            || ((SearchPackageOfferAccountRequest.Response) pairCodes.getResult()).getResult() == null)) {
                        hashMap.put(accountCodes,
                                (SearchPackageOfferAccountRequest.Data) ((SearchPackageOfferAccountRequest.Response) pairCodes.getResult())
                                        .getResult());
                    }
                }
                return hashMap;
    }

    /** Marks each account as a package offer account or not, as its answer says. */
    public static List markPackageOfferAccounts(bolts.Task task, List accountSbsInfos) {
                Map packageOfferAccountAnswerMap = (Map) task.getResult();
                boolean hasAnswers = CollectionUtils.isMapNotEmpty(packageOfferAccountAnswerMap);
                // With no answers or no accounts the list is returned untouched; an account
                // without an answer keeps its current packageOfferAccount value.
                if (hasAnswers && CollectionUtils.isNotEmpty(accountSbsInfos)) {
                    for (Object item : accountSbsInfos) {
                        TechCapability.AccountSbsInfo accountSbsInfo = (TechCapability.AccountSbsInfo) item;
                        SearchPackageOfferAccountRequest.Data packageOfferAccountInfo =
                            (SearchPackageOfferAccountRequest.Data) packageOfferAccountAnswerMap.get(accountSbsInfo.toAccount());
                        if (packageOfferAccountInfo != null) {
                            accountSbsInfo.packageOfferAccount =
                                packageOfferAccountInfo.packageOfferAccount;
                        }
                    }
                }
                return accountSbsInfos;
    }

    /** The accounts with the application's MRF tariff flag and region. */
    public static TechCapabilityResult toResult(bolts.Task task, ResultHolder holder) {
                return new TechCapabilityLoader.TechCapabilityResult((List)task.getResult(), ((com.evrevex.mobileagent.io.model.NewApplication)holder.value).isUseMrfTariff(), ((com.evrevex.mobileagent.io.model.NewApplication)holder.value).getRegion());
    }

    public static final class TechCapabilityResult {
        public final List<TechCapability.AccountSbsInfo> accounts;
        /**
         * Set in toResult from the application's isUseMrfTariff flag.
         */
        public final boolean newAccountAvailable;

        public TechCapabilityResult(List<TechCapability.AccountSbsInfo> accounts,
                                    boolean newAccountAvailable, Region region) {
            this.accounts = accounts;
            this.newAccountAvailable = newAccountAvailable;
        }
    }

}

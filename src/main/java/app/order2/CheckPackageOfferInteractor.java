/*
 * Checks whether a phone number can join a package offer. It gathers the current application, the
 * accounts from the address's technical capability and the checkOrderInfo flag at once, then sends
 * one CheckPackageOfferRequest through the RequestCache. The reply is mapped into a
 * CheckPackageOfferResult. The steps run in a fixed order: zip3, requestOffer, offerData, then
 * OfferResultMapper mode 0. A new ResultHolder is created for each call, so separate calls never
 * share the flag.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import java.util.ArrayList;
import java.util.List;

public final class CheckPackageOfferInteractor {

    /**
     * Sends the offer request; requestOffer passes null as its cache policy.
     */
    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final TechCapabilityLoader capabilityLoader;
    public final WorkerSessionRepository userInteractor;

    public CheckPackageOfferInteractor(RequestCache provider, ApplicationRepository applicationRepository, TechCapabilityLoader accountsInteractor, WorkerSessionRepository userInteractor) {
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.capabilityLoader = accountsInteractor;
        this.userInteractor = userInteractor;
    }

    public final bolts.Task<CheckPackageOfferResult> checkOffer(final String phoneNumber) {

        // OrderLoadTask and OfferResultMapper mode 0 share this one holder, so both steps of the
        // chain see the same holder.value.
        final app.holder.ResultHolder holder = new app.holder.ResultHolder();

        // The results come back as a Triplet in argument order: application, account list, flag.
        // requestOffer reads them by that position. The capability load is wrapped in
        // continueWith, so its failure becomes an empty account list instead of stopping the
        // chain.
        return TaskUtils.zip3(
                bolts.Task.forResult(this.applicationRepository.application),
                this.capabilityLoader.loadCapabilities().continueWith(CheckPackageOfferInteractor::accountsOf),
                this.userInteractor.checkOrderInfo()
        )
                .onSuccessTask(t -> requestOffer(t, holder, phoneNumber))
                .onSuccess(CheckPackageOfferInteractor::offerData)
                .onSuccess(new OfferResultMapper(holder, 0));
    }

    /** The accounts of the address's capability (none when their load failed), as the offer request sends them. */
    public static List<Account> accountsOf(bolts.Task task) {
        // Always returns a list and never null, so requestOffer's emptiness check covers both a
        // missing capability and missing accounts.
        ArrayList<Account> accounts = new ArrayList<>();
        if (task.getResult() != null && ((TechCapabilityLoader.TechCapabilityResult) task.getResult()).accounts != null) {
            for (TechCapability.AccountSbsInfo info : ((TechCapabilityLoader.TechCapabilityResult) task.getResult()).accounts) {
                accounts.add(info.toAccount());
            }
        }
        return accounts;
    }

    /** Asks whether the number may join the package offer; the order info check's flag is kept in the holder. */
    public bolts.Task requestOffer(bolts.Task task, app.holder.ResultHolder holder, String phoneNumber) {
                // getValue2 is the checkOrderInfo result. It is stored before the request is
                // built, and OfferResultMapper mode 0 later unboxes it.
                org.javatuples.Triplet creditControlsTuple = (org.javatuples.Triplet) task.getResult();
                holder.value = (Boolean) creditControlsTuple.getValue2();
                NewApplication newApplication = (NewApplication) creditControlsTuple.getValue0();
                // The application must already have a connection address or this throws. A missing
                // region only leaves the region field null.
                ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
                CheckPackageOfferRequest checkPackageOfferRequest = new CheckPackageOfferRequest();
                checkPackageOfferRequest.setRegionRequest(connectionAddress.getRegion() != null ? connectionAddress.getRegion().getKladrId() : null);
                checkPackageOfferRequest.setMobileNum(phoneNumber);
                Account account2 = newApplication.getAccount();
                // newAccount is true exactly when the application has no account, and then both
                // existing-account fields are null.
                boolean z2 = !(account2 != null);
                checkPackageOfferRequest.setNewAccount(z2);
                checkPackageOfferRequest.setExistingAccount(account2 != null ? account2.getNumber() : null);
                checkPackageOfferRequest.setExistingAccountUuid(account2 != null ? account2.getUuid() : null);
                List<Account> list2 = (List) creditControlsTuple.getValue1();
                ArrayList arrayList3 = new ArrayList();
                // Numbers and UUIDs are collected in two passes over the same list, so the two
                // lists line up by index. An empty account list sends two empty lists.
                if (!CollectionUtils.isEmpty(list2)) {
                    for (Account account3 : list2) {
                        arrayList3.add(account3.getNumber());
                    }
                }
                checkPackageOfferRequest.setAccountsOffer(arrayList3);
                ArrayList arrayList4 = new ArrayList();
                if (!CollectionUtils.isEmpty(list2)) {
                    for (Account account4 : list2) {
                        arrayList4.add(account4.getUuid());
                    }
                }
                checkPackageOfferRequest.setAccountsOfferUuid(arrayList4);
                // Name fields are sent only for a new account, and in that case the application
                // must have a subscriber.
                if (account2 == null) {
                    Subscriber subscriber = newApplication.getSubscriber();
                    checkPackageOfferRequest.setFirstName(subscriber.getFirstName());
                    checkPackageOfferRequest.setLastName(subscriber.getLastName());
                    checkPackageOfferRequest.setMiddleName(subscriber.getMiddleName());
                }
                // The returned task is handed unchanged to offerData, which unwraps the response.
                return provider.load(checkPackageOfferRequest, null);
    }

    public static CheckPackageOfferRequest.Data offerData(bolts.Task task) {
                // A null response throws here, and bolts turns that into a fault for the rest of
                // the chain.
                return (CheckPackageOfferRequest.Data) ((CheckPackageOfferRequest.Response) task.getResult()).getResult();
    }

    /**
     * Wraps the rewritten Data that OfferResultMapper mode 0 builds.
     */
    public static final class CheckPackageOfferResult {
        public final CheckPackageOfferRequest.Data data;

        public CheckPackageOfferResult(CheckPackageOfferRequest.Data data) {
            this.data = data;
        }
    }
}

package app.order2;

import app.repository.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds one ApplicationRepository, fixed at construction.
 */
public final class ApplicationRepositoryHolder {
    public final ApplicationRepository applicationRepository;

    public ApplicationRepositoryHolder(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }

    /** The application's accounts (PresenterTask 21): one service each, with a new account's placeholder first. */
    public List uniqueAccounts(Task task) {
        List serviceInfos = (List) task.getResult();
        ArrayList uniqueAccounts = new ArrayList<>();
        HashSet seenAccounts = new HashSet<>();
        if (CollectionUtils.isNotEmpty(serviceInfos)) {
            for (ServiceInfo info : (List<ServiceInfo>) serviceInfos) {
                String accountNumber = info.getAccount();
                if (!JsonStringUtils.isEmpty(accountNumber) && !seenAccounts.contains(accountNumber)) {
                    seenAccounts.add(accountNumber);
                    // The first ServiceInfo for each account number is kept and empty or
                    // null numbers are dropped. For example, accounts [A, "", A, B] become
                    // [placeholder, A, B].
                    uniqueAccounts.add(info);
                }
            }
        }
        // placeholder for a new account, always first
        ServiceInfo emptyAccount = new ServiceInfo();
        emptyAccount.setAccount(null);
        // Index 0 is inserted after deduplication, so the list returned always has at
        // least one element, even when task.getResult() is null or empty.
        uniqueAccounts.add(0, emptyAccount);
        return uniqueAccounts;
    }
}

package app.search2;

import app.data.RequestCache;
import bolts.Task;
import com.evrevex.mobileagent.net.entity.SearchClientServiceRequest;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The connected services of a client search's subscriptions: the clients are found through
 * {@code accountsSource}, and each one's services are asked through the request cache
 * ({@code repository}).
 */
public final class ClientSearchUseCase {
    public final RequestCache repository;
    public final ClientSearchInteractor accountsSource;

    public ClientSearchUseCase(RequestCache repository, ClientSearchInteractor accountsSource) {
        this.repository = repository;
        this.accountsSource = accountsSource;
    }

    /**
     * The services' answers grouped by account, each as a pair of the client and its service, in
     * the order the accounts were asked.
     */
    public static LinkedHashMap groupByAccount(Task task, ArrayList accounts, ArrayList clientInfos) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
        int i = 0;
        // Results are matched by position with the target keys and argument values. Both
        // lists must be at least as long as the result, or get throws
        // IndexOutOfBoundsException.
        for (Object obj3 : (Iterable) result) {
            int i2 = i + 1;
            if (i >= 0) {
                SearchClientServiceRequest.Response response = (SearchClientServiceRequest.Response) obj3;
                Object key = accounts.get(i);
                List list3 = (List) linkedHashMap.get(key);
                // LinkedHashMap groups results under each key in the order the keys first
                // appear.
                if (list3 == null) {
                    list3 = new ArrayList();
                    linkedHashMap.put(accounts.get(i), list3);
                }
                list3.add(new Pair(clientInfos.get(i), response.getResult()));
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return linkedHashMap;
    }
}

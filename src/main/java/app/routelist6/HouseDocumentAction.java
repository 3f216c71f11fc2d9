/*
 * Continuation with two unrelated jobs selected by which constructor built it. The first form
 * hands the finished task to HouseDocumentManager.upload together with a result holder, a fallback
 * file and a signed flag. The second form can first pass a house-info cache key to the RAM cache,
 * then takes the house-card list from the response and, when both a house id and an entrance id
 * are given, filters it.
 */
package app.routelist6;

import kotlin.jvm.internal.Ref;

import app.push.TokenSubscriptionTask;
import app.data.RamDataSource;
import app.data.RequestCache;
import bolts.Task;
import bolts.Continuation;

import cache.RequestSigner;

import callbacks.RamCacheCall;

import com.evrevex.mobileagent.net.entity.SaveDocumentRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.List;

public final class HouseDocumentAction implements Continuation {
    public final int kind;
    public final Object file;       // fallback File (kind 0) or Long houseId (kind 1)
    public final Object target;     // result holder (kind 0) or RouteListHouseRepository (kind 1)
    public final Object alsoFile;   // HouseDocumentManager (kind 0) or Long entranceId (kind 1)
    public final boolean isSigned;  // picks doc source "9" (kind 0), clears cached house info first (kind 1)

    public HouseDocumentAction(Ref.ObjectRef resultHolder, File localFile, boolean signed, HouseDocumentManager owner) {
        this.kind = 0;
        this.target = resultHolder;
        this.file = localFile;
        this.isSigned = signed;
        this.alsoFile = owner;
    }

    public HouseDocumentAction(RouteListHouseRepository owner, boolean forceRefresh, Long houseId, Long entranceId) {
        this.kind = 1;
        this.target = owner;
        this.isSigned = forceRefresh;
        this.file = houseId;
        this.alsoFile = entranceId;
    }

    @Override
    public final Object then(Task task) {
        Object result;
        if (kind == 0) {
            // All kind-0 work, including use of the file and flag, happens in upload; its return
            // value becomes this continuation's result.
            result = ((HouseDocumentManager) alsoFile).upload(task, (Ref.ObjectRef) target, (File) file, isSigned);
        } else {
            RouteListHouseRepository stub = (RouteListHouseRepository) target;
            stub.getClass();
            if (isSigned) {
                GetHouseInfoRequest request2 = new GetHouseInfoRequest(null);
                RequestCache provider = stub.provider;
                provider.getClass();
                // The key is built from the URL and params of a house-info request created with a
                // null argument.
                String key = RequestSigner.buildUrl(request2.getUrl(), request2.getParams());
                com.google.gson.internal.b_2 cacheKey = new com.google.gson.internal.b_2(key);
                RamDataSource ram = provider.ramDataSource;
                ram.getClass();
                // The returned task is neither kept nor waited on here.
                Task.call(new RamCacheCall(3, ram, cacheKey));
            }
            GetHouseCardRequest.Response response = (GetHouseCardRequest.Response) task.getResult();
            List list = (List) response.getResult();
            Long compareA = (Long) file;
            // Filtering needs both ids; if either is null the full list is returned as the
            // response gave it.
            if (compareA != null) {
                Long compareB = (Long) alsoFile;
                if (compareB != null) {
                    // The filter predicate receives the entrance id before the house id.
                    list = CollectionUtils.filter(list, new TokenSubscriptionTask(4, compareB, compareA));
                }
            }
            result = list;
        }
        return result;
    }
}

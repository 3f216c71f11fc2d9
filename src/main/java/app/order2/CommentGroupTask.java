package app.order2;

import app.concurrent.ThreadPools;
import app.dao.FlatCommentSaveTask;
import app.dao.FlatRepository;
import app.messages2.TextMessage;
import app.routelist7.RouteListManager;
import bolts.Task;
import bolts.Continuation;
import app.ui.AppProperties;

import com.evrevex.mobileagent.io.model.InstallationInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;

import kotlin.jvm.internal.Intrinsics;

import collections.CollectionUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two continuations chosen by kind. Owner, argument and extra change their types with the kind and
 * are cast at run time.
 */
public final class CommentGroupTask implements Continuation {
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    public CommentGroupTask(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                ((OrderInteractor2) this.owner).getClass();
                // This is a reference comparison, so only this exact constant triggers the
                // installation check.
                if (((AppProperties) this.extra) == AppProperties.WEB_COMPONENT_PROPERTIES) {
                    InstallationInfo installationInfo = ((NewApplication) this.argument).getInstallationInfo();
                    // When the installation needs a reservation, an agreed interval is required.
                    // Without one, TextMessage is thrown and the task fails.
                    if (installationInfo != null && installationInfo.isReserveRequired() && ((NewApplication) this.argument).getInstAgreeInterval() == null) {
                        throw new TextMessage("Не выбрана дата и время инсталляции");
                    }
                    // Both branches resolve to TRUE. Only the thrown message signals failure.
                    return Task.forResult(Boolean.TRUE);
                }
                return Task.forResult(Boolean.TRUE);
            default:
                Object result = task.getResult();
                Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
                Iterable iterable = (Iterable) result;
                ArrayList arrayList = new ArrayList(CollectionUtils2.initialCapacity((Iterable<?>) iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Comment comment = (Comment) it.next();
                    Long flatId = comment.getFlatId();
                    String comment2 = comment.getComment();
                    // A null comment text is stored as an empty string.
                    if (comment2 == null) {
                        comment2 = "";
                    }
                    arrayList.add(new FlatComment(0L, flatId, comment2, comment.getFio(), comment.getDate(), true, 1, null));
                }
                ArrayList arrayList2 = new ArrayList();
                List list2 = arrayList;
                // comments grouped by flat id
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    Object key = ((FlatComment) next).getFlatId();
                    // LinkedHashMap keeps the flats in the order of their first comment. Flat ids
                    // must be non-null, because a null key fails the unboxing below.
                    Object group = linkedHashMap.get(key);
                    if (group == null) {
                        group = new ArrayList();
                        linkedHashMap.put(key, group);
                    }
                    ((List) group).add(next);
                }
                Iterator it3 = linkedHashMap.entrySet().iterator();
                while (it3.hasNext()) {
                    Map.Entry entry = (Map.Entry) it3.next();
                    long groupFlatId = ((Number) entry.getKey()).longValue();
                    List<FlatComment> list3 = (List) entry.getValue();
                    // Groups whose flat is not in this house are skipped without saving.
                    HouseInfo.Flat flatById = ((HouseInfo) this.owner).getFlatById(String.valueOf(groupFlatId));
                    if (flatById != null) {
                        FlatRepository flatRepository = ((RouteListManager) this.argument).houseCardStore;
                        // extra must hold a numeric string, or parseLong throws
                        // NumberFormatException.
                        long parsedId = Long.parseLong((String) this.extra);
                        String flatNumber = String.valueOf(flatById.getNumber());
                        flatRepository.getClass();
                        Intrinsics.checkNotNullParameter(list3, "comments");
                        // Saves run on the single executor, so groups are written one after
                        // another.
                        Task saveTask = Task.call(new FlatCommentSaveTask(flatRepository, parsedId, flatNumber, list3), ThreadPools.singleExecutor);
                        Intrinsics.checkNotNullExpressionValue(saveTask, "call(...)");
                        arrayList2.add(saveTask);
                    }
                }
                // The returned task completes once every save task has finished.
                return Task.whenAll(arrayList2);
        }
    }
}

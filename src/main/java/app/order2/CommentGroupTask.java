/*
 * Bolts continuation whose fields take different roles depending on kind. Kind 0 checks a
 * NewApplication before it goes further. It fails only when the given properties are
 * WEB_COMPONENT_PROPERTIES, installation needs a reservation and no installation agreement
 * interval is set. Other kinds save the flat comments produced by the previous task through the
 * route list manager.
 */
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

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 0:
                ((OrderInteractor2) this.owner).getClass();
                // This is a reference comparison against the shared WEB_COMPONENT_PROPERTIES
                // instance, so a different but equal object skips the check.
                if (((AppProperties) this.extra) == AppProperties.WEB_COMPONENT_PROPERTIES) {
                    InstallationInfo installationInfo = ((NewApplication) this.argument).getInstallationInfo();
                    if (installationInfo != null && installationInfo.isReserveRequired() && ((NewApplication) this.argument).getInstAgreeInterval() == null) {
                        // The thrown TextMessage reports that the installation date and time were
                        // not chosen. Bolts turns an exception thrown from a continuation into a
                        // faulted task.
                        throw new TextMessage("Не выбрана дата и время инсталляции");
                    }
                    return Task.forResult(Boolean.TRUE);
                }
                // Both success paths give a completed task holding TRUE, so kind 0 never yields
                // FALSE.
                return Task.forResult(Boolean.TRUE);
            default:
                // In this branch argument is the RouteListManager, owner is the house and extra is
                // a string, unlike the roles these fields have in kind 0.
                return ((RouteListManager) this.argument).saveFlatComments((List) task.getResult(), (HouseInfo) this.owner, (String) this.extra);
        }
    }
}

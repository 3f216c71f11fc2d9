/*
 * Acts as a bolts Continuation that routes a completed task to one of two receivers chosen by
 * kind, passing the task and the captured flag along. Kind 0 casts payload to the comment history
 * presenter and returns what onCommentsLoaded produces. Any other kind casts payload to a
 * RepositoryHolder and returns the result of sendApplication.
 */
package routelist.housecomments;

import app.application.logic.RepositoryHolder;
import app.documents.contract.ApplicationRepository;
import app.documents.contract.OrderCheckTask;
import app.order2.OfferFilterMapper;
import app.order2.ValueSaver;
import app.presenter.SortComparator;
import app.holder.ResultHolder;
import app.ui.houseinfo.LoadContinuation;
import app.ui.item.GenericValueItem;

import bolts.Task;

import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HouseCommentHistoryLoader implements bolts.Continuation {
    // 0: show the loaded comment history, otherwise run the application loading chain
    public final int kind;
    public final Object payload;
    public final boolean flag;

    /**
     * payload must be the type that kind selects, since then() casts it without a check and a
     * mismatch throws ClassCastException.
     */
    public HouseCommentHistoryLoader(Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return ((HouseCommentHistoryPresenter) this.payload).onCommentsLoaded(task, this.flag);
            default:
                return ((RepositoryHolder) this.payload).sendApplication(task, this.flag);
        }
    }
}

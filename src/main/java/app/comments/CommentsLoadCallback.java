/*
 * Bolts continuation that finishes a comment load for a presenter. It clears the refresh indicator
 * when asked. On success it turns the loaded comments into adapter rows and shows them; on failure
 * it reports the error. The constructor flags decide whether the indicator is reset and whether
 * the list scrolls to the top after a successful load.
 */
package app.comments;

import bolts.Task;
import bolts.Continuation;
import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommentsLoadCallback implements Continuation {
    public final CommentHistoryPresenter presenter;
    public final boolean refreshing;
    public final boolean scrollToTop;

    public CommentsLoadCallback(CommentHistoryPresenter commentHistoryPresenter, boolean refreshing, boolean scrollToTop) {
        this.presenter = commentHistoryPresenter;
        this.refreshing = refreshing;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public final Object then(Task task) {
        CommentHistoryPresenter commentHistoryPresenter = this.presenter;
        // Reset before the outcome is checked, so the indicator stops on success and on failure
        // alike.
        if (this.refreshing) {
            commentHistoryPresenter.getViewState().showRefreshing(false);
        }
        if (!task.isFaulted()) {
            List<com.evrevex.mobileagent.io.model.routelist.Comment> list = (List) task.getResult();
            ArrayList items = new ArrayList();
            // When CollectionUtils.isNotEmpty rejects the result, an empty list still reaches
            // showData, replacing any old rows.
            if (CollectionUtils.isNotEmpty(list)) {
                // Newest comments first
                Collections.sort(list, CommentsLoadCallback::newestFirst);
                // Each comment becomes a type-1 GenericValueItem, the only view type
                // CommentAdapter can create, with its date formatted by the presenter's
                // dateFormat.
                for (com.evrevex.mobileagent.io.model.routelist.Comment comment : list) {
                    CommentItem item = new CommentItem();
                    item.author = comment.getFio();
                    item.text = comment.getComment();
                    item.date = commentHistoryPresenter.dateFormat.format(Long.valueOf(comment.getDate()));
                    items.add(new GenericValueItem(1, item));
                }
            }
            // The list is stored on the presenter before it is shown, and the view state keeps
            // this same instance for replay.
            commentHistoryPresenter.comments = items;
            ((CommentHistoryView) commentHistoryPresenter.getViewState()).showData(commentHistoryPresenter.comments);
            if (this.scrollToTop) {
                commentHistoryPresenter.getViewState().scrollToTop();
                return null;
            }
            return null;
        } else {
            commentHistoryPresenter.getViewState().showError();
            commentHistoryPresenter.getViewState().showErrorMessage(commentHistoryPresenter.context.create(task.getError()));
            return null;
        }
    }

    /** Comments, newest first (SortComparator's case 0). */
    public static int newestFirst(Comment comment, Comment comment2) {
        // Negating Long.compare puts larger dates first: dates 100 and 200 give compare -1,
        // negated to 1, so 200 sorts before 100.
        return Long.compare(comment.getDate(), comment2.getDate()) * -1;
    }
}

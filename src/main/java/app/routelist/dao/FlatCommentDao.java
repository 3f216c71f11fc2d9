package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat comments of the route list database (table flat_comments). delete and deleteAll run in one
 * transaction of the generated implementation.
 */
public abstract class FlatCommentDao {
    public abstract long insert(Object comment);

    public abstract List<Long> insertAll(List<? extends FlatComment> items);

    public abstract void update(Object comment);

    public abstract void updateAll(ArrayList comments);

    public void delete(Object comment) {
        deleteById(((FlatComment) comment).getId());
    }

    public void deleteAll(List<? extends FlatComment> items) {
        for (FlatComment comment : items) {
            deleteById(comment.getId());
        }
    }

    public abstract void deleteById(long id);

    /** Drops the flat's comments that were already sent. */
    public abstract void deleteByFlatId(long flatId);

    public abstract List<FlatComment> getByFlatId(long flatId);
}

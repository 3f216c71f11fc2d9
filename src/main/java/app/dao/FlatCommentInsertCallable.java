/*
 * Adds a comment to a flat identified by house id and flat number, and returns a Boolean telling
 * whether the flat was found and the comment written.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import app.routelist.dao.FlatCommentDao;

import java.util.concurrent.Callable;

public final class FlatCommentInsertCallable implements Callable {
    public final FlatRepository owner;
    public final long stateId;
    /**
     * Flat number used for the lookup; it must be non-null by the time call() runs.
     */
    public final String working;
    public final String working2;

    public FlatCommentInsertCallable(FlatRepository flatRepository, long houseId, String number, String text) {
        this.owner = flatRepository;
        this.stateId = houseId;
        this.working = number;
        this.working2 = text;
    }

    @Override
    public final Object call() {
        String flatNumber = this.working;
        // A null flat number throws NullPointerException here, before any database access.
        kotlin.jvm.internal.Intrinsics.checkNotNull(flatNumber);
        Flat flat = this.owner.flatDao.findByHouseAndFlat(this.stateId, flatNumber);
        // An unknown house and flat pair inserts nothing and returns false.
        if (flat == null) {
            return Boolean.FALSE;
        }
        String str = this.working2;
        // A null text is stored as an empty string, so the comment row always has text.
        if (str == null) {
            str = "";
        }
        // The comment is linked by the flat's database id, not by its number, and stamped with the
        // current time in milliseconds.
        FlatComment flatComment = new FlatComment(0L, flat.getId(), str, null, System.currentTimeMillis(), false);
        FlatCommentDao flatCommentDao = this.owner.flatCommentDao;
        flatCommentDao.insert(flatComment);
        return Boolean.TRUE;
    }
}

/*
 * Inserts a comment for a house id without first checking that the house exists, and returns true
 * once the DAO insert returns.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import app.routelist.dao.HouseCommentDao;

import java.util.concurrent.Callable;

public final class HouseCommentInsertCallable implements Callable {
    public final FlatRepository owner;
    public final long houseId;
    public final String working;

    public HouseCommentInsertCallable(long houseId, FlatRepository flatRepository, String text) {
        this.houseId = houseId;
        this.working = text;
        this.owner = flatRepository;
    }

    @Override
    public final Object call() {
        String str = this.working;
        // A null text becomes an empty string, so the stored comment never lacks text.
        if (str == null) {
            str = "";
        }
        // The timestamp is taken when call() runs, not when the callable is constructed.
        HouseComment houseComment = new HouseComment(0L, this.houseId, str, null, System.currentTimeMillis(), false);
        HouseCommentDao houseCommentDao = this.owner.houseCommentDao;
        houseCommentDao.insert(houseComment);
        return Boolean.TRUE;
    }
}

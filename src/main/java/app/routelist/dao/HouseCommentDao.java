package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import java.util.ArrayList;
import java.util.List;

/** House comments written during offline work (table house_comments). */
public abstract class HouseCommentDao {
    /** The new row id, or -1 when a comment with that id is already stored. */
    public abstract long insertAndGetId(Object comment);

    /** Keeps a new comment (a house comment written offline). */
    public void insert(HouseComment comment) {
        insertAndGetId(comment);
    }

    public abstract List<Long> getRowIds(List<? extends HouseComment> comments);

    public abstract void update(Object comment);

    public abstract void updateAll(ArrayList comments);

    /** Inserts the comment, or updates the stored one with the same id. */
    public void upsert(Object comment) {
        if (insertAndGetId(comment) == -1L) {
            update(comment);
        }
    }

    public void upsertAll(List<? extends HouseComment> comments) {
        for (HouseComment comment : comments) {
            upsert(comment);
        }
    }

    public abstract void deleteById(long id);

    public abstract void deleteAll();

    public abstract List<HouseComment> getByHouseId(long houseId);
}

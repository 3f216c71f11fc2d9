package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;

import java.util.ArrayList;
import java.util.List;

/** Flats of the houses kept for offline work (table flats). */
public abstract class FlatDao {
    public abstract long insert(Object flat);

    public abstract List<Long> insertAll(List<? extends Flat> items);

    public abstract void update(Object flat);

    public abstract void updateAll(ArrayList flats);

    public abstract void delete(Object flat);

    public void deleteAll(List<? extends Flat> items) {
        for (Flat flat : items) {
            delete(flat);
        }
    }

    public abstract Flat findByHouseAndFlat(long houseId, String flat);

    public abstract List<Flat> getByHouseId(long houseId);
}

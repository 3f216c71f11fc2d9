package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * House cards kept for offline work (table house_cards), read back with their comments and flats.
 */
public abstract class HouseCardDao {
    /** Stores the cards, replacing stored cards with the same id. */
    public abstract void insertAllBatch(ArrayList houses);

    public abstract long insert(Object card);

    public abstract List<Long> insertAll(List<? extends HouseCard> items);

    public abstract void delete(Object card);

    public abstract void deleteAll(ArrayList houses);

    /**
     * Stores the card when it isn't stored yet; the generated class updates a stored card in
     * place, so its flats and their offline work stay.
     */
    public void update(Object card) {
        insert(card);
    }

    public abstract HouseCardLocal findById(long houseId);

    public abstract List<HouseCardLocal> findAll();
}

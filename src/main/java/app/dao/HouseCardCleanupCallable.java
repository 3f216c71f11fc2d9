package app.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import app.template.TemplateRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HouseCardCleanupCallable implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public HouseCardCleanupCallable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        // type 0 expects first to be the remote HouseInfo list and second the FlatRepository;
        // other types expect a TemplateRepository and a Template.
        switch (this.type) {
            case 0: {
                List remoteHouses = (List) this.first;
                ArrayList houseIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(remoteHouses, 10));
                for (HouseInfo info : (Iterable<HouseInfo>) remoteHouses) {
                    // Ids are kept as returned; the check below compares them with the decimal
                    // string of each card's house id, so 42 is looked up as "42".
                    houseIds.add(info.getHouseId());
                }
                FlatRepository repository = (FlatRepository) this.second;
                List<HouseCardLocal> localCards = repository.houseCardDao.getAll();
                // Synced local cards whose house is absent from the remote list
                ArrayList staleCards = new ArrayList<>();
                ArrayList syncedCards = new ArrayList<>();
                for (HouseCardLocal card : localCards) {
                    // Cards not yet synced are never treated as stale.
                    if (card.isSynced()) {
                        syncedCards.add(card);
                    }
                }
                for (Object o : syncedCards) {
                    HouseCardLocal houseCardLocal = (HouseCardLocal) o;
                    Long houseId = houseCardLocal.getHouseCard().getHouseId();
                    // A card with no house id is kept. With remote ids "12" and "15", a synced
                    // card for house 14 is stale.
                    if (houseId != null && !houseIds.contains(String.valueOf(houseId.longValue()))) {
                        staleCards.add(houseCardLocal);
                    }
                }
                // The DAO is only called when at least one stale card was found.
                if (!staleCards.isEmpty()) {
                    ArrayList houseCards = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(staleCards, 10));
                    for (Object o : staleCards) {
                        houseCards.add(((HouseCardLocal) o).getHouseCard());
                    }
                    repository.houseCardDao.replaceAll(houseCards);
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Returns the DAO's insert result.
                return ((TemplateRepository) this.first).insert((Template) this.second);
        }
    }
}

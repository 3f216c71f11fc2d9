/*
 * Bolts continuation that takes a house-card response and keeps only the cards of one
 * private-sector group. It stores them in a shared Kotlin ObjectRef, then starts the house-info
 * request for those houses through the presenter's provider. The filtered cards are published
 * before the second request starts, so later steps in the chain can read them next to the info
 * response.
 */
package app.routelist7;

import kotlin.collections.EmptyList;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;

import java.util.ArrayList;
import java.util.List;

public final class HouseCardLoader implements bolts.Continuation {
    public final kotlin.jvm.internal.Ref.ObjectRef cardStore;
    public final RouteListManager presenter;
    public final boolean forceRefresh;
    public final int sectorGroupId;

    public HouseCardLoader(kotlin.jvm.internal.Ref.ObjectRef cardStore, RouteListManager presenter,
                    boolean forceRefresh, int sectorGroupId) {
        this.cardStore = cardStore;
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
        this.sectorGroupId = sectorGroupId;
    }

    @Override
    public final Object then(bolts.Task task) {
        GetHouseCardRequest.Response response = (GetHouseCardRequest.Response) task.getResult();
        List list = response.getResult();
        // A null result list falls back to EmptyList.INSTANCE, so the loop never iterates over null.
        Iterable payload = (Iterable) (list != null ? list : EmptyList.INSTANCE);
        ArrayList cards = new ArrayList();

        // Keep only the cards of the requested private sector group
        for (Object item : payload) {
            HouseCardEntity entity = (HouseCardEntity) item;
            Integer sectorId = entity.getPrivateSectorGroupId();
            // Cards with no group id are skipped, as are those with a different one; for
            // sectorGroupId 5, cards with ids 5, null and 7 keep only the first.
            if (sectorId == null || sectorId.intValue() != this.sectorGroupId) {
                continue;
            }
            cards.add(entity);
        }

        this.cardStore.element = cards;
        ArrayList<String> houseIds = new ArrayList<>();

        for (Object card : cards) {
            String houseId = ((HouseCardEntity) card).getHouseId();
            // Cards without a house id are left out of the info request but stay in cardStore, so
            // the two lists can differ in length.
            if (houseId != null) {
                houseIds.add(houseId);
            }
        }

        // forceRefresh goes into CachePolicy.of, and the task returned by load becomes this
        // continuation's result, so the chain waits on it.
        return this.presenter.provider.load(new GetHousesInfoRequest(houseIds), CachePolicy.of(this.forceRefresh));
    }
}

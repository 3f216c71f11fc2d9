package o4;

import app.data.RequestCache;
import bolts.Task;
import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCardEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.net.entity.equipment.GetEquipmentCardsRequest;

import java.util.List;

/**
 * The agent's equipment cards (written from the cards' presenters): the fact ones as the fact
 * screen shows them, the existing ones as the existing screen keeps them. A refresh asks the
 * network again.
 */
public final class EquipmentRepository {
    public final RequestCache cache;

    public EquipmentRepository(RequestCache cache) {
        this.cache = cache;
    }

    public Task<List<EquipmentCard>> loadCards(boolean refresh) {
        return cache.load(new GetEquipmentCardsRequest<>(EquipmentType.FACT.name(), EquipmentCard.class), policy(refresh))
                .onSuccess(task -> task.getResult().getResult());
    }

    public Task<List<EquipmentCardEntity>> getCards(boolean refresh) {
        return cache.load(new GetEquipmentCardsRequest<>(EquipmentType.EXIST.name(), EquipmentCardEntity.class), policy(refresh))
                .onSuccess(task -> task.getResult().getResult());
    }

    private static CachePolicy policy(boolean refresh) {
        return refresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
    }
}

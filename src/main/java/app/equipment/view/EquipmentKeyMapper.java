/*
 * Builds an EquipmentKey from a card's equipment type id, operation type id, condition and price
 * version id, in that order.
 */
package app.equipment.view;

import app.tuple.EquipmentKey;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.function.Function;

public final class EquipmentKeyMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        EquipmentCard equipmentCard = (EquipmentCard) obj;
        return new EquipmentKey<>(equipmentCard.getEquipmentTypeId(), equipmentCard.getOperationTypeId(), equipmentCard.getCondition(), equipmentCard.getPriceVersionId());
    }
}

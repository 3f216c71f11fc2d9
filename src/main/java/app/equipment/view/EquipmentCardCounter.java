/*
 * Gives the count of an EquipmentCard as an int, so EquipmentCardMerger can sum counts over a
 * list.
 */
package app.equipment.view;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.function.ToIntFunction;

public final class EquipmentCardCounter implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return ((EquipmentCard) obj).getCount();
    }
}

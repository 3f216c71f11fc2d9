/*
 * Merges a list of equipment cards into one clone of the first card, whose count is the sum of all
 * counts; e.g. counts 2 and 3 give one card with count 5.
 */
package app.equipment.view;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

import java.util.List;
import java.util.function.Function;

public final class EquipmentCardMerger implements Function {
    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        int sum = list.stream().mapToInt(new EquipmentCardCounter()).sum();
        EquipmentCard clone = ((EquipmentCard) list.get(0)).clone();
        clone.setCount(sum);
        return clone;
    }
}

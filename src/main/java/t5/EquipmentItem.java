package t5;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;

/**
 * A card row of the equipment cards' lists (EquipmentAdapter's view type 2), written from the
 * fact and existing equipment screens.
 */
public class EquipmentItem extends GenericValueItem<EquipmentCard> {
    public EquipmentItem(EquipmentCard card) {
        super(2, card);
    }

    /** A row of another list (the device numbers' choice): its view type and the payload it stands for. */
    public EquipmentItem(int viewType, Object payload) {
        super(viewType, null);
        this.payload = payload;
    }
}

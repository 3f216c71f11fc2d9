package app.ui;

import com.evrevex.mobileagent.io.model.SummaryStatsKey;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.ui.NavItem;

import java.util.Comparator;

/**
 * Comparator for three element types, chosen by the mode given at construction: 0 orders NavItems
 * by position, 1 orders SummaryStatsKeys, and any other value orders EquipmentTypeEntities by
 * name. Elements of the wrong type for the mode cause a ClassCastException.
 */
public final class SortComparator2 implements Comparator {

    public final int sortMode;

    public SortComparator2(int mode) {
        this.sortMode = mode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortMode) {
            case 0:
                return NavItem.compareByPosition((NavItem) obj, (NavItem) obj2);
            case 1:
                return SummaryStatsKey.compare((SummaryStatsKey) obj, (SummaryStatsKey) obj2);
            default:
                EquipmentTypeEntity equipmentTypeEntity = (EquipmentTypeEntity) obj;
                EquipmentTypeEntity equipmentTypeEntity2 = (EquipmentTypeEntity) obj2;
                String entityName = equipmentTypeEntity.getEntityName();
                String entityName2 = equipmentTypeEntity2.getEntityName();
                // The names are compared ignoring case, so "Pump" and "pump" give 0. A null name
                // throws NullPointerException.
                return String.CASE_INSENSITIVE_ORDER.compare(entityName, entityName2);
        }
    }
}

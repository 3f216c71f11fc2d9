package app.ui.adapters;

import equipment.EquipmentCategoriesView;

/** The category picker's view under the name its fragment implements (EquipmentCategoriesView). */
public interface CategoriesView extends EquipmentCategoriesView {
}

package app.ui.adapters;

import java.io.Serializable;

import app.equipment.EquipmentOrderData;

/**
 * Arguments of an equipment search screen, passed under "params": the feature that opened it, the
 * order's equipment data, the form step searched for and the query to start with.
 */
public final class FragmentParams implements Serializable {

    public final Feature feature;
    public final EquipmentOrderData equipment;
    public final OrderStepType stepType;
    public final String query;

    public FragmentParams(Builder builder) {
        this.feature = builder.feature;
        this.equipment = builder.equipment;
        this.stepType = builder.stepType;
        this.query = builder.query;
    }

    /** The feature a search serves; it picks the search's data source. */
    public enum Feature {
        EQUIPMENT_SALE,
        EQUIPMENT_ORDER,
        EQUIPMENT_ORDER_EISSD,
        EQUIPMENT_DELIVERY_EISSD
    }

    public static final class Builder {
        public Feature feature;
        public EquipmentOrderData equipment;
        public OrderStepType stepType;
        public String query;
    }
}

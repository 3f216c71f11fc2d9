package app.ui.adapters;

/**
 * A step of an equipment order or sale form that opens a search screen: the ORDER_ steps belong
 * to the equipment order, the others to the sale and the EISSD order and delivery.
 */
public enum OrderStepType {
    CATEGORY,
    MODEL,
    CONDITION,
    SERIAL,
    SALE_TYPE,
    SALE_ACTION,
    GUARANTEE,
    NUMBER_TYPE,
    TARIFF_TYPE,
    TARIFF,
    ORDER_CATEGORY,
    ORDER_CONDITION,
    ORDER_SALE_TYPE,
    ORDER_SALE_ACTION,
    ORDER_GUARANTEE
}

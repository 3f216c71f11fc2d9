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
    ORDER_GUARANTEE;

    /** The search field's hint of a step's picker (EquipmentEntitiesFragment asks for it). */
    public static String getSearchHint(OrderStepType type) {
        switch (type) {
            case CATEGORY:
            case ORDER_CATEGORY:
                return "Поиск типа устройства";
            case MODEL:
                return "Поиск модели";
            case SALE_TYPE:
            case ORDER_SALE_TYPE:
                return "Поиск схемы продажи";
            case SALE_ACTION:
            case ORDER_SALE_ACTION:
                return "Поиск акции";
            case TARIFF:
                return "Поиск тарифа";
            default:
                return "Поиск";
        }
    }
}

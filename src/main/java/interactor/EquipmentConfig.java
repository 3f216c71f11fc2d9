package interactor;

/**
 * What the device order screen is opened for: equipment ordered with the application, or a
 * delivery. (The callers also name it app.device.pricing.OrderType / OrderType2.)
 */
public enum EquipmentConfig {
    ORDER,
    DELIVERY
}

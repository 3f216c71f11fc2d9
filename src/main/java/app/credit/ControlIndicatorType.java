package app.credit;

/**
 * Which kind of application's credit control the sheet shows: an order's or a delivery's.
 */
public enum ControlIndicatorType {
    ORDER,
    DELIVERY
}

package app.application.model;

/**
 * The four tabs' states of the new MVNO application (services, SIM cards, subscriber, summary),
 * in tab order, handed to the wizard's view as one value.
 */
public final class ApplicationData2 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
}

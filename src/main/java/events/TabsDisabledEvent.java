package events;

/**
 * Tells the delivery application screen to lock every tab after the first.
 */
public final class TabsDisabledEvent {
}

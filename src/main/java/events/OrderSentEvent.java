package events;

/**
 * Posted on the event bus once a delivery order was saved and its success message closed: the
 * delivery application screen starts over and returns to the agent's applications.
 */
public final class OrderSentEvent {
}

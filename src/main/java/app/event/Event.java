package app.event;

/**
 * A signal handed to NotificationFunction's other kinds: it carries nothing, its arrival runs the
 * captured function.
 */
public class Event {
}

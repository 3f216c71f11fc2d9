package events;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The screens that listen for app-wide events while they live: a screen subscribes when it is
 * created and unsubscribes when it is destroyed.
 */
public final class EventHub {

    public final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    /** Sticky subscriptions would also get the last event sent before they joined. */
    public void subscribe(Object subscriber, boolean sticky) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }
}

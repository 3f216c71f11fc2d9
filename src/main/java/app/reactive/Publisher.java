/*
 * Source of items that accepts a Reactive Streams subscriber.
 */
package app.reactive;

import org.reactivestreams.Subscriber;

public interface Publisher<T> 
{
  void subscribe (Subscriber<? super T> subscriber);
}

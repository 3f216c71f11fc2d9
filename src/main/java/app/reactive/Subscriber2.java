/*
 * Receives a subscription, then items, then completion or an error.
 */
package app.reactive;

public interface Subscriber2<T> 
{
  void onComplete ();
  void onNext (T next);
  void onSubscribe (Subscription2 subscription);
  void onError (Throwable throwable);
}

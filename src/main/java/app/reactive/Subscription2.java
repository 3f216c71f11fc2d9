/*
 * Lets a subscriber cancel, or request a number of further items.
 */
package app.reactive;

public interface Subscription2
{
  void cancel ();
  void request (long nexts);
}

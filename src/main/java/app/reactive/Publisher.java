package app.reactive;

import app.flow.FlowSubscriber;

public interface Publisher<T> 
{
  /**
   * Attaches the given subscriber to this publisher.
   */
  void subscribe (FlowSubscriber subscriber);
}

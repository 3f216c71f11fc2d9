/*
 * Turns network failures into app reactions. An unauthorized error marks the session invalid and
 * then tells every expiry listener on the main thread. A connectivity error sends a toast through
 * the message channel. The constructor always registers one ThrottledSessionExpiry, which reads
 * this object's throttle, router, userContext and handler fields back when it fires. Listeners and
 * any delayed shutdown therefore run on the main looper.
 */
package app.config2;

import android.os.Handler;
import android.os.Looper;

import app.messages.MessageChannel;
import app.messages.MessageEvent;
import app.messages.MessageType;
import app.navigation.HomeNavigator;

import com.evrevex.mobileagent.net.NetworkException;
import com.evrevex.mobileagent.util.CacheConfig;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ErrorHandler
{
  public final UserContext userContext;
  public final HomeNavigator router;
  public final MessageChannel notifier;
  public final Handler handler;
  /**
   * Copy-on-write, so iterating in notifyExpired stays consistent even if a listener is added
   * meanwhile. Adding an equal listener twice keeps only one.
   */
  public final CopyOnWriteArraySet<ExpiredListener> listeners;
  /**
   * Stores the last time the expiry reaction actually ran, which ThrottledSessionExpiry compares
   * against its interval.
   */
  public final CacheConfig throttle;

  public ErrorHandler (UserContext userContext,
                       MessageChannel systemMessageNotifier,
                       HomeNavigator router)
  {
    super ();
    this.userContext = userContext;
    this.handler = new Handler (Looper.getMainLooper ());
    this.notifier = systemMessageNotifier;
    this.listeners = new CopyOnWriteArraySet<ExpiredListener> ();
    this.router = router;
    this.throttle = new CacheConfig ();
    this.listeners.add (new ThrottledSessionExpiry (this));
  }

  public final void handleError (NetworkException error)
  {
    // The invalid flag is saved first, so it is already set when the posted listeners run. Posting
    // also moves listener work off the caller's thread.
    if (error.type == NetworkException.ErrorType.UNAUTHORIZED)
    {
      userContext.setSessionInvalid (true);
      handler.post (this::notifyExpired);
      return;
    }
    // Error types other than these two fall through and are ignored.
    if (error.type == NetworkException.ErrorType.NETWORK)
    {
      MessageEvent message = new MessageEvent ("\u0412\u0435\u0440\u043e\u044f\u0442\u043d\u043e, "
      + "\u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0441 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u043e\u043c "
      + "\u043f\u0440\u0435\u0440\u0432\u0430\u043d\u043e", MessageType.TOAST);
      notifier.send (message);
    }
  }

  /**
   * Tells every registered listener that the session has expired.
   */
  public final void notifyExpired ()
  {
    for (ExpiredListener listener : listeners)
      listener.onExpired ();
  }

  /**
   * Ends the app's process, so that the next login starts with none of the expired session's
   * data in memory. The system starts the app again on the screen left on top (the splash).
   */
  public final void shutdown ()
  {
    android.os.Process.killProcess (android.os.Process.myPid ());
  }

  public static interface ExpiredListener
  {
    void onExpired ();
  }
}

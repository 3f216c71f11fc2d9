/*
 * Expiry listener that sends the user to the splash screen at most once per throttle interval.
 * When no PIN code is stored, it also ends the process 300 ms later.
 */
package app.config2;

import app.ui.SplashScreen;

import com.evrevex.mobileagent.util.CacheConfig;

public final class ThrottledSessionExpiry implements ErrorHandler.ExpiredListener
{
  public final ErrorHandler owner;

  public ThrottledSessionExpiry (ErrorHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onExpired ()
  {
    ErrorHandler owner = this.owner;
    CacheConfig wrapped;
    long nowMillis;
    // Example: last run at 10000 with an interval of 5000. A call at 12000 gives 2000 < 5000 and
    // does nothing. A call at 15000 runs and stores 15000.
    if ((nowMillis = System.currentTimeMillis ()) - (wrapped = owner.throttle).timeout >= wrapped.defaultTimeout)
    {
      SplashScreen backendActivity = new SplashScreen (3);
      owner.router.navigateTo (backendActivity);
      if (owner.userContext.authentication.storage.getString ("pref_pin_code") == null)
        owner.handler.postDelayed (owner::shutdown, 300);
      wrapped.timeout = nowMillis;
    }
  }
}

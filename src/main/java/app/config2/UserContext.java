/*
 * Holds the signed-in user's session state. This is the session token from the secure store plus
 * three flags loaded from default shared preferences when the object is built. Of these, only the
 * invalid-session flag is written back here. setSessionInvalid updates the field and the stored
 * preference together under one lock.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.di.contextual.SecurePreferences;

import com.evrevex.mobileagent.util.FilterPrefs;
import com.google.gson.Gson;

import java.util.concurrent.CopyOnWriteArraySet;

public final class UserContext
{
  public final CopyOnWriteArraySet listeners;
  public final AuthPreferences authentication;
  /** The same store as authentication: login and password live in its secure storage. */
  public final AuthPreferences preferences;
  public final SecurePreferences securedStore;
  public final SharedPreferences prefs;
  /**
   * Guards setSessionInvalid so that the field and the preference write happen as one step per
   * caller.
   */
  public final Object lock = new Object ();
  public String session;
  public boolean needPasswordChange;
  public boolean sessionInvalid;
  public boolean ssoLogin;

  public UserContext (Context context,
                      SecurePreferences securedStore,
                      AuthPreferences authentication)
  {
    super ();
    this.authentication = authentication;
    this.preferences = authentication;
    this.securedStore = securedStore;
    Gson gson = FilterPrefs.GSON;
    prefs = PreferenceManager.getDefaultSharedPreferences (context);
    // Null when no session has been stored yet.
    session = securedStore.preferences.getString ("pref_session",  null);
    // Each flag reads as false when its key is absent.
    needPasswordChange = prefs.getBoolean ("pref_need_change_password", false);
    sessionInvalid = prefs.getBoolean ("pref_session_invalid", false);
    ssoLogin = prefs.getBoolean ("pref_is_sso_login", false);
    listeners = new CopyOnWriteArraySet<> ();
  }

  /**
   * Returns the in-memory value without taking the lock or reading preferences again.
   */
  public final boolean isSessionInvalid ()
  {
    return sessionInvalid;
  }

  public final void setSessionInvalid (boolean sessionInvalid)
  {
    synchronized (lock)
    {
      // The field changes at once. SharedPreferences.apply() writes to disk asynchronously, so the
      // persisted value lags briefly.
      this.sessionInvalid = sessionInvalid;
      ((prefs.edit ()).putBoolean ("pref_session_invalid",
                                   sessionInvalid)).apply ();
    }
  }
}

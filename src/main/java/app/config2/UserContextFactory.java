/*
 * Dependency provider that builds a new UserContext on every get() call. It uses the context, the
 * secure store, and an AuthPreferences obtained from the given AuthenticationFactory.
 */
package app.config2;

import android.content.Context;

import app.di.contextual.SecurePreferences;

import javax.inject.Provider;

public final 
class UserContextFactory implements Provider
{
  public final Provider contextProvider;
  public final Provider<app.di.contextual.SecurePreferences> securedStoreProvider;
  public final AuthenticationFactory authenticationProvider;
  public final Provider<OfflineSettings> settingsProvider;

  public UserContextFactory (Provider contextProvider,
                             Provider securedKeyValueStoreProvider,
                             AuthenticationFactory authenticationProvider,
                             Provider settingsProvider)
  {
    this.contextProvider = contextProvider;
    this.securedStoreProvider = securedKeyValueStoreProvider;
    this.authenticationProvider = authenticationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get ()
  {
    // The raw provider must return an Android Context, or the cast throws ClassCastException.
    Context context = (Context) contextProvider.get ();
    SecurePreferences securedStore = securedStoreProvider.get ();
    // AuthenticationFactory.get() creates a fresh AuthPreferences each time. UserContexts from
    // separate calls therefore never share one, while each holds the same instance in both
    // authentication and preferences.
    AuthPreferences authentication = (AuthPreferences) authenticationProvider.get ();
    OfflineSettings settings = settingsProvider.get ();
    return new UserContext (context, securedStore, authentication);
  }
}

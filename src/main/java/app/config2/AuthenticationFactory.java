/*
 * Dependency provider that builds a new AuthPreferences on every get() call. It takes an Android
 * Context and the secure preferences store, each resolved from its own provider.
 */
package app.config2;

import android.content.Context;

import app.di.contextual.SecurePreferences;

import javax.inject.Provider;

public final 
class AuthenticationFactory implements Provider
{
  public final Provider contextProvider;
  public final Provider<app.di.contextual.SecurePreferences> securedStoreProvider;

  public AuthenticationFactory (Provider contextProvider,
                                Provider securedKeyValueStoreProvider)
  {
    this.contextProvider = contextProvider;
    this.securedStoreProvider = securedKeyValueStoreProvider;
  }

  @Override
  public final Object get ()
  {
    // The raw provider must yield a Context; anything else throws ClassCastException here.
    Context context = (Context) contextProvider.get ();
    SecurePreferences securedStore = securedStoreProvider.get ();
    return new AuthPreferences (context, securedStore);
  }
}

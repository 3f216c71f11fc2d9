package app.config2;

import android.content.Context;

import app.di.contextual.SecurePreferences;

import app.inject.ContextProvider;
import app.inject.Provider;

public final 
class AuthenticationFactory implements Provider
{
  public final ContextProvider contextProvider;
  /**
   * The constructor takes a raw Provider. If it yields anything other than SecurePreferences, get
   * fails with ClassCastException.
   */
  public final Provider<app.di.contextual.SecurePreferences> securedStoreProvider;

  public AuthenticationFactory (ContextProvider contextProvider,
                                Provider securedKeyValueStoreProvider)
  {
    this.contextProvider = contextProvider;
    this.securedStoreProvider = securedKeyValueStoreProvider;
  }

  /**
   * Each call builds a new AuthPreferences.
   */
  @Override
  public final Object get ()
  {
    Context context = (Context) contextProvider.instance;
    SecurePreferences securedStore = securedStoreProvider.get ();
    return new AuthPreferences (context, securedStore);
  }
}

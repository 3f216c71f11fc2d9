/*
 * Dependency provider that wraps the resolved secure preferences store in a new
 * PushCredentialsReader on each get() call.
 */
package app.config2;

import app.di.contextual.SecurePreferences;

import javax.inject.Provider;

public final 
class SecureStoreFactory implements Provider
{
  public final Provider<SecurePreferences> storeProvider;

  public SecureStoreFactory (Provider<SecurePreferences> storeProvider)
  {
    this.storeProvider = storeProvider;
  }

  @Override
  public final Object get ()
  {
    SecurePreferences store = storeProvider.get ();
    return new PushCredentialsReader (store);
  }
}

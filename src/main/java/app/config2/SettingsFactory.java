/*
 * Dependency provider that creates a new OfflineSettings from the supplied Android Context each
 * time get() is called.
 */
package app.config2;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

public final 
class SettingsFactory implements Provider
{
  public final Provider contextProvider;

  public SettingsFactory (Provider contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get ()
  {
    Context context = (Context) contextProvider.get();
    return new OfflineSettings (context);
  }
}

package app.config2;

import android.content.Context;

import app.inject.ContextProvider;
import app.inject.Provider;

public final 
class SettingsFactory implements Provider
{
  public final ContextProvider contextProvider;

  public SettingsFactory (ContextProvider contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get ()
  {
    // Builds a new OfflineSettings on each call, from the provided Context.
    Context context = (Context) contextProvider.instance;
    return new OfflineSettings (context);
  }
}

package app.config2;

import android.content.Context;

import app.inject.ContextProvider;
import app.inject.Provider;

public final 
class StoreFactory implements Provider
{
  public final ContextProvider contextProvider;

  public StoreFactory (ContextProvider contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get ()
  {
    // The cast throws ClassCastException unless instance holds an Android Context.
    Context context = (Context) contextProvider.instance;
    return new StorageHolder (context);
  }
}

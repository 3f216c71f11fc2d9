package app.config2;

import android.content.Context;

import javax.inject.Provider;

public final 
class StoreFactory implements Provider
{
  public final Provider contextProvider;

  public StoreFactory (Provider contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get ()
  {
    // The cast throws ClassCastException unless the provider returns an Android Context.
    Context context = (Context) contextProvider.get ();
    return new StorageHolder (context);
  }
}

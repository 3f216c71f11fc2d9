package app.achievements;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import android.content.Context;

/**
 * Each get() builds a new adapter from the provider's field, which must hold a Context or the cast
 * throws.
 */
public final class ContextBoundFactory implements Provider<HouseAdvertisingAdapter> {
  public final InstanceFactory contextProvider;

  public ContextBoundFactory(final InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HouseAdvertisingAdapter get() {
    return new HouseAdvertisingAdapter((Context) contextProvider.get());
  }
}

package app.achievements;

import V8.b_2;
import javax.inject.Provider;
import android.content.Context;

/**
 * Each get() builds a new adapter from the provider's field, which must hold a Context or the cast
 * throws.
 */
public final class ContextBoundFactory implements Provider<HouseAdvertisingAdapter> {
  public final b_2 contextProvider;

  public ContextBoundFactory(final b_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HouseAdvertisingAdapter get() {
    return new HouseAdvertisingAdapter((Context) contextProvider.a);
  }
}

/*
 * Provider that wraps the HttpLogStore obtained from storeProvider in a new HttpLoggingHolder on
 * every get() call, so each call returns a distinct holder.
 */
package app.logging;

import javax.inject.Provider;

public final class HttpLoggingStoreFactory implements Provider {
  public final Provider<HttpLogStore> storeProvider;

  public HttpLoggingStoreFactory(Provider<HttpLogStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    HttpLogStore store = storeProvider.get();
    return new HttpLoggingHolder(store);
  }
}

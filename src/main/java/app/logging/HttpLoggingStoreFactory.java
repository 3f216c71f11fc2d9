package app.logging;

import V8.d_2;

public final class HttpLoggingStoreFactory implements d_2 {
  public final d_2<HttpLogStore> storeProvider;

  public HttpLoggingStoreFactory(d_2<HttpLogStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  /**
   * Each call reads the store again and wraps it in a new HttpLoggingHolder.
   */
  @Override
  public Object get() {
    HttpLogStore store = storeProvider.get();
    return new HttpLoggingHolder(store);
  }
}

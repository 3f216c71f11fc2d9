/*
 * Provider that creates a fresh ClientSearchInteractor on every get(), asking the injected
 * RequestCache provider for the repository each time.
 */
package app.search2;

import app.data.RequestCache;

import javax.inject.Provider;

public final class ClientRepositoryProvider_Factory implements Provider {
  public final Provider<RequestCache> repositoryProvider;

  public ClientRepositoryProvider_Factory(Provider<RequestCache> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    RequestCache repository = repositoryProvider.get();
    return new ClientSearchInteractor(repository);
  }
}

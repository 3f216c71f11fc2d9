/*
 * Provider that assembles a ClientSearchUseCase from a RequestCache and a ClientSearchInteractor,
 * fetched from the two injected providers on each get() call.
 */
package app.search2;

import app.data.RequestCache;

import javax.inject.Provider;

public final class ClientSearchUseCaseFactory implements Provider {
  public final Provider<RequestCache> repositoryProvider;
  
  public final Provider<ClientSearchInteractor> interactorProvider;

  public ClientSearchUseCaseFactory(Provider<RequestCache> repositoryProvider, Provider<ClientSearchInteractor> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final Object get() {
    RequestCache repository = repositoryProvider.get();
    // The repository is requested before the interactor; each get() returns a new use case.
    ClientSearchInteractor interactor = interactorProvider.get();
    return new ClientSearchUseCase(repository, interactor);
  }
}

package app.search2;

import app.data.RequestCache;

import di.InstanceProvider;

/**
 * Provides a new ClientSearchUseCase on every get(), fetching the repository first and then the
 * interactor from their providers.
 */
public final class ClientSearchUseCaseFactory implements InstanceProvider {
  public final InstanceProvider<RequestCache> repositoryProvider;
  
  public final InstanceProvider<ClientSearchInteractor> interactorProvider;

  public ClientSearchUseCaseFactory(InstanceProvider<RequestCache> repositoryProvider, InstanceProvider<ClientSearchInteractor> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final Object get() {
    RequestCache repository = repositoryProvider.get();
    ClientSearchInteractor interactor = interactorProvider.get();
    return new ClientSearchUseCase(repository, interactor);
  }
}

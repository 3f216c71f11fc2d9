/*
 * Injection provider that builds a new OrganizationsPresenter on each get() call, from a handle
 * taken from the indexed provider and an error message resolver.
 */
package app.ui.organizations;

import app.application.logic.IndexedProvider;
import app.application.logic.ProviderHandle;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsPresenter;

public final class OrganizationsPresenterProvider
  implements Provider
{
  public final IndexedProvider interactorProvider;
  public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

  public OrganizationsPresenterProvider(IndexedProvider paramIndexedProvider, Provider paramProvider)
  {
    interactorProvider = paramIndexedProvider;
    errorMessageFactoryProvider = paramProvider;
  }

  @Override
  public final Object get()
  {
    // Both dependencies are fetched fresh on each call and cast from raw types, so a provider that
    // returns another type fails here with ClassCastException.
    ProviderHandle localProviderHandle = (ProviderHandle)interactorProvider.get();
    ErrorMessageResolver localErrorMessageResolver = (ErrorMessageResolver)errorMessageFactoryProvider.get();
    return new OrganizationsPresenter(localProviderHandle, localErrorMessageResolver);
  }
}

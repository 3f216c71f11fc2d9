package app.ui.adapters;

import app.di.InstanceProvider;
import app.ui.ErrorMessageResolver;

/**
 * Holds the ErrorMessageResolver provider. The raw constructor argument is stored without a type
 * check.
 */
public final class SearchInteractorHolder {
  public final InstanceProvider<ErrorMessageResolver> interactorProvider;

  public SearchInteractorHolder(
      InstanceProvider interactorProvider) {
    this.interactorProvider = interactorProvider;
  }
}

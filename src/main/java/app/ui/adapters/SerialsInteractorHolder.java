package app.ui.adapters;

import app.di.InstanceProvider;
import app.ui.ErrorMessageResolver;

/**
 * Stores the ErrorMessageResolver provider as given. The raw parameter's element type is not
 * checked.
 */
public final class SerialsInteractorHolder {
  public final InstanceProvider<ErrorMessageResolver> interactorProvider;

  public SerialsInteractorHolder(
      InstanceProvider interactorProvider) {
    this.interactorProvider = interactorProvider;
  }
}

package app.ui.adapters;

import app.di.InstanceProvider;
import app.ui.ErrorMessageResolver;

/**
 * Keeps the ErrorMessageResolver provider passed in. The raw argument is accepted without checking
 * its type.
 */
public final class DeviceInteractorHolder {
  public final InstanceProvider<ErrorMessageResolver> interactorProvider;

  public DeviceInteractorHolder(
      InstanceProvider interactorProvider) {
    this.interactorProvider = interactorProvider;
  }
}

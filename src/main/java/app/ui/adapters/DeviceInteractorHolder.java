/*
 * Keeps a javax.inject Provider of ErrorMessageResolver, so a resolver is fetched through get()
 * when needed rather than at construction.
 */
package app.ui.adapters;

import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

public final class DeviceInteractorHolder {
  public final Provider<ErrorMessageResolver> interactorProvider;

  public DeviceInteractorHolder(
      Provider interactorProvider) {
    this.interactorProvider = interactorProvider;
  }
}

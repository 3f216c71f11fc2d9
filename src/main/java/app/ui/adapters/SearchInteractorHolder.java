/*
 * Keeps a javax.inject Provider of ErrorMessageResolver, so a resolver is fetched through get()
 * when needed rather than at construction.
 */
package app.ui.adapters;

import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

public final class SearchInteractorHolder {
  public final Provider<ErrorMessageResolver> interactorProvider;

  public SearchInteractorHolder(
      Provider interactorProvider) {
    this.interactorProvider = interactorProvider;
  }
}

package app.ui.adapters;

import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

public final class SaleInteractorHolder {
   public final Provider<ErrorMessageResolver> interactorProvider;

   /**
    * The raw provider is stored under the ErrorMessageResolver type without a check, so a wrong
    * type surfaces only on use.
    */
   public SaleInteractorHolder(Provider interactorProvider) {
      this.interactorProvider = interactorProvider;
   }
}

package app.ui.adapters;

import javax.inject.Provider;
import interactors.DirectoryInteractor;

public final class OrderInteractorHolder {
   public final Provider<DirectoryInteractor> interactorProvider;

   /**
    * The raw provider is stored under the DirectoryInteractor type without a check, so a wrong
    * type surfaces only on use.
    */
   public OrderInteractorHolder(Provider interactorProvider) {
      this.interactorProvider = interactorProvider;
   }
}

package app.ui.adapters;

import inject.InstanceProvider;
import interactors.DirectoryInteractor;

public final class SaleInteractorHolder {
   public final InstanceProvider<DirectoryInteractor> interactorProvider;

   /**
    * The raw provider is stored under the DirectoryInteractor type without a check, so a wrong
    * type surfaces only on use.
    */
   public SaleInteractorHolder(InstanceProvider interactorProvider) {
      this.interactorProvider = interactorProvider;
   }
}

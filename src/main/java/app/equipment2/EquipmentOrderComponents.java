/*
 * Holds an equipment order mapper factory together with a provider of error message resolvers. The
 * constructor accepts a raw Provider and stores it in the typed field.
 */
package app.equipment2;

import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

public final class EquipmentOrderComponents {
  public final EquipmentOrderFactory factory;
  public final Provider<ErrorMessageResolver> errorMessageProvider;

  public EquipmentOrderComponents(EquipmentOrderFactory factory,
      Provider errorMessageProvider) {
    this.factory = factory;
    this.errorMessageProvider = errorMessageProvider;
  }
}

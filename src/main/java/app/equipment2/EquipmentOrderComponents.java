package app.equipment2;

import V8.d_2;
import app.ui.ErrorMessageResolver;

/**
 * Groups the mapper factory with the error-message source. Both are fixed at construction.
 */
public final class EquipmentOrderComponents {
  public final EquipmentOrderFactory factory;
  public final d_2<ErrorMessageResolver> errorMessageProvider;

  public EquipmentOrderComponents(EquipmentOrderFactory factory,
      d_2 errorMessageProvider) {
    this.factory = factory;
    this.errorMessageProvider = errorMessageProvider;
  }
}

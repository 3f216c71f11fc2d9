/*
 * Builds a new DirectoryFactory for each config passed in and keeps no state of its own between
 * calls.
 */
package app.ui.adapters;

import interactor.EquipmentConfig;

public final class EissdFactoryImpl implements FeatureFactoryRouter.DirectoryFactory.EissdFactory {
   public EissdFactoryImpl() {
   }

   @Override
   public final FeatureFactoryRouter.DirectoryFactory create(EquipmentConfig config) {
       return new FeatureFactoryRouter.DirectoryFactory(config);
   }
}

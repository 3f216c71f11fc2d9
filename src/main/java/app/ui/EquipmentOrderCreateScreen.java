/*
 * Navigation screen that opens the equipment order creation form as a fragment. Its arguments
 * carry only class_name, and the screen type goes to BaseScreen unchanged.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.equipment.create.EquipmentOrderCreateFragment;
import app.navigation.BaseScreen;

public final class EquipmentOrderCreateScreen extends BaseScreen {

        @Override
        public Fragment createFragment() {
            Fragment fragment = new EquipmentOrderCreateFragment();
            Bundle arguments = new Bundle();
            arguments.putString("class_name", EquipmentOrderCreateFragment.class.getName());
            fragment.setArguments(arguments);
            return fragment;
        }

        public EquipmentOrderCreateScreen(int type) {
            super(type);
        }
}

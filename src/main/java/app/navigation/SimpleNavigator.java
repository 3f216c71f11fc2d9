/*
 * A FragmentNavigator for any BaseActivity, with no overrides or extra state.
 */
package app.navigation;

import app.ui.BaseActivity;

public final class SimpleNavigator extends FragmentNavigator {

    public SimpleNavigator(BaseActivity baseActivity) {
        super(baseActivity);
    }

}

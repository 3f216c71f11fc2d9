/*
 * Screen that restarts at the splash activity, naming it by a class-name string rather than a
 * class reference and adding launch flags; the screen type goes to BaseScreen unchanged.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.navigation.BaseScreen;

public final class SplashScreen extends BaseScreen {

        @Override
        public Intent createIntent(Context context) {
            Intent intent = new Intent().setClassName(context, "com.evrevex.mobileagent.ui.feature.splash.SplashActivity");
            // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            intent.addFlags(335577088);
            return intent;
        }

        public SplashScreen(int type) {
            super(type);
        }
}

/*
 * Navigation screens that build intents for starting a new application. The outer screen always
 * opens NewApplicationActivity from the mvno feature package. The nested screen opens either a web
 * component activity hosting SdkMainFragment or the other NewApplicationActivity, each with the
 * title as an extra. Both nested paths drop the transition animation when animate is false.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.main.SdkMainFragment;

import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity;

import app.navigation.BaseScreen;

public final class NewApplicationScreen extends BaseScreen {
    @Override
    public final Intent createIntent(Context context) {
        return new Intent(context, (Class<?>) NewApplicationActivity.class);
    }

    public NewApplicationScreen(int i) {
        super(i);
    }

    public static final class NewApplicationScreen2 extends BaseScreen {
    
        public final boolean isWebComponent;
        public final String title;
        public final boolean animate;

        /**
         * Always passes screen code 3 to the base screen; the flags chosen here only shape the
         * intent built later.
         */
        public NewApplicationScreen2(String title, boolean isWebComponent, boolean animate) {
            super(3);
            this.isWebComponent = isWebComponent;
            this.title = title;
            this.animate = animate;
        }

        @Override
        public Intent createIntent(Context context) {
            // The web component path hosts SdkMainFragment, named through class_name, with
            // nav_type 1 and a theme resource in the extras.
            if (this.isWebComponent) {
                Intent intent = new Intent(context, WebComponentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("application_id", this.title);
                BaseActivity.putClassNameAndExtras(SdkMainFragment.class, bundle, "class_name", intent, bundle);
                intent.putExtra("nav_type", 1);
                intent.putExtra("theme", 2131886100);
                intent.putExtra("android.intent.extra.TITLE", this.title);
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition when the screen is opened
                // without animation.
                if (!this.animate) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                return intent;
            }
            Intent intent = new Intent(context, com.evrevex.mobileagent.ui.NewApplicationActivity.class);
            intent.putExtra("android.intent.extra.TITLE", this.title);
            if (!this.animate) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            return intent;
        }
    }
}

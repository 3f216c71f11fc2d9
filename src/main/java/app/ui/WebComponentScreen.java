/*
 * Navigation screen for starting a new application that chooses between a web component and the
 * native activity. The web component is used only when the pref_web_component preference,
 * defaulting to true, is set and the constructor did not ask to ignore it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.sdk.main.SdkMainFragment;

import app.config2.OfflineSettings;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity;


import app.navigation.BaseScreen;

public final class WebComponentScreen extends BaseScreen {
    public final boolean ignoreWebComponent;

    public WebComponentScreen(boolean ignoreWebComponent) {
        super(3);
        this.ignoreWebComponent = ignoreWebComponent;
    }

    @Override
    public final Intent createIntent(Context context) {
        // Either condition failing, preference off or ignoreWebComponent true, falls back to the
        // native activity.
        boolean useWebComponent = new OfflineSettings(context).preferences.getBoolean("pref_web_component", true) && !this.ignoreWebComponent;
        if (!useWebComponent) {
            return new Intent(context, (Class<?>) NewApplicationActivity.class);
        }
        Intent intent = new Intent(context, (Class<?>) WebComponentActivity.class);
        Bundle arguments = new Bundle();
        // A null application id is passed, so the hosted SdkMainFragment receives no id for an
        // existing application.
        arguments.putString("application_id", null);
        BaseActivity.putClassNameAndExtras(SdkMainFragment.class, arguments, "class_name", intent, arguments);
        intent.putExtra("nav_type", 1);
        intent.putExtra("theme", 2131886100);
        return intent;
    }
}

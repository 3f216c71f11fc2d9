/*
 * Opens the application device activity for one application, passing its id as the single extra
 * arg_application_id; no fragment or class_name is attached.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.evrevex.mobileagent.ui.ApplicationDeviceActivity;

import app.navigation.BaseScreen;

public final class ApplicationDeviceScreen extends BaseScreen {

    public final String applicationId;

    public ApplicationDeviceScreen(String applicationId) {
        super(3);
        this.applicationId = applicationId;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ApplicationDeviceActivity.class);
        intent.putExtra("arg_application_id", applicationId);
        return intent;
    }
}

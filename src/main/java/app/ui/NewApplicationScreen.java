package app.ui;

import android.content.Context;
import android.content.Intent;

import app.navigation.BaseScreen;

/**
 * Screen that opens NewApplicationActivity with no extras.
 */
public final class NewApplicationScreen extends BaseScreen {
    @Override
    public final Intent createIntent(Context context) {
        // By class name until the MVNO NewApplicationActivity builds.
        return new Intent().setClassName(context, "com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity");
    }

    public NewApplicationScreen(int i) {
        super(i);
    }
}

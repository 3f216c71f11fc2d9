package app.ui;

import android.content.Context;
import android.content.Intent;

import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity;

import app.navigation.BaseScreen;

/**
 * Screen that opens NewApplicationActivity with no extras.
 */
public final class NewApplicationScreen extends BaseScreen {
    @Override
    public final Intent createIntent(Context context) {
        return new Intent(context, (Class<?>) NewApplicationActivity.class);
    }

    public NewApplicationScreen(int i) {
        super(i);
    }
}

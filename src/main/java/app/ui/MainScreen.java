package app.ui;

import android.content.Context;
import android.content.Intent;

import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.util.IntentUtils;

import app.navigation.BaseScreen;

/**
 * Navigation screen that opens the main activity, carrying over the current activity's extras and
 * clearing any activities above an existing main activity instance.
 */
public final class MainScreen extends BaseScreen {
    public MainScreen(int i) {
        super(i);
    }

    @Override
    public final Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        IntentUtils.copyActivityIntentExtras(context, intent);
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing main activity instance and closes the
        // screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}

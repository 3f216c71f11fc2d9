/*
 * Navigation screen that opens LoginActivity, first passing the context and the new intent to
 * IntentUtils.copyActivityIntentExtras.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.navigation.BaseScreen;
import com.evrevex.mobileagent.ui.feature.login.LoginActivity;
import com.evrevex.mobileagent.util.IntentUtils;

public final class LoginIntent extends BaseScreen {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The setFlags call below replaces every flag already on the intent, so any flags set here
        // are dropped.
        IntentUtils.copyActivityIntentExtras(context, intent);
        // Если LoginActivity в бэкстеке,
        // удаляем все активити выше неё
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public LoginIntent(int i) {
        super(i);
    }
}

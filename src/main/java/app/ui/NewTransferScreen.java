/*
 * Navigation screen whose intent targets its activity by a class-name string in the calling
 * context's package, not by a class reference.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.navigation.BaseScreen;


public final class NewTransferScreen extends BaseScreen {
    public NewTransferScreen(int screenKey) {
        super(screenKey);
    }

    @Override
    public final Intent createIntent(Context context) {
        return new Intent().setClassName(context, "com.evrevex.mobileagent.ui.NewTransferActivity");
    }
}

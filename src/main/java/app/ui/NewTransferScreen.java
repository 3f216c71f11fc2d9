package app.ui;

import android.content.Context;
import android.content.Intent;

import app.navigation.BaseScreen;

import com.evrevex.mobileagent.ui.NewTransferActivity;

public final class NewTransferScreen extends BaseScreen {
    public NewTransferScreen(int screenKey) {
        super(screenKey);
    }

    /**
     * Opens NewTransferActivity without extras; screenKey goes only to the base constructor.
     */
    @Override
    public final Intent createIntent(Context context) {
        return new Intent(context, NewTransferActivity.class);
    }
}

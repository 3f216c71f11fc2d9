/*
 * A screen that always yields an intent for BottomSheetActivity carrying the given extras, so
 * FragmentNavigator starts that activity instead of building a fragment.
 */
package app.navigation;

import app.navigation.BaseScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrevex.mobileagent.ui.BottomSheetActivity;

public final class BottomSheetCommand extends BaseScreen {

    public final Bundle extras;

    public BottomSheetCommand(Bundle bundle) {
        super(3);
        this.extras = bundle;
    }

    @Override
    public final Intent createIntent(Context context) {
        Intent intent = new Intent(context, BottomSheetActivity.class);
        intent.putExtras(this.extras);
        return intent;
    }
}

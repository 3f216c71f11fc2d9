/*
 * Navigation screen that opens the offline order fragment inside the shared host activity. The
 * intent carries the fragment class and its argument bundle with a null application id, plus
 * navigation type and theme extras for the host to read. The constructor only forwards the screen
 * key to the base class.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.navigation.BaseScreen;

import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderFragment;

public final class OfflineOrderScreen extends BaseScreen {
    public OfflineOrderScreen(int screenKey) {
        super(screenKey);
    }

    @Override
    public final Intent createIntent(Context context) {
        Intent intent = new Intent(context, FactoryActivity.class);
        OfflineOrderFragment.Companion.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("application_id", (String) null);
        BaseActivity.putClassNameAndExtras(OfflineOrderFragment.class, bundle, "class_name", intent, bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("theme", 2131886100);
        return intent;
    }
}

/*
 * Navigation screen that wraps a fragment instance, a fragment class, or an intent for
 * FactoryActivity. The fragment forms are keyed by the fragment class's canonical name and give a
 * null intent. The intent form leaves screenKey unset and gives a null fragment.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.navigation.BaseScreen;

import com.evrevex.mobileagent.ui.FactoryActivity;

public final class FragmentScreen extends BaseScreen {
    public BaseFragment fragment;
    public Intent intent;
    public Class<?> activityClass;
    public Integer requestCode;

    @Override
    public final Intent createIntent(Context context) {
        // Points the stored intent at FactoryActivity, using the context given when the intent is
        // created. Without an intent it returns null.
        if (this.intent != null && this.activityClass != null) {
            this.intent.setClass(context, this.activityClass);
        }
        return this.intent;
    }

    @Override
    public final Fragment createFragment() {
        return this.fragment;
    }

    public FragmentScreen(BaseFragment frag) {
        super(3);
        this.fragment = frag;
        // Keyed by the runtime class, so two instances of one fragment class share a key.
        this.screenKey = frag.getClass().getCanonicalName();
    }

    public FragmentScreen(Class<?> cls) {
        super(3);
        // A new fragment of the class, as MainNavigator makes the screens it opens by name.
        this.fragment = app.navigation.MainNavigator.fragment(cls.getName());
        this.screenKey = cls.getCanonicalName();
    }

    public FragmentScreen(Intent intent, Integer requestCode) {
        super(3);
        this.intent = intent;
        this.activityClass = FactoryActivity.class;
        this.requestCode = requestCode;
    }
}

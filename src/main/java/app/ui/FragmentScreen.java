package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.navigation.BaseScreen;

import com.evrevex.mobileagent.ui.FactoryActivity;

/**
 * A navigation target: either a fragment, identified by its class name, or an intent.
 */
public final class FragmentScreen extends BaseScreen {
    public BaseFragment fragment;
    public Intent intent;
    public Class<?> activityClass;
    public Integer requestCode;
    /** The fragment's class, for a screen named by its class alone. */
    public Class<?> fragmentClass;

    @Override
    public final Intent createIntent(Context context) {
        // The class is set only when both the intent and the class are present. The fragment
        // constructors leave the intent null, so this returns null for them.
        if (this.intent != null && this.activityClass != null) {
            this.intent.setClass(context, this.activityClass);
        }
        return this.intent;
    }

    @Override
    public final Fragment createFragment() {
        // A screen named by its class alone gets a new instance of that class.
        if (this.fragment == null && this.fragmentClass != null) {
            try {
                return (Fragment) this.fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return this.fragment;
    }

    public FragmentScreen(BaseFragment frag) {
        super(3);
        this.fragment = frag;
        // getCanonicalName is null for anonymous and local classes, which leaves the key null.
        this.screenKey = frag.getClass().getCanonicalName();
    }

    public FragmentScreen(Class<?> cls) {
        super(3);
        this.fragment = null;
        this.fragmentClass = cls;
        this.screenKey = cls.getCanonicalName();
    }

    /**
     * The intent always opens FactoryActivity. No screenKey is set here.
     */
    public FragmentScreen(Intent intent, Integer requestCode) {
        super(3);
        this.intent = intent;
        this.activityClass = FactoryActivity.class;
        this.requestCode = requestCode;
    }
}

package navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Names a fragment class in the arguments an activity hands to the fragment it instantiates
 * (FactoryActivity, ApplicationDetailActivity read it under "class_name").
 */
public final class FragmentLauncher {

    private FragmentLauncher() {
    }

    /** Puts the fragment's class name into args under key, then the extras and the args into the intent. */
    public static void putFragment(Class<? extends Fragment> fragmentClass, Bundle args, String key, Intent intent, Bundle extras) {
        args.putString(key, fragmentClass.getName());
        intent.putExtras(extras);
        intent.putExtras(args);
    }
}

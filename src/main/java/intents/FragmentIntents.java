package intents;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Names the fragment that a host activity (FactoryActivity and the like) shows: its class name goes
 * into the arguments under key, and the arguments become the intent's extras.
 */
public final class FragmentIntents {

    public static void putFragment(Class<? extends Fragment> fragmentClass, Bundle arguments, String key,
                                   Intent intent, Bundle extras) {
        arguments.putString(key, fragmentClass.getName());
        intent.putExtras(extras);
        intent.putExtras(arguments);
    }
}

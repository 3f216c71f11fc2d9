/*
 * Opens SearchActivity for a result from a fragment, passing the caller's bundle plus a nav_type
 * of 1 and a title from a string resource. The result comes back to that fragment's
 * onActivityResult under the given request code.
 */
package app.navigation;

import app.ui.BaseFragment;

import android.content.Intent;
import android.os.Bundle;

import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

public final class SearchNavigator {

    public static void startSearch(BaseFragment baseFragment, Bundle bundle, int i) {
        Intent intent = new Intent(baseFragment.getActivity(), SearchActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("nav_type", 1);
        intent.putExtra("android.intent.extra.TITLE", baseFragment.getString(2131820859));
        baseFragment.startActivityForResult(intent, i);
    }

    /** The equipment search's name for startSearch: opens the picker that the bundle names. */
    public void openForResult(BaseFragment baseFragment, Bundle bundle, int requestCode) {
        startSearch(baseFragment, bundle, requestCode);
    }
}

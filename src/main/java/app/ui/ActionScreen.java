/*
 * Builds navigation targets for two action types. Type 0 opens the String payload as a URI through
 * a VIEW intent. Type 1 opens the route list fragment, seeded with a RouteListFilter payload.
 * Every other type falls back to BaseScreen, and so does the other method of each handled type.
 * The payload's runtime type must match actionType, or the cast throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.presenter.RouteListFilter;
import app.navigation.BaseScreen;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListFragment2;

public final class ActionScreen extends BaseScreen {

    public final int actionType;
    /**
     * Untyped, so nothing checks it against actionType until the matching create method casts it.
     */
    public final Object payload;

    public ActionScreen(int actionType, Object payload) {
        super(3);
        this.actionType = actionType;
        this.payload = payload;
    }

    @Override
    public Intent createIntent(Context context) {
        switch (actionType) {
            case 0:
                return new Intent("android.intent.action.VIEW", Uri.parse((String) payload));
            default:
                return super.createIntent(context);
        }
    }

    @Override
    public Fragment createFragment() {
        switch (actionType) {
            case 1:
                RouteListFilter filter = (RouteListFilter) payload;
                Fragment fragment = new RouteListFragment2();
                Bundle arguments = new Bundle();
                arguments.putParcelable("initial_filter", filter);
                // class_name records the fragment's class name next to its arguments, the same key
                // the other screens here set.
                arguments.putString("class_name", RouteListFragment2.class.getName());
                fragment.setArguments(arguments);
                return fragment;
            default:
                return super.createFragment();
        }
    }
}

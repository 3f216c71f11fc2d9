/*
 * A host activity that shows a single DeviceOrderFragment and copies the "itemTag" and "onlySim"
 * intent extras into that fragment's arguments. The same onlySim flag chooses between the two ids
 * returned by getContentLayoutId. The toolbar's home button unsubscribes DeviceOrderFragment's
 * events before going back.
 */
package com.evrevex.mobileagent.ui;

import app.ui.DeviceOrderFragment;
import app.ui.SingleFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class DeviceConfigureActivity extends SingleFragmentActivity {

    @Override
    public final DeviceOrderFragment createFragment() {
        // When the intent or its extras are missing, the defaults apply: a null tag and onlySim
        // false.
        String itemTag = null;
        boolean onlySim = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                itemTag = extras.getString("itemTag");
                onlySim = extras.getBoolean("onlySim");
            }
        }

        DeviceOrderFragment fragment = new DeviceOrderFragment();

        // The arguments are always written, even when they still hold the defaults, so the
        // fragment can read both keys without checking first.
        Bundle args = new Bundle();
        args.putString("itemTag", itemTag);
        args.putBoolean("onlySim", onlySim);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final int getContentLayoutId() {
        boolean onlySim = false;
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Reads the flag the same way createFragment does, so the chosen id and the
                // fragment's onlySim argument always agree.
                onlySim = extras.getBoolean("onlySim", false);
            }
        }
        return onlySim ? 2131821597 : 2131821609;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The superclass still runs, but returning false means no options menu is shown.
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only the home button unsubscribes first; the system back key reaches
                // onBackPressed without this call.
                DeviceOrderFragment.unsubscribeEvents();
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

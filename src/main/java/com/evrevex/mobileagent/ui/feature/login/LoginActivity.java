/*
 * Hosts the login screen. onCreate fills the base-class dependencies from the app component and
 * closes a copy that was only brought to front. On a fresh start it places a LoginFragment in the
 * content frame, and on Android 13 and later it asks for the notification permission. The
 * dependencies are assigned before super.onCreate, so they are already set when the base class's
 * onCreate runs.
 */
package com.evrevex.mobileagent.ui.feature.login;

import app.AppComponentHolder;


import app.di.AppComponent;

import app.ui.BaseActivity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evrevex.mobileagent.R;

public class LoginActivity extends BaseActivity {
    public static final int defaultFlags = 0;

    public final ActivityResultLauncher permissionLauncher;

    public LoginActivity() {
        // Registration happens in the constructor because AndroidX requires
        // registerForActivityResult before the activity reaches STARTED; calling it later throws.
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // The permission result is not acted on.
        ActivityResultCallback<Boolean> compositeCallback = granted -> { };

        permissionLauncher = registerForActivityResult(contract, compositeCallback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponent appComponent = AppComponentHolder.component;
        this.connectivityState = appComponent.connectivityStateProvider.get();
        this.eventBus = appComponent.navigatorHolderProvider.get();
        this.tracker = appComponent.trackerProvider.get();
        super.onCreate(savedInstanceState);

        // An already running task was only brought to front: close this extra instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(2131492904);
        // After recreation the fragment manager restores the existing fragment, so adding only
        // without saved state avoids a second LoginFragment.
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("class_name", LoginFragment.class.getName());
            fragment.setArguments(bundle);
            addFragment(R.id.content_frame, fragment);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33; the request is made on
        // every onCreate that reaches here, recreation included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}

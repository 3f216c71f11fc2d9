/*
 * Hosts one fragment chosen by the intent. onCreate pulls its dependencies from the global
 * AppComponent and sets the simple content layout. On a fresh start only, it instantiates the
 * fragment class named under "class_name" in the arguments built from the intent. getScreenName
 * reports a screen name that carries the intent's potential_demand flag as a URL-encoded query.
 * The screenTracker registration made in onCreate is undone in onDestroy.
 */
package com.evrevex.mobileagent.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evrevex.mobileagent.R;

import app.di.AppComponent;
import org.greenrobot.eventbus.EventBus;
import app.AppComponentHolder;
import lombok.SneakyThrows;
import app.ui.BaseActivity;
import app.ui.BaseFragment;

import java.util.Collections;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class ApplicationDetailActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public EventBus screenTracker;

    @SneakyThrows
    @Override
    public String getScreenName() {
        // A missing extra reads as false, so the flag is always present. For example, an intent
        // with potential_demand true yields "order_details?potential_demand=true".
        boolean potentialDemand = getIntent().getBooleanExtra("potential_demand", false);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("potential_demand", String.valueOf(potentialDemand));
        Map<String, String> query = Collections.unmodifiableMap(new HashMap<>(params));
        if (query != null && !query.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                if (entry.getKey() != null) {
                    // Keys and values are URL-encoded as UTF-8, and @SneakyThrows rethrows the
                    // checked encoding exception undeclared.
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    if (entry.getValue() != null) {
                        builder.append('=');
                        builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                }
            }
            if (builder.length() > 0) {
                return "order_details?" + builder;
            }
        }
        return "order_details";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are assigned before super.onCreate, so they are already set when the base
        // class's onCreate runs.
        AppComponent component = AppComponentHolder.component;
        connectivityState = component.connectivityStateProvider.get();
        eventBus = component.navigatorHolderProvider.get();
        tracker = component.trackerProvider.get();
        // instantiated eagerly, the instance is not kept
        component.analyticsProvider.get();
        screenTracker = component.eventDispatcherProvider.get();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);

        screenTracker.register(this);
        // Skipped when state is restored, because the fragment manager brings back the fragment
        // added earlier, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = buildArgs(getIntent());
            addFragment(R.id.fragment_container, (BaseFragment) Fragment.instantiate(this, arguments.getString("class_name"), arguments));
        }
    }

    @Override
    public void onDestroy() {
        screenTracker.unregister(this);
        super.onDestroy();
    }
}

package com.evrevex.mobileagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in back end (stubs/, backend.Backend), then the app under Robolectric, its host, and prints what the screen shows (not a test: run it with
 * the README's start command). Robolectric creates the Application from the manifest; this starts the
 * manifest's MAIN/LAUNCHER activity, follows the activities each one starts, and prints the last one's
 * visible views: resource id name and text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The stand-in back end first: it sets route.url, which the app's HostConfig reads.
        backend.Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int step = 0; intent != null && step < 10; step++) {
            ComponentName component = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(app.getPackageManager());
            if (component == null) {
                System.out.println("started, not an activity of the app: " + intent);
                break;
            }
            System.out.println("start: " + component.getClassName());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (activity == null) {
            System.out.println("no launcher activity in the manifest");
            return;
        }
        System.out.println("screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), activity.getResources(), "  ");
    }

    private static void print(View view, Resources res, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + res.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = " \"" + textView.getText() + "\"";
            if (textView.getText().length() == 0 && textView.getHint() != null) {
                text += " hint \"" + textView.getHint() + "\"";
            }
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), res, indent + "  ");
            }
        }
    }
}

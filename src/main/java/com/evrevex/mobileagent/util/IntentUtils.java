/*
 * Helpers around Android intents: opening the dialer with a number prefilled, building an intent
 * for the app's own details screen in system settings, copying the current activity's extras,
 * action and data onto a new intent, and storing a fragment class name alongside intent extras.
 * Each method either builds and returns an intent or mutates the one passed in.
 */
package com.evrevex.mobileagent.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

public final class IntentUtils {

    public static void dialNumber(Context context, String phoneNumber) {
        // Uri.fromParts escapes the number as the scheme-specific part, so characters such as '+'
        // or '#' survive in the tel: URI.
        Uri number = Uri.fromParts("tel", phoneNumber, null);

        Intent intent = new Intent(Intent.ACTION_DIAL, number);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Вызов недоступен", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Names the fragment class under the key in the arguments, then puts the extras in the intent
     * (the screen that FactoryActivity opens).
     */
    public static void putClassName(Class<?> fragmentClass, Bundle args, String key, Intent intent, Bundle extras) {
        // The class name goes into args, not into the intent; it reaches the intent only if args
        // is the extras bundle or is contained in it.
        args.putString(key, fragmentClass.getName());
        intent.putExtras(extras);
    }

    public static Intent createAppSettingsIntent(Context context) {
        Intent appSettingsIntent = new Intent();
            appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package scheme with the app's own package name points the details screen at this
            // app.
            appSettingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return appSettingsIntent;
    }

    public static void copyActivityIntentExtras(Context context, Intent intent) {
        // Contexts that are not activities leave the intent untouched.
        if (context instanceof Activity) {
            Intent activityIntent = ((Activity) context).getIntent();
            if (activityIntent != null) {
                // All of the activity's extras are copied, replacing any extras with the same keys
                // already on the intent.
                intent.putExtras(activityIntent);

                // Action and data are copied only when the intent has none, so values set
                // explicitly by the caller take precedence.
                if (intent.getAction() == null) {
                    intent.setAction(activityIntent.getAction());
                }

                if (intent.getData() == null) {
                        intent.setData(activityIntent.getData());
                }
            }
        }
    }

}

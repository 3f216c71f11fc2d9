/*
 * Fluent builder for Intents that start a given activity class, optionally carrying extras, a
 * title, a navigation type and a theme. Callers create it with create(), chain the setters, then
 * call build() or startFrom(fragment). startFrom uses startActivityForResult only when requestCode
 * is set.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Билдер intent'ов
 *
 */
public final class IntentBuilder {

    public Context context;
    public Class<?> activityClass;
    public Bundle extras;
    public String title;
    public Integer requestCode;
    public Integer navType;
    public Integer theme;

    public static IntentBuilder create(Context context, Class<?> cls) {
        IntentBuilder builder = new IntentBuilder();
        builder.context = context;
        builder.activityClass = cls;
        return builder;
    }

    /**
     * Options left unset are omitted from the Intent instead of being written as defaults.
     */
    public Intent build() {
        Intent intent = new Intent(context, activityClass);

        if (extras != null) {
            intent.putExtras(extras);
        }
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (navType != null) {
            intent.putExtra("nav_type", navType);
        }
        if (theme != null) {
            intent.putExtra("theme", theme);
        }

        // Clearing the context here means a later title() call fails on the null context, so
        // titles must be set before building.
        context = null;
        return intent;
    }

    public void startFrom(Fragment fragment) {
        if (requestCode != null) {
            fragment.startActivityForResult(build(), requestCode);
        } else {
            fragment.startActivity(build());
        }
    }

    /**
     * Resolves the string at once, which needs the context that build() later clears.
     */
    public void title(int resId) {
        title = context.getString(resId);
    }

    public IntentBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public IntentBuilder setTitleRes(int resId) {
        title(resId);
        return this;
    }

    public IntentBuilder setNavType(int navType) {
        this.navType = navType;
        return this;
    }

    public IntentBuilder setThemeResId(int theme) {
        this.theme = theme;
        return this;
    }

}

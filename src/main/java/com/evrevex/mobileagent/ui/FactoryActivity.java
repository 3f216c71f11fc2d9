/*
 * A generic host activity that builds its screen from intent extras. These are an optional theme,
 * a layout chosen by whether "toolbar" is present, a title, a navigation type, and the fragment
 * class to instantiate by name. onCreate applies the theme before super.onCreate, injects services
 * from the app component, adds the fragment only on a fresh start and tints the toolbar's
 * navigation icon. navType picks the icon, and it also decides whether navigating back goes
 * through onBackPressed or finishes the activity. setupToolbar repeats the icon setup for a
 * toolbar supplied later.
 */
package com.evrevex.mobileagent.ui;

import androidx.appcompat.app.ActionBar;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.AppComponentHolder;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.di.AppComponent;
import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.ViewUtils;

public class FactoryActivity extends BaseActivity {

    public static final int NAV_NORMAL;

    static {
        NAV_NORMAL = 0;
    }

    /**
     * Defaults to 0. The value 1 selects the alternate navigation icon, and 1 or 2 make
     * onNavigateBack use onBackPressed instead of finish.
     */
    public int navType = 0;

    public Toolbar toolbar;

    /**
     * Applies the same tinting as onCreate to a toolbar passed in. navType is read at call time,
     * so calling this before onCreate has read "nav_type" gives the default icon.
     */
    public final void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);

        // Цвет значка навигации из темы, иначе чёрный.
        Context context = toolbar.getContext();
        TypedValue value = new TypedValue();
        // With resolveRefs true, the resolved attribute value lands in value.data. When the theme
        // lacks the attribute, the tint falls back to black.
        int tintColor = context.getTheme().resolveAttribute(2130968793, value, true) ? value.data
                : ContextCompat.getColor(context, android.R.color.black);
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable backArrow = AppCompatResources.getDrawable(this, navType == 1
                ? 2131230895
                : 2131230917).mutate();
        DrawableCompat.setTint(backArrow, tintColor);
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationOnClickListener(onClickListener -> {
            onNavigateBack();
        });
    }

    /**
     * Any intent with a "toolbar" extra gets the first layout, whatever the extra's value; every
     * other case, a null intent included, gets the second.
     */
    public int getLayoutId() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("toolbar")) {
                return 2131492898;
            }
        }
        return 2131492895;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("theme")) {
                // The theme must be set before super.onCreate and setContentView, or the inflated
                // views would use the theme from the manifest.
                setTheme(intent.getIntExtra("theme", 0));
            }
        }

        // setContentView uses getLayoutId, so the layout is chosen from the same intent that set
        // the theme.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        AppComponent component = AppComponentHolder.component;
        connectivityState = component.sessionManagerProvider.get();
        eventBus = component.preferencesStoreProvider.get();
        tracker = component.analyticsProvider.get();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (intent != null) {
            if (intent.hasExtra(Intent.EXTRA_TITLE)) {
                CharSequence title = intent.getStringExtra(Intent.EXTRA_TITLE);
                // A title extra that is present but null, or not a string, leaves the current
                // title unchanged.
                setTitle(title == null ? getTitle() : title);
            }
            if (intent.hasExtra("nav_type")) {
                // navType must be read before the icon setup below, which picks the drawable from
                // it.
                navType = intent.getIntExtra("nav_type", 0);
            }
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            Bundle args = BaseActivity.buildArgs(getIntent());
            // The class comes from the "class_name" argument, like the one newInstance stores. The
            // cast expects the named class to extend BaseFragment.
            addFragment(R.id.container,
                    (BaseFragment) Fragment.instantiate(this, args.getString("class_name"), args));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);            // Показываем кнопку
        }

        if (toolbar != null) {
            Context context = toolbar.getContext();
            TypedValue value = new TypedValue();
            int tintColor = context.getTheme().resolveAttribute(2130968793, value, true) ? value.data
                    : ContextCompat.getColor(context, android.R.color.black);
            Drawable backArrow = AppCompatResources.getDrawable(this, navType == 1
                    ? 2131230895
                    : 2131230917).mutate();
            DrawableCompat.setTint(backArrow, tintColor);
            toolbar.setNavigationIcon(backArrow);
            // Both the toolbar click and the home menu item lead to onNavigateBack, so both follow
            // the navType rule.
            toolbar.setNavigationOnClickListener(onClickListener -> {
                onNavigateBack();
            });
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onNavigateBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onNavigateBack() {
        // Скрываем клавиатуру.
        ViewUtils.hideSoftInput(getCurrentFocus());
        // Types 1 and 2 go through onBackPressed, which lets the back stack pop first; any other
        // value finishes the activity outright.
        if (navType == 1 || navType == 2) {
            onBackPressed();
            return;
        }
        finish();
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

}

/*
 * Lists promo codes grouped under day headers, with a toolbar action that opens the code history
 * and a button that opens the issue form. The presenter loads the data and calls showLoading,
 * showData, showError and showRefreshing. Those calls switch the LceController among its content,
 * loading, error and empty views and update the adapter through a DiffUtil pass. Navigation to
 * either screen goes through MainNavigator with a fragment whose "class_name" argument holds its
 * own class name. The adapter and state helper are created in onCreateView, so the view callbacks
 * depend on that having run.
 */
package com.evrevex.mobileagent.ui.feature.promo;

import androidx.core.internal.view.SupportMenuItem;

import app.navigation.MainNavigator;

import lce.LceController;

import androidx.core.view.MenuItemCompat;

import app.ui.BaseFragment;

import app.ui.item.GenericValueItem;

import javax.inject.Provider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesFragment;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;


import androidx.core.content.ContextCompat;

import app.AppComponentHolder;

import app.di.AppComponent;

import promo.PromoCodesAdapter;
import promo.PromoCodesView;

public class PromoCodesFragment extends BaseFragment implements PromoCodesView {

    public MainNavigator router;
    /**
     * Raw Provider from the component, which the presenter binder calls and casts to
     * PromoCodesPresenter.
     */
    public Provider presenterProvider;
    public Snackbar snackbar;
    public LceController stateViewHelper;
    public PromoCodesAdapter adapter;

    @InjectPresenter
    PromoCodesPresenter presenter;

    /**
     * Fills the navigator, presenter provider, event subscriber and tracker from the application
     * component, then reports true.
     */
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        router = component.mainNavigatorProvider.get();
        presenterProvider = component.promoCodesPresenterProvider;
        return true;
    }

    @Override
    public int getTitleResId() {
        return 2131821658;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The history action is added in code rather than inflated from a menu resource.
        MenuItem historyMenuItem = menu.add(Menu.NONE, R.id.promo_codes_history_menu_item, Menu.NONE, 2131821283)
                .setIcon(2131230960)
                .setTitle(2131821283);
        historyMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        Context context = requireContext();
        Context themeContext = requireContext();
        TypedValue value = new TypedValue();
        // Tint taken from a theme attribute
        ColorStateList colorStateList = ContextCompat.getColorStateList(context,
                themeContext.getTheme().resolveAttribute(R.attr.colorControlNormal, value, true) ? value.resourceId : 0);
        // Support menu items take the tint directly, and platform items are tinted through
        // MenuItemCompat only on API 26 and later. Older platform items keep the untinted icon.
        if (historyMenuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) historyMenuItem).setIconTintList(colorStateList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MenuItemCompat.setIconTintList(historyMenuItem, colorStateList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492997, container, false);

        // The copy button navigates to the issue form through openIssue.
        root.findViewById(R.id.promo_code_copy_button).setOnClickListener(v -> openIssue());

        View contentContainer = root.findViewById(R.id.promo_codes_view);
        View loadingContainer = root.findViewById(R.id.content_loading_layout);
        View errorContainer = root.findViewById(R.id.content_error_layout);
        View emptyContainer = root.findViewById(R.id.content_empty_layout);

        requireContext();
        this.adapter = new PromoCodesAdapter();
        // The promo list view is cast to RecyclerView, and a divider decoration is built from the
        // activity, the adapter and a drawable resource.
        RecyclerView recyclerView = (RecyclerView) contentContainer;
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        PromoCodesAdapter adapter = this.adapter;
        builder.adapter = adapter;
        builder.adapter = adapter;
        builder.drawableRes = 2131231054;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(this.adapter);

        // The argument order is content, loading, error, empty.
        stateViewHelper = new LceController(contentContainer, loadingContainer, errorContainer, emptyContainer);
        initSwipeRefresh(root);
        // Swiping can start from the list, the error layout or the empty layout, because the
        // refresh layout gets all three ids.
        MultiSwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.srl_layout_list_refresh);
        swipeRefreshLayout.setSwipeableChildren(R.id.promo_codes_view,
                R.id.content_error_layout, R.id.content_empty_layout);

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than history fall through to the base class handling.
        if (item.getItemId() != R.id.promo_codes_history_menu_item) {
            return super.onOptionsItemSelected(item);
        }
        MainNavigator router = this.router;
        PromoCodesEntriesFragment fragment = new PromoCodesEntriesFragment();
        Bundle bundle = new Bundle();
        // The "class_name" argument carries the target fragment's class name, the same convention
        // openIssue uses.
        bundle.putString("class_name", PromoCodesEntriesFragment.class.getName());
        fragment.setArguments(bundle);
        router.navigateToFragment(fragment);
        return true;
    }

    @Override
    public void onViewReady() {
        // The fragment's own request asks for a forced reload, which the presenter serves
        // network-only and without the full loading view.
        presenter.loadPromoCodes(true);
    }

    @Override
    public void showLoading() {
        stateViewHelper.showLoading();
    }

    @Override
    public void showData(List<GenericValueItem> data) {
        PromoCodesAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        // The old contents are copied before the adapter's list is cleared in place, so DiffUtil
        // compares against the previous rows and not the already changed list.
        ArrayList oldItems = new ArrayList<>(items);
        ItemDiffCallback diffCallback = adapter.diffCallback;
        diffCallback.oldItems = oldItems;
        // When data is null the adapter list stays empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        diffCallback.newItems = items;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        // Whether content or the empty view is shown follows the incoming data, not the diff
        // result.
        if (CollectionUtils.isNotEmpty(data)) {
            stateViewHelper.showContent();
        } else {
            stateViewHelper.showEmpty();
        }
    }

    @Override
    public void showError(String message) {
        // Any earlier snackbar is dismissed first, so this field tracks the current one for
        // dismissal in onDestroy.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // The message shows as a snackbar on the fragment's root view.
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
        // With nothing loaded yet, the error view replaces the loading view.
        if (adapter.items.isEmpty()) {
            stateViewHelper.showError();
        }
    }

    @Override
    public void showRefreshing(boolean refresh) {
        showRefreshing2(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /** The copy button opens the form that issues a code. */
    public final void openIssue() {
        // openIssue builds a PromoCodeIssueFragment whose "class_name" argument is its own runtime
        // class name, then hands it to MainNavigator.
        MainNavigator mainNavigator = router;
        PromoCodeIssueFragment fragment = new PromoCodeIssueFragment();
        Bundle arguments = new Bundle();
        arguments.putString("class_name", fragment.getClass().getName());
        fragment.setArguments(arguments);
        mainNavigator.navigateToFragment(fragment);
    }
}

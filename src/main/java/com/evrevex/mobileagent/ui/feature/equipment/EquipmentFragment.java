/*
 * Hosts the equipment screen: a ViewPager with one tab per equipment type the presenter reports,
 * wrapped in a loading, content, error and empty switcher, with swipe-to-refresh and a floating
 * button. The presenter passes the loaded types to showData, which rebuilds the tabs, returns to
 * the remembered page and reruns the page listener. The listener then shows or hides the button
 * according to whether that type is changeable. The selected page survives recreation through the
 * saved-state bundle. The button opens the order screen, launched from the current desired page so
 * that page receives the result.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.equipment.view.EquipmentListView2;

import lce.LceController;

import app.di.AppComponent;

import app.AppComponentHolder;

import app.ui.BaseFragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderFragment;
import com.evrevex.mobileagent.util.IntentUtils;

import android.content.Intent;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class EquipmentFragment extends BaseFragment implements EquipmentListView2 {
    /**
     * Bundle key; onSaveInstanceState writes the current page under it and onCreate reads it back.
     */
    private static final String ARG_POSITION = "selected_page_position";

    @InjectPresenter EquipmentPresenter presenter;

    public LceController stateViews;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public TabsAdapter pagerAdapter;
    public int selectedPage;

    public final PageChangeListener pageChangeListener = new PageChangeListener();
    public FloatingActionButton fab;
    public Snackbar snackbar;

    /**
     * Set in hasPresenter; the presenters binder creates the presenter through it.
     */
    public javax.inject.Provider presenterProvider;

    // Injects dependencies from the application component
    @Override
    public boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();
        // Only the provider is stored here; the presenter instance is created later through it.
        presenterProvider = appComponent.equipmentPresenterProvider;
        return true;
    }

    @Override
    public void onViewReady() {
        // Loads as a user action, so the presenter shows the refresh indicator instead of the full
        // loading view.
        presenter.loadEquipment(true);
    }

    @Override
    public void showLoading() {
        stateViews.showLoading();
    }

    @Override
    public void showError() {
        stateViews.showError();
    }

    @Override
    public void showErrorMessage(String message) {
        // The previous snackbar is dismissed first, so at most one message is on screen.
        if (snackbar != null) snackbar.dismiss();
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showData(List<EquipmentType> data) {
        List<TabItem> tabs = new ArrayList<>();

        // Only DESIRED is handled and any other type throws. A new type needs a case here and in
        // TabsAdapter.getItem.
        for (EquipmentType type : data) {
            switch (type) {
                case DESIRED:
                    TabItem item = new TabItem(type, getString(2131821611));
                    tabs.add(item);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown position");
            }
        }

        // The tab strip appears only with two or more tabs; with DESIRED alone it stays hidden.
        ViewUtils.setVisible(tabLayout, tabs.size() > 1);

        pagerAdapter.tabs.clear();
        pagerAdapter.tabs.addAll(tabs);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(selectedPage, false);
        // onPageSelected is called directly so that selectedPage and the floating button match the
        // restored page, even when the pager reports no page change.
        pageChangeListener.onPageSelected(selectedPage);

        stateViews.showContent();
    }

    @Override
    public void showFloatingButton(boolean show) {
        if (show) fab.show();
        else fab.hide();
    }

    @Override
    public int getTitleResId() {
        return 2131821610;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout may have no toolbar; in that case toolbar setup is skipped.
        Toolbar toolbar = getView().findViewById(2131297136);
        if (toolbar != null) {
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492959, container, false);

        viewPager = view.findViewById(2131297176);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        getActivity();
        // Uses the child fragment manager, so pages are saved and restored with this fragment.
        pagerAdapter = new TabsAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = view.findViewById(2131297083);

        View progress = view.findViewById(2131296721);
        View contentView = view.findViewById(2131296722);
        View emptyView = view.findViewById(2131296710);
        View errorView = view.findViewById(2131296716);
        stateViews = new LceController(progress, contentView, errorView, emptyView);

        initSwipeRefresh(view);
        MultiSwipeRefreshLayout multiSwipe = view.findViewById(2131297078);
        // The ids are those of the pager and of the content, empty and error views found above.
        multiSwipe.setSwipeableChildren(
                2131297176,
                2131296722,
                2131296710,
                2131296716);

        fab = view.findViewById(2131296580);
        fab.setOnClickListener(v -> openOrder());

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A fresh start begins on the first page.
            selectedPage = savedInstanceState.getInt(ARG_POSITION);
        } else {
            selectedPage = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any pending message so it does not outlive the screen.
        if (snackbar != null) snackbar.dismiss();
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            // Skipped when no view was created; onCreate then reads 0, the default getInt returns
            // for a missing key.
            outState.putInt(ARG_POSITION, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the order screen from the desired-equipment tab; its result comes back to that tab.
     */
    public final void openOrder() {
        int currentItem = viewPager.getCurrentItem();
        // Requires showData to have filled tabs already, and the current page index to be a valid
        // tab.
        EquipmentType type = ((TabItem) pagerAdapter.tabs.get(currentItem)).type;
        // Null when the pager has not created this page or destroyItem has removed it; in that
        // case nothing is opened.
        Fragment page = pagerAdapter.fragments.get(currentItem);
        // only the desired-equipment tab opens the order screen
        if (page != null && type == EquipmentType.DESIRED && page instanceof EquipmentDesiredFragment) {
            EquipmentDesiredFragment desiredFragment = (EquipmentDesiredFragment) page;
            desiredFragment.presenter.prepareOrder();
            Class<EquipmentOrderFragment> fragmentClass = EquipmentOrderFragment.class;
            Intent intent = new Intent(desiredFragment.getActivity(), FactoryActivity.class);
            Bundle bundle = new Bundle();
            // The intent names EquipmentOrderFragment under "class_name" and carries nav_type 1
            // for FactoryActivity.
            IntentUtils.putClassName(fragmentClass, bundle, "class_name", intent, bundle);
            intent.putExtra("nav_type", 1);
            // Started from the page fragment with request code 3000, so that fragment's
            // onActivityResult receives the result.
            desiredFragment.startActivityForResult(intent, 3000);
        }
    }

    public static final class TabItem {
        public final EquipmentType type;
        public final String title;

        public TabItem(EquipmentType type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    public final class TabsAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<TabItem> tabs = new ArrayList<>();
        /**
         * Holds the live pages by position; instantiateItem and destroyItem keep it current so
         * openOrder can reach the page on screen.
         */
        public final SparseArray<Fragment> fragments = new SparseArray<>();

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            TabItem item = tabs.get(position);
            // Creates a new page on each call; FragmentStatePagerAdapter restores that page's
            // saved state when it has one.
            switch (item.type) {
                case DESIRED:
                    return new EquipmentDesiredFragment();
            }
            throw new IllegalArgumentException("Unknown EquipmentType");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return an existing or restored fragment without calling getItem, so the
            // map is filled here instead.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Remembered so that showData can return to this page after a reload.
            selectedPage = position;
            TabItem tabItem = pagerAdapter.tabs.get(position);
            EquipmentType type = tabItem.type;
            // The button shows only for types that the loaded state marks as changeable; before
            // the first load the state has an empty list.
            if (presenter.state.isChangeable(type)) {
                presenter.getViewState().showFloatingButton(true);
            } else {
                presenter.getViewState().showFloatingButton(false);
            }
        }
    }
}

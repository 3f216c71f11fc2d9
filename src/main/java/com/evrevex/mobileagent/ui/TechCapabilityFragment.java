/*
 * Shows a single-page ViewPager whose only page is a ByAddressFragment, with the tab strip hidden.
 * Dependencies are taken from the global AppComponent in hasPresenter. The Next menu action hands
 * the page presenter's address to a freshly reset application and starts the presenter's
 * coordinator. Destroying the fragment clears the street, house, building, flat and phone from the
 * shared connection address while leaving the rest, such as the region, in place.
 */
package com.evrevex.mobileagent.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.di.AppComponent;
import app.AppComponentHolder;
import app.order2.ConnectionAddressHolder;
import app.repository.ApplicationRepository;
import app.ui.BaseFragment;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.tabs.TabLayout;

public class TechCapabilityFragment extends BaseFragment {

    /**
     * Created in onCreateView and read by onOptionsItemSelected to find the fragment on the
     * current page.
     */
    public TechCapabilityPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Shared holder from the component; onFragmentDestroy clears part of its address, so its
     * connectionAddress must be non-null by then.
     */
    public ConnectionAddressHolder applicationState;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Besides reporting a presenter, this fills eventSubscriber, tracker and applicationState
        // from the static component, which must already be set.
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        applicationState = component.connectionAddressHolderProvider.get();
        return true;
    }

    @Override
    public final void onFragmentDestroy() {
        ConnectionAddress address = applicationState.connectionAddress;
        address.setStreet((Street) null);
        address.setHouse((House) null);
        address.setBuilding(null);
        address.setFlat(null);
        address.clearPhone();
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.tech_capability_title;
    }

    @Override
    public final String getScreenName() {
        return "order_tech_capability";
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.tech_capability_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Next goes to the default handling; Next is always reported as
        // handled.
        if (item.getItemId() != R.id.button_next) {
            return super.onOptionsItemSelected(item);
        }

        int currentPosition = viewPager.getCurrentItem();
        Fragment pageFragment = pagerAdapter.fragments.get(currentPosition);
        // A null entry means the current page has not been instantiated through the adapter, so
        // the click is consumed without action.
        if (pageFragment == null) return true;

        if (pageFragment instanceof ByAddressFragment) {
            ByAddressPresenter presenter = ((ByAddressFragment) pageFragment).presenter;
            ApplicationRepository applicationRepository = presenter.applicationRepository;
            // reset must run before the application is read. The address is then
            // stored as a clone, so later edits on the page do not reach the application.
            applicationRepository.reset();
            NewApplication application = applicationRepository.application;
            application.setCheckByPhone(false);
            application.setConnectionAddress((ConnectionAddress) presenter.address.clone());
            // The coordinator starts only after the application holds the cloned address, so
            // whatever it does next can see it.
            presenter.coordinator.start();
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tech_capability, container, false);

        getActivity();
        // The child fragment manager keeps the page fragment nested in this fragment, so it is
        // destroyed along with it.
        pagerAdapter = new TechCapabilityPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs_layout);
        // With a single page the tab strip would show one tab with a null title, so it stays
        // hidden.
        ViewUtils.setVisible(tabLayout, false);

        return view;
    }

    public static final class TechCapabilityPagerAdapter extends FragmentPagerAdapter {

        // Page fragments currently instantiated, by position
        public final SparseArray<Fragment> fragments = new SparseArray<>();

        public TechCapabilityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Every fragment returned by super.instantiateItem is recorded under its position for
         * onOptionsItemSelected.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Recording here rather than in getItem also catches fragments the FragmentManager
            // already had, for which getItem is not called.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before super detaches the fragment, so the map never holds a page the pager
            // has let go.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public final Fragment getItem(int position) {
            // Only position 0 exists. getCount() returns 1, so any other position is a programming error.
            switch (position) {
                case 0:
                    return new ByAddressFragment();
                default:
                    throw new IllegalArgumentException("Unknown position = " + position);
            }
        }

        @Override
        public final int getCount() {
            // One page, so getItem is only asked for position 0.
            return 1;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // No titles are needed since the tabs are hidden.
            return null;
        }

    }

}

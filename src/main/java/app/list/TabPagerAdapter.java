/*
 * Backs a fragment pager whose tabs are added one at a time. addTab asks the subclass for a
 * fragment, stores it under the tab's position and appends that position, title and icon id to
 * parallel lists. getItem maps a pager index through tabIds to the stored fragment, and
 * instantiateItem records the tag of each fragment the pager attaches. TabInfo holds a tab's
 * settings and can be written to and read from a Parcel.
 */
package app.list;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import app.ui.BaseFragment;

import com.evrevex.mobileagent.ui.widget.FixedTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class TabPagerAdapter extends FragmentPagerAdapter implements FixedTabLayout.TabColorizer {

    public final FragmentManager fragmentManager;

    /**
     * Tags of fragments returned by instantiateItem.
     */
    public final HashSet tags = new HashSet();
    /**
     * Keyed by TabInfo.position, not by pager index.
     */
    public final HashMap<Integer, Fragment> fragments = new HashMap<>(4);
    /**
     * Maps pager index to TabInfo.position in the order tabs were added; the three lists share
     * indexes.
     */
    public final ArrayList<Integer> tabIds = new ArrayList<>(4);
    public final ArrayList<CharSequence> tabTitles = new ArrayList<>(4);
    public final ArrayList<Integer> tabTitleResIds = new ArrayList<>(4);

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final int getIndicatorColor(int position) {
        // Returns the iconResId that addTab stored for this index.
        return tabTitleResIds.get(position);
    }

    public abstract BaseFragment createFragment(int position);

    /**
     * Each position must be new: a repeated one overwrites the map entry while the lists keep
     * growing, so getCount and the list sizes differ.
     */
    public final void addTab(TabInfo tabInfo) {
        final BaseFragment fragment = createFragment(tabInfo.position);
        fragments.put(tabInfo.position, fragment);
        tabIds.add(tabInfo.position);
        tabTitles.add(tabInfo.title);
        tabTitleResIds.add(tabInfo.iconResId);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reuse a fragment already held by the manager instead of calling
        // getItem, so the tag is read from whatever it returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tags.add(fragment.getTag());
        return fragment;
    }

    @Override
    public final Fragment getItem(int position) {
        // Example: tabs added with positions 7 then 3 give tabIds [7, 3], so index 1 returns the
        // fragment stored under 3.
        return fragments.get(tabIds.get(position));
    }

    public static final class TabInfo implements Parcelable {

        public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
            @Override
            public TabInfo createFromParcel(Parcel source) {
                final TabInfo tabInfo = new TabInfo();
                // Fields are read in the order writeToParcel writes them: position, enabled,
                // selected, title, iconResId.
                tabInfo.position = source.readInt();
                tabInfo.enabled = source.readByte() != 0;
                tabInfo.selected = source.readByte() != 0;
                tabInfo.title = source.readString();
                tabInfo.iconResId = source.readInt();
                return tabInfo;
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };

        public int position;
        public String title;
        public int iconResId;
        public boolean enabled;
        public boolean selected;

        public TabInfo() {
        }

        public TabInfo(int position, int iconResId, String title, boolean enabled) {
            this.position = position;
            this.title = title;
            this.iconResId = iconResId;
            this.enabled = enabled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeByte(enabled ? (byte) 1 : 0);
            dest.writeByte(selected ? (byte) 1 : 0);
            dest.writeString(title);
            dest.writeInt(iconResId);
        }
    }
}

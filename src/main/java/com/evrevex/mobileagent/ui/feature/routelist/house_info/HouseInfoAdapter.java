/*
 * Shows a house's flats and section titles in a RecyclerView, driven by a list of GenericValueItem
 * entries. An entry with viewType 1 is a flat row carrying a FlatItemViewState, and viewType 2 is
 * a title carrying text. Flat rows are built by FlatViewHolder, whose clicks go through the shared
 * clickListener to host, the HouseInfoFragment callback. The info button opens the flat screen.
 * The status button stores the tapped view on the fragment and asks the presenter's view state to
 * show the sorted usable statuses. The adapter also tells DividerItemDecoration which rows get a
 * divider.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;


import app.ui.DisplayFormats;
import app.ui.BaseFragment;
import app.ui.FragmentScreen;

import app.ui.holders.TextIconHolder;

import app.ui.item.GenericValueItem;

import houseinfo.FlatItemViewState;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;

import androidx.core.content.ContextCompat;

import app.navigation.MainNavigator;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.FlatStatusComparators;
import com.evrevex.mobileagent.io.model.routelist.HouseService;
import android.os.Bundle;

import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import moxy.MvpPresenter;

public final class HouseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DividerItemDecoration.DecorationProvider {

    /**
     * Side length in pixels for service icons and the "+N" badge, converted from 20 dp once in the
     * constructor.
     */
    public final int iconSize;
    /**
     * Every read casts each entry to GenericValueItem, so an entry of any other type fails with
     * ClassCastException when bound or clicked.
     */
    public final ArrayList items = new ArrayList();
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            // Clicks are dropped while no host is set, and for a holder that no longer has an
            // adapter position.
            if (host == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            // Any other view id, including a click on the row itself, matches neither case and
            // does nothing.
            switch (view.getId()) {
                case R.id.flat_info_button: {
                    FlatItemViewState item =
                            (FlatItemViewState) ((GenericValueItem) items.get(position)).value;
                    HouseInfoFragment.FlatItemCallback callback = host;
                    String number = item.flat.getNumber();
                    HouseInfoPresenter presenter = callback.fragment.presenter;
                    presenter.router.navigateTo(new FragmentScreen(flatInfo(presenter.houseId, number)));
                    break;
                }
                case R.id.flat_set_status_button: {
                    FlatItemViewState item =
                            (FlatItemViewState) ((GenericValueItem) items.get(position)).value;
                    HouseInfoFragment.FlatItemCallback callback = host;
                    String number = item.flat.getNumber();
                    HouseInfoFragment fragment = callback.fragment;
                    // The tapped status button is stored on the fragment as anchorView before the
                    // status list is requested.
                    fragment.anchorView = view;
                    MvpPresenter presenter = fragment.presenter;
                    java.util.Collection usableFlatStatuses = FlatStatus.getUsable();
                    ArrayList newList = new ArrayList();
                    ArrayList newList2 = new ArrayList(usableFlatStatuses);
                    // Usable statuses are sorted in a copy with the dropdown comparator, so the
                    // collection from getUsable keeps its own order. Each status is then wrapped
                    // as a GenericValueItem with viewType 0.
                    Collections.sort(newList2, new FlatStatusComparators.DropdownComparator());
                    Iterator it = newList2.iterator();
                    while (it.hasNext()) {
                        FlatStatus status = (FlatStatus) it.next();
                        newList.add(new GenericValueItem(0, status));
                    }
                    ((HouseInfoFilterView) presenter.getViewState()).showHouseList(number, newList);
                    break;
                }
            }
        }
    };
    /**
     * Must be set by the owner. While it is null, clickListener ignores every click.
     */
    public HouseInfoFragment.FlatItemCallback host;

    /** The flat's screen, with the house and flat number. */
    static BaseFragment flatInfo(String houseId, String flatNumber) {
        return FlatInfoFragment.newInstance(houseId, null, flatNumber);
    }

    public HouseInfoAdapter(Context context) {
        iconSize = (int) ViewUtils.dpToPx(context, 20.0f);
    }

    @Override // app.ui2.DividerItemDecoration.DecorationProvider
    public final DividerItemDecoration.ItemSize getItemSize(RecyclerView recyclerView, int position) {
        // The first row and rows without a position get no divider; every other row gets SMALL.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return null;
        }
        return DividerItemDecoration.ItemSize.SMALL;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        return ((GenericValueItem) items.get(position)).viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's type, which matches the 1 and 2 handled in
        // onCreateViewHolder; any other type throws.
        if (holder.getItemViewType() == 1) {
            FlatViewHolder viewHolder = (FlatViewHolder) holder;
            FlatItemViewState item =
                    (FlatItemViewState) ((GenericValueItem) items.get(position)).value;
            FlatStatus status = item.flat.getStatus();
            Context context = viewHolder.itemView.getContext();
            String number = item.flat.getNumber();
            ((TextView) viewHolder.numberView).setText(number);
            List<HouseService> services = item.services;
            // isNotEmpty guards the loop, which only runs when the flat has at least one service.
            boolean hasServices = CollectionUtils.isNotEmpty(
                    services
            );
            boolean selected = item.selected;
            int i;
            if (hasServices) {
                // Old icons are cleared first, because a recycled holder still holds the previous
                // flat's views.
                viewHolder.servicesContainer.removeAllViews();
                // At most two service icons are shown, the rest are counted in a "+N" badge
                for (i = 0; i < 2 && i < services.size(); i++) {
                    HouseService service = services.get(i);
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(iconSize, iconSize);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(DisplayFormats.getServiceIconRes(
                            service.getServiceTypeInfo().getServiceType()));
                    // Inactive services are tinted red; any other status is tinted dim gray.
                    if (service.getStatus() == HouseService.Status.INACTIVE) {
                        imageView.setColorFilter(ContextCompat.getColor(context, R.color.red),
                                PorterDuff.Mode.SRC_ATOP);
                    } else {
                        imageView.setColorFilter(
                                ContextCompat.getColor(context, R.color.DimGray),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                    viewHolder.servicesContainer.addView(imageView);
                }
                // Five services, for example, show two icons and a badge reading "+3"; two or
                // fewer show no badge.
                if (services.size() > 2) {
                    View inflate = LayoutInflater.from(context).inflate(
                            R.layout.item_text_half_circle, viewHolder.servicesContainer, false);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(iconSize, iconSize);
                    inflate.setLayoutParams(layoutParams);
                    ((TextView) inflate.findViewById(android.R.id.text1)).setText(String.format(
                            Locale.getDefault(), "+%d", services.size() - 2));
                    viewHolder.servicesContainer.addView(inflate);
                }
                // A selected flat hides its service icons even when it has some.
                ViewUtils.setVisible(viewHolder.servicesContainer, !selected);
            } else {
                ViewUtils.setVisible(viewHolder.servicesContainer, false);
            }
            TextView textView3 = viewHolder.addressView;
            String address = item.address;
            textView3.setText(address);
            // i is reused after the loop as a flag: 1 only when the address is non-empty and the
            // flat is not selected, so the address shows just in that case.
            i = !JsonStringUtils.isNotEmpty(address)
                ? 0 : !selected ? 1 : 0;
            ViewUtils.setVisibleWithLayout(viewHolder.addressView, i != 0);
            ViewUtils.setVisible(viewHolder.checkIcon, selected);
            ViewUtils.setVisible(viewHolder.selectedBadge, selected);
            // A disabled flat loses its status button and row clickability, but it still shows its
            // status colour.
            boolean enabled = !item.disabled;
            ViewUtils.setVisible(viewHolder.actionButton, enabled);
            // The background is set on every bind, so a recycled row never keeps the previous
            // flat's colour.
            viewHolder.itemView.setBackgroundResource(status.getColorResId());
            viewHolder.itemView.setClickable(enabled);
        } else if (holder.getItemViewType() == 2) {
            ((TextIconHolder) holder).setTitle((CharSequence) ((GenericValueItem) items.get(
                    position)).value);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return FlatViewHolder.create(parent, clickListener);
        } else if (viewType == 2) {
            // Section titles use a TextIconHolder on the item_section_title layout.
            return TextIconHolder.create(parent, R.layout.item_section_title, false);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    public static final class FlatViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public static final int VIEW_TYPE = 0;
        public View actionButton;
        public TextView addressView;
        public View checkIcon;
        public ItemClickListener clickListener;
        public TextView numberView;
        public View selectedBadge;
        public ViewGroup servicesContainer;

        public FlatViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates item_flat without attaching it to the parent, caches the child views, and hands
         * the shared click listener to the holder.
         */
        static FlatViewHolder create(ViewGroup parent, ItemClickListener clickListener) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flat, parent, false);
            FlatViewHolder viewHolder = new FlatViewHolder(itemView);
            viewHolder.clickListener = clickListener;
            viewHolder.numberView = itemView.findViewById(R.id.flat_number);
            viewHolder.addressView = itemView.findViewById(R.id.flat_address);
            viewHolder.checkIcon = itemView.findViewById(R.id.flat_select_icon);
            viewHolder.servicesContainer = itemView.findViewById(R.id.services_container);
            viewHolder.selectedBadge = itemView.findViewById(R.id.selected_badge);
            viewHolder.actionButton = itemView.findViewById(R.id.flat_set_status_button);
            // The holder listens to both the status button and the whole row, and forwards the
            // clicked view, so clickListener tells them apart by view id.
            viewHolder.actionButton.setOnClickListener(viewHolder);
            itemView.setOnClickListener(viewHolder);
            return viewHolder;
        }

        @Override
        public final void onClick(View v) {
            ItemClickListener listener = clickListener;
            if (listener != null) {
                // The position is read at click time, so it reflects moves since binding. It may
                // be NO_POSITION, which clickListener filters out.
                int adapterPosition = getAdapterPosition();
                getItemId();
                listener.onItemClick(adapterPosition, v);
            }
        }
    }
}

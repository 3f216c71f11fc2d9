/*
 * Backs the house list of a house group screen in a RecyclerView. Each entry in items pairs a view
 * type with a value: either a HouseModel row (type 1) or a CharSequence header (type 2). Row
 * holders forward clicks on the row and on its details button to one shared listener. That
 * listener tells them apart by view id and either opens the flat info screen or asks the
 * presenter's view state to show the status popup. The listener reaches the presenter through the
 * fragment holder field, which must be set before clicks do anything.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import app.routelist.house.HouseModel;

import app.ui.DisplayFormats;
import app.ui.FragmentScreen;

import app.ui.holders.TextIconHolder;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;

import app.ui.item.GenericValueItem;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.FlatStatusComparators;
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseService;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class HouseGroupInfoAdapter extends RecyclerView.Adapter
        implements DividerItemDecoration.DecorationProvider {

    /**
     * Shared by every row holder. position is the adapter position reported by the holder, and
     * view is the exact view that was clicked.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // Drops clicks that arrive before the fragment holder is attached, and clicks from a
            // holder that no longer has an adapter position.
            if (fragment == null || position == RecyclerView.NO_POSITION) {
                return;
            }

            int viewId = view.getId();

            // This id opens the flat info screen. The other handled id is the one the details
            // button is looked up by, and any other view id does nothing.
            if (viewId == 2131296610) {
                // The cast assumes the clicked item is a type 1 entry, because only ItemViewHolder
                // rows are given this listener.
                HouseModel houseModel = (HouseModel) items.get(position).value;
                String houseId = houseModel.houseId;
                HouseGroupInfoPresenter presenter = fragment.owner.presenter;
                HouseGroupInfo houseGroupInfo = presenter.getGroupInfo();
                // Each lookup can come back empty. The screen opens only when group info is
                // loaded, the house exists, it has a first flat and that flat has a number;
                // otherwise the click is ignored.
                if (houseGroupInfo != null) {
                    HouseInfo house = houseGroupInfo.getHouse(houseId);
                    if (house != null) {
                        HouseInfo.Flat flatFirst = house.getFlatFirst();
                        if (flatFirst != null) {
                            String number = flatFirst.getNumber();
                            if (number != null) {
                                // The group id is boxed to Integer for
                                // FlatInfoFragment.newInstance.
                                FragmentScreen screen = new FragmentScreen(FlatInfoFragment.newInstance(
                                        houseId, Integer.valueOf(presenter.getGroupId()), number));
                                presenter.getRouter().navigateTo(screen);
                            }
                        }
                    }
                }
            } else if (viewId == 2131296328) {
                HouseModel houseModel = (HouseModel) items.get(position).value;
                String houseId = houseModel.houseId;
                HouseGroupInfoFragment owner = fragment.owner;
                // The clicked details button is stored on the owner as the anchor for the popup
                // that follows.
                owner.statusAnchorView = view;
                HouseGroupInfoPresenter presenter = owner.presenter;
                ArrayList<GenericValueItem> statusItems = new ArrayList<>();
                // Sorts a copy of the usable statuses, so the collection returned by getUsable
                // keeps its own order.
                ArrayList<FlatStatus> statuses = new ArrayList<>(FlatStatus.getUsable());
                Collections.sort(statuses, new FlatStatusComparators.DropdownComparator());
                for (FlatStatus status : statuses) {
                    // These items go to the popup rather than this adapter, whose own view types
                    // are only 1 and 2.
                    statusItems.add(new GenericValueItem(0, status));
                }
                presenter.getViewState().showFlatStatusPopUp(houseId, statusItems);
            }
        }
    };
    /**
     * Width and height of each service icon and of the overflow badge: 20 dp converted to pixels
     * once, using the constructor's context.
     */
    public final int iconSizePx;
    /**
     * Backing list read by count, view type and bind. Nothing in this class notifies the adapter,
     * so whoever changes the list must do it.
     */
    public final ArrayList<GenericValueItem> items = new ArrayList<>();

    /**
     * Null until set from outside; while it is null, row clicks are ignored.
     */
    public HouseGroupInfoFragment.HouseGroupInfoFragmentHolder fragment;

    public HouseGroupInfoAdapter(Context context) {
        iconSizePx = (int) ViewUtils.dpToPx(context, 20.0F);
    }


    @Override
    public DividerItemDecoration.ItemSize getItemSize(RecyclerView parent, int itemPosition) {
        // The first item and unknown positions get null instead of an item size; every other
        // position gets SMALL.
        if (itemPosition == RecyclerView.NO_POSITION || itemPosition == 0) {
            return null;
        }

        return DividerItemDecoration.ItemSize.SMALL;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored viewType drives both holder creation and binding, so it must be 1 or 2 for
        // every entry in items.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //noinspection SwitchIntDef
        switch (viewType) {
            case 1:
                return ItemViewHolder.create(parent, itemClickListener);
            case 2:
                // Header holders are created without itemClickListener, so only type 1 rows reach
                // it.
                return TextIconHolder.create(parent, 2131493121, false);
        }
        // Reached for any view type other than 1 or 2, such as a type 0 popup item placed in this
        // list.
        throw new IllegalStateException("Unknown viewType");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection SwitchIntDef
        switch (holder.getItemViewType()) {
            case 1:
                bindItemView((ItemViewHolder) holder, (HouseModel) items.get(position).value);
                break;
            case 2:
                ((TextIconHolder) holder).setTitle((CharSequence) items.get(position).value);
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    /**
     * Rebinds every part of the row, because a recycled holder still shows the views and state of
     * its previous item.
     */
    private void bindItemView(ItemViewHolder holder, HouseModel houseModel) {
        FlatStatus status = houseModel.status;
        Context context = holder.itemView.getContext();

        holder.titleView.setText(houseModel.address);

        List<HouseService> services = houseModel.services;
        if (CollectionUtils.isNotEmpty(services)) {
            ViewGroup servicesContainer = holder.servicesContainer;
            // Cleared first because the same holder is reused; without this, icons from the
            // previous house would pile up.
            servicesContainer.removeAllViews();

            // At most two service icons are shown. With 5 services, the first 2 get icons and the
            // badge below reads +3; with 1 service, the loop stops after one icon.
            int displayedCount = 2;
            for (int i = 0; i < displayedCount; i++) {
                if (i >= services.size()) {
                    break;
                }

                HouseService service = services.get(i);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSizePx, iconSizePx));
                imageView.setImageResource(
                        DisplayFormats.getServiceIconRes(service.getServiceTypeInfo().getServiceType()));

                // INACTIVE services get one tint color and every other status gets another; both
                // are applied over the icon with SRC_ATOP.
                if (service.getStatus() == HouseService.Status.INACTIVE) {
                    imageView.setColorFilter(
                            androidx.core.content.ContextCompat.getColor(context, 2131100001),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    imageView.setColorFilter(
                            androidx.core.content.ContextCompat.getColor(context, 2131099673),
                            PorterDuff.Mode.SRC_ATOP);
                }

                servicesContainer.addView(imageView);
            }

            // The badge text uses services.size() - 2, which matches displayedCount only while
            // displayedCount stays 2.
            if (services.size() > displayedCount) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without attaching to the container, then sized like an icon and added
                // explicitly below.
                View spanView = inflater.inflate(2131492916,
                        servicesContainer, false);
                spanView.setLayoutParams(new LinearLayout.LayoutParams(iconSizePx, iconSizePx));

                TextView spanTextView = (TextView) spanView.findViewById(android.R.id.text1);
                spanTextView.setText(
                        String.format(Locale.getDefault(), "+%d", Integer.valueOf(services.size() - 2)));

                servicesContainer.addView(spanView);
            }

            // While the model is loading, the filled container stays hidden.
            ViewUtils.setVisible(servicesContainer, !houseModel.isLoading);
        } else {
            // An empty or missing service list hides the container, which also hides any icons
            // left from a previous bind.
            ViewUtils.setVisible(holder.servicesContainer, false);
        }

        String recommendation = houseModel.recommendation;
        holder.addressView.setText(recommendation);

        // The recommendation is set as text even when it stays hidden; it shows only when it is
        // non-empty and the model is not loading.
        boolean recommendationVisible = JsonStringUtils.isNotEmpty(recommendation)
                && !houseModel.isLoading;
        ViewUtils.setVisibleWithLayout(holder.addressView, recommendationVisible);

        boolean loading = houseModel.isLoading;
        // The counter and divider show only while loading, the opposite of the services and the
        // recommendation.
        ViewUtils.setVisible(holder.flatsCounterView, loading);
        ViewUtils.setVisible(holder.dividerView, loading);
        ViewUtils.setVisible(holder.detailsButton, true);

        // status is read without a null check, so every bound HouseModel needs a status. Its color
        // resource becomes the row background.
        holder.itemView.setBackgroundResource(status.getColorResId());
        holder.itemView.setClickable(true);
    }


    /**
     * Holder for type 1 rows. It turns clicks on the whole row or on the details button into
     * itemClickListener calls carrying its adapter position.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ItemClickListener clickListener;

        public TextView titleView;
        public TextView addressView;
        public ViewGroup servicesContainer;
        public View flatsCounterView;
        public View dividerView;
        public View detailsButton;

        private static ItemViewHolder create(ViewGroup parent, ItemClickListener clickListener) {
            // Inflated with attachToRoot false, because RecyclerView attaches holder views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493090, parent, false);
            ItemViewHolder holder = new ItemViewHolder(itemView);
            holder.clickListener = clickListener;

            holder.titleView = (TextView) itemView.findViewById(2131296611);
            holder.addressView = (TextView) itemView.findViewById(2131296613);
            holder.flatsCounterView = itemView.findViewById(2131296614);
            holder.servicesContainer = (ViewGroup) itemView.findViewById(2131297004);
            holder.dividerView = itemView.findViewById(2131297005);

            // Looked up by the same id that the click listener checks for the status popup branch.
            holder.detailsButton = itemView.findViewById(2131296328);
            holder.detailsButton.setOnClickListener(holder);

            // Row taps also go to onClick, but they reach a branch only if the row view's id
            // matches one the listener checks.
            itemView.setOnClickListener(holder);

            return holder;
        }


        public ItemViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while the item is being
            // removed, and the listener checks for that.
            if (clickListener != null) {
                int position = getAdapterPosition();
                getItemId();
                clickListener.onItemClick(position, v);
            }
        }
    }
}

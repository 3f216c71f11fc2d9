/*
 * Fills a RecyclerView with capability rows. setTechnologies flattens a model's per-service
 * technology lists into GenericValueItem entries in a fixed service order, giving each non-empty
 * service a header item followed by one info item per technology. getItemViewType reads the stored
 * type, onCreateViewHolder builds the matching holder and onBindViewHolder fills it from the same
 * items list, so all three must agree on the type numbers. getItemSize feeds a divider decoration
 * by comparing an item's type with its neighbours' types.
 */
package app.list;

import app.model.TechCapabilityModel;

import androidx.core.content.ContextCompat;

import app.ui.DisplayFormats;

import app.ui.holders.AlertItemHolder;
import app.ui.holders.ChipHolder;
import app.ui.holders.ItemHolder;
import app.ui.holders.TechnologyInfoViewHolder;
import app.ui.holders.TextIconHolder;

import app.ui.item.GenericValueItem;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;

import views.ViewInflater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechnologyInfoModel;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.EmptyListener;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * View types: 1 service header, 2 technology chip, 3 technology info, 5 item card, 11 alert.
 */
public final class CapabilityAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DecorationProvider {

    /**
     * Activity used to resolve service-type display names when headers are built.
     */
    public final androidx.fragment.app.FragmentActivity context;
    public EmptyListener capabilityListener;

    /**
     * Raw list of GenericValueItem: viewType selects the holder and value holds the payload, which
     * is a String for 1, a TechnologyInfoModel for 2 and 3, an Integer for 5 and an AlertModel for
     * 11.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Stays false until the first setTechnologies call, which uses it to clear selectionCache only
     * on the first load; later reloads keep the cached selections.
     */
    public boolean loaded;
    public ParcelableSparseBooleanArray selectionCache = new ParcelableSparseBooleanArray();

    /**
     * Attached to type 5 item cards; a position equal to NO_POSITION is ignored.
     */
    public final ItemClickListener selectionListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View itemView) {
            if (position != RecyclerView.NO_POSITION) {
                EmptyListener listener = capabilityListener;
            }
        }
    };
    /**
     * Given to alert holders, so those rows react to no clicks.
     */
    public final NoOpClickListener noOpClickListener = new NoOpClickListener();

    public CapabilityAdapter(androidx.fragment.app.FragmentActivity context) {
        this.context = context;
    }

    public void setTechnologies(TechCapabilityModel model) {
        items.clear();

        HashMap technologiesByType = model.technologiesByType;
        // Fixed display order; a service type outside this list is not shown even if it is present
        // in the map.
        List<ServiceType> order = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN,
                ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C);
        for (ServiceType serviceTypes : order) {
            List<TechnologyInfoModel> techList = (List<TechnologyInfoModel>) technologiesByType.get(serviceTypes);
            // A service with no technologies also gets no header. Example: INTERNET with two
            // technologies and IPTV empty yields types [1, 3, 3].
            if (CollectionUtils.isNotEmpty(techList)) {
                items.add(new GenericValueItem(1, DisplayFormats.getServiceTypeName(context, serviceTypes)));
                for (TechnologyInfoModel technology : techList) {
                    items.add(new GenericValueItem(3, technology));
                }
            }
        }

        if (!loaded) {
            selectionCache.clear();
        }
        loaded = true;
        // Full refresh: every row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public DividerItemDecoration.ItemSize getItemSize(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }

        // Types of the item and its neighbours, with -1 standing for a position outside the list,
        // so the first and last rows compare against -1.
        int currentViewType = position < items.size() ? ((GenericValueItem) items.get(position)).viewType : -1;
        int viewTypePrev = position != 0 ? ((GenericValueItem) items.get(position - 1)).viewType : -1;
        int viewTypeNext = position < items.size() - 1 ? ((GenericValueItem) items.get(position + 1)).viewType : -1;

        // Example: items of types [1, 3, 5] give position 2 LARGE, because it is a card directly
        // after an info row. An alert gets MEDIUM whatever its neighbours are, and any other row
        // gets null.
        if (currentViewType == 11) {
            return DividerItemDecoration.ItemSize.MEDIUM;
        } else if (currentViewType == 5 && (viewTypePrev == 2 || viewTypePrev == 3)) {
            return DividerItemDecoration.ItemSize.LARGE;
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's type, which getItemViewType took from this same position, so
        // the value cast in each branch relies on items holding the payload type listed at the
        // items field.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            ((TextIconHolder) holder).setTitle((String) ((GenericValueItem) items.get(position)).value);
        } else if (viewType == 2) {
            TechnologyInfoModel technology = (TechnologyInfoModel) ((GenericValueItem) items.get(position)).value;

            ChipHolder chipHolder = ((ChipHolder) holder);
            Context context = chipHolder.itemView.getContext();
            // The icon resource is chosen by availability.
            int imageDrawable = technology.isAvailable() ? 2131230997 : 2131231001;
            chipHolder.icon.setImageResource(imageDrawable);

            // A non-null message replaces the status as the subtitle and switches the subtitle's
            // text colour.
            if (technology.getMessage() != null) {
                chipHolder.subtitleText.setText(technology.getMessage());
                chipHolder.subtitleText.setTextColor(ContextCompat.getColor(context, 2131099761));
            } else {
                chipHolder.subtitleText.setText(technology.getStatus());
                chipHolder.subtitleText.setTextColor(ContextCompat.getColor(context, 2131100023));
            }
            chipHolder.titleText.setText(technology.getTechName());
            // The value line is hidden when no type is set.
            if (technology.getType() != null) {
                chipHolder.valueText.setText(technology.getType().getName());
                ViewUtils.setVisibleWithLayout(chipHolder.valueText, true);
            } else {
                ViewUtils.setVisibleWithLayout(chipHolder.valueText, false);
            }
            chipHolder.chip.setText(technology.getBadge());
            // The badge chip shows only when JsonStringUtils finds the badge text non-empty.
            ViewUtils.setVisibleWithLayout(chipHolder.chip, JsonStringUtils.isNotEmpty(technology.getBadge()));
        } else if (viewType == 3) {
            TechnologyInfoModel info = (TechnologyInfoModel) ((GenericValueItem) items.get(position)).value;
            ((TechnologyInfoViewHolder) holder).bind(info);
        } else if (viewType == 5) {
            ItemHolder cardHolder = ((ItemHolder) holder);
            int iconResId = (Integer) ((GenericValueItem) items.get(position)).value;
            // The card is shown with its text hidden and an empty title.
            cardHolder.getItemWidget().setTextVisible(View.GONE);
            cardHolder.getItemWidget().setTitle("");
        } else if (viewType == 11) {
            GenericValueItem valueItem = (GenericValueItem) items.get(position);
            ((AlertItemHolder) holder).bind((AlertItemHolder.AlertModel) valueItem.value);
        } else {
            // Any type other than 1, 2, 3, 5 or 11 is rejected, both here and in
            // onCreateViewHolder.
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return TextIconHolder.create(parent, 2131493119, false);
        } else if (viewType == 2) {
            // Inflates the chip row and caches its child views in the holder so that binding needs
            // no lookups; the holder itself receives clicks on the whole row.
            View view = ViewInflater.inflate(parent, 2131493139, parent, false);
            ChipHolder chipHolder = new ChipHolder(view);
            chipHolder.icon = view.findViewById(2131296671);
            chipHolder.titleText = view.findViewById(2131297105);
            chipHolder.subtitleText = view.findViewById(2131297052);
            chipHolder.valueText = view.findViewById(2131297154);
            chipHolder.chip = view.findViewById(2131296364);
            view.setOnClickListener(chipHolder);
            return chipHolder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493140, parent, false);
            return new TechnologyInfoViewHolder(view);
        } else if (viewType == 5) {
            return ItemHolder.Factory.INSTANCE.create(parent, selectionListener);
        } else if (viewType == 11) {
            return AlertItemHolder.Factory.INSTANCE.create(parent, noOpClickListener);
        }

        throw new IllegalStateException("Unknown viewType");
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be within items, and the entry must be a GenericValueItem.
        return ((GenericValueItem) items.get(position)).viewType;
    }

    public static final class NoOpClickListener implements ItemClickListener {
        @Override
        public void onItemClick(int position, View view) {
        }
    }
}

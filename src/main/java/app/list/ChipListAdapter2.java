/*
 * Shows a list of IconChipItem values as chips and uses IconChipItem.ItemDiffCallback to compute
 * list updates. onCreateViewHolder gives each holder the shared clickListener and makes that
 * holder the chip's click handler. onBindViewHolder fills the optional side icon, the chip icon
 * and the chip text. A chip tap is forwarded only once the listener pair is set: its first element
 * supplies the menu listener, and its second element is passed back along with the tapped item's
 * text.
 */
package app.list;

import kotlin.Pair;

import app.ui.holders.ChipHolder2;

import app.ui.item.IconChipItem;

import app.ui2.ItemClickListener;

import android.view.LayoutInflater;

import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;

import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

public final class ChipListAdapter2 extends ListAdapter {
    public static final IconChipItem.ItemDiffCallback DIFF_CALLBACK = new IconChipItem.ItemDiffCallback();
    /**
     * The first element provides the menu listener, and the second is handed back on every tap.
     * While this is null, taps are ignored.
     */
    public Pair<MyApplicationsAdapter, OrderModel> listener;
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            ChipListAdapter2 chipAdapter = ChipListAdapter2.this;
            // NO_POSITION means the holder is not bound to an adapter position, so there is no
            // item to look up.
            if (chipAdapter.listener != null && position != RecyclerView.NO_POSITION) {
                IconChipItem item = (IconChipItem) chipAdapter.getItem(position);
                MyApplicationsAdapter.ItemListener menuListener = chipAdapter.listener.getFirst().itemListener;
                if (menuListener != null) {
                    menuListener.onItemMenuClick(view, chipAdapter.listener.getSecond(), item.text);
                }
            }
        }
    };

    public ChipListAdapter2() {
        super(DIFF_CALLBACK);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChipHolder2 chipHolder = (ChipHolder2) holder;
        IconChipItem item = (IconChipItem) getItem(position);
        // The icon is shown only when itemId is positive; zero or a negative value hides it. The
        // GONE branch is needed because holders are recycled and would otherwise keep the previous
        // item's icon.
        if (item.itemId > 0) {
            chipHolder.iconView.setImageResource(item.itemId);
            chipHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            chipHolder.iconView.setVisibility(View.GONE);
        }

        // The chip icon comes from iconResId and the chip text from chipIconResId, which setText
        // treats as a string resource.
        chipHolder.chip.setChipIconResource(item.iconResId);
        chipHolder.chip.setText(item.chipIconResId);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493093, parent, false);
        ChipHolder2 chipHolder = new ChipHolder2(view);
        chipHolder.clickListener = this.clickListener;
        chipHolder.iconView = view.findViewById(2131296671);
        chipHolder.chip = view.findViewById(2131296430);
        // The holder handles chip clicks itself, using the clickListener assigned above.
        chipHolder.chip.setOnClickListener(chipHolder);
        return chipHolder;
    }
}

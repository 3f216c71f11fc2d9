/*
 * Forwards a click on any view to the item click listener currently set on the given ItemView,
 * passing that ItemView; while no listener is set, the click is ignored.
 */
package com.evrevex.mobileagent.ui.widget;

import android.view.View;

public final class ItemViewClickListener implements View.OnClickListener {
    public final ItemView itemView;

    public ItemViewClickListener(final ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        ItemView.ItemClickListener itemClickListener = this.itemView.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this.itemView);
        }
    }
}

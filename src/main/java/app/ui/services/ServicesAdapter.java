/*
 * RecyclerView adapter over a list of GenericValueItem entries whose viewType picks the layout.
 * Only type 1 is handled; it binds a title, a subtitle and an image into a TextIconHolder2 row.
 */
package app.ui.services;

import views.ViewInflater;

import app.ui.holders.TextIconHolder2;

import app.ui.item.GenericValueItem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui2.ItemDiffCallback;

public final class ServicesAdapter extends RecyclerView.Adapter
{
  /**
   * Holds GenericValueItem objects; getItemViewType and onBindViewHolder cast each entry, so
   * anything else added here fails when it is read.
   */
  public final ArrayList items = new ArrayList();
  public final ItemDiffCallback layoutHelper = new ItemDiffCallback();

  @Override
  public final int getItemCount()
  {
    return items.size();
  }

  @Override
  public final int getItemViewType(int paramInt)
  {
    return ((GenericValueItem)items.get(paramInt)).viewType;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    // Type 1 falls out of the switch into the binding code below; any other type throws
    // IllegalStateException.
    switch (paramViewHolder.getItemViewType())
    {
    default:
      throw new IllegalStateException("Unknown viewType");
    case 1:
    }
    TextIconHolder2 localTextIconHolder2 = (TextIconHolder2)paramViewHolder;
    // The item's value must be a TextPairItem, or this cast throws.
    TextIconHolder2.TextPairItem localTextPairItem = (TextIconHolder2.TextPairItem)((GenericValueItem)items.get(paramInt)).value;
    localTextIconHolder2.primaryText.setText(localTextPairItem.title);
    localTextIconHolder2.secondaryText.setText(localTextPairItem.subtitle);
    // The value in count is passed as a drawable resource id.
    localTextIconHolder2.icon.setImageResource(localTextPairItem.count);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    switch (paramInt)
    {
    default:
      throw new IllegalStateException("Unknown viewType");
    case 1:
    }
    View localView = ViewInflater.inflate(paramViewGroup, 2131493145, paramViewGroup, false);
    TextIconHolder2 localTextIconHolder2 = new TextIconHolder2(localView);
    localTextIconHolder2.primaryText = localView.findViewById(android.R.id.text1);
    localTextIconHolder2.secondaryText = localView.findViewById(android.R.id.text2);
    localTextIconHolder2.icon = localView.findViewById(android.R.id.icon);
    // The holder itself is the click listener, so clicks go to TextIconHolder2.
    localView.setOnClickListener(localTextIconHolder2);
    return localTextIconHolder2;
  }
}

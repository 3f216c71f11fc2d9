/*
 * Shows a mixed list of BaseItem rows in a RecyclerView. Each item's viewType picks both the
 * holder built in onCreateViewHolder and the branch taken in onBindViewHolder, so the two methods
 * must cover the same type numbers. setData replaces the whole list and redraws it. Clicks and
 * check changes go from holders to one of four listener fields. These look up the item at the
 * reported position and forward an id or action to callbacks, if set. The adapter also tells the
 * divider decoration where dividers go and how large rows are, judging from neighbouring types.
 */
package app.list2;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;
import app.ui.holders.ActionViewHolder;

import app.ui.holders.AlertItemHolder;
import app.ui.holders.CheckableItemHolder;
import app.ui.holders.ChipViewHolder;
import app.ui.holders.ItemHolder;
import app.ui.holders.LayoutHolder;
import app.ui.holders.SingleTextHolder;
import app.ui.holders.StringViewHolder;
import app.ui.holders.TextHolder;

import app.ui.item.BaseItem;
import app.ui.item.FilterItem;
import app.ui.item.IdTitleItem;
import app.ui.item.KeyValueItem;
import app.ui.item.MessageItem;
import app.ui.item.SetFilterItem;
import app.ui.item.SpannableItem;
import app.ui.item.SpannableTitleItem;
import app.ui.item.StatusItem;
import app.ui.item.TitleOnlyItem;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.widget.StatusDrawer;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider, DividerItemDecoration.DecorationProvider
{
  /**
   * Null until assigned. Every listener checks it, so user actions are dropped while it is unset.
   */
  public EmptyCallbacks callbacks;
  /**
   * Holds BaseItem objects. Adapter positions index straight into this list, and only setData
   * changes it.
   */
  public final ArrayList items;
  public final FragmentActivity context;

  /**
   * Shared by view types 7 and 10. The item at the clicked position must be an IdTitleItem. Its id
   * picks the callback: 0 open, 1 retry, 4 order, 5 delete, 7 settings, 8 submit. Any other id
   * does nothing.
   */
  public final ItemClickListener statusClickListener = new ItemClickListener()
  {
    @Override
    public void onItemClick (int index,
                             View view)
    {
      // NO_POSITION arrives when the holder is no longer bound to an adapter row, for example
      // during removal.
      if (index != RecyclerView.NO_POSITION && callbacks != null)
      {
        int statusId = ((IdTitleItem) items.get(index)).id;

        if (statusId == 0)
          callbacks.onOpen ();
        else if (statusId == 1)
          callbacks.onRetry ();
        else if (statusId == 4)
          callbacks.onOrder ();
        else if (statusId == 5)
          callbacks.onDelete ();
        else if (statusId == 7)
          callbacks.onSettings ();
        else if (statusId == 8)
          callbacks.onSubmit ();
      }
    }
  };

  /**
   * Wired to type 12 rows. It reports the item's first id with the new checked state.
   */
  public final ItemCheckListener checkListener = new ItemCheckListener ()
  {
    @Override
    public void onCheckedChanged (CompoundButton buttonView,
                                  boolean isChecked,
                                  int index,
                                  long itemId)
    {
      if (index != RecyclerView.NO_POSITION && callbacks != null)
      {
        BaseItem item = (BaseItem) items.get (index);
        // Items with a null or empty id array are ignored. Only ids[0] is passed on.
        if (item.ids != null && item.ids.length > 0)
          callbacks.onCheckedChanged (item.ids[0], isChecked);
      }
    }
  };

  /**
   * Wired to type 11 rows. A click forwards the first id of the item, if it has one.
   */
  public final ItemClickListener itemClickListener = new ItemClickListener ()
  {
    @Override
    public void onItemClick (int index,
                             View view)
    {
      if (index != RecyclerView.NO_POSITION && callbacks != null)
      {
        int[] ids = ((BaseItem) items.get (index)).ids;
        if (ids != null && ids.length > 0)
          callbacks.onItemClick (ids[0]);
      }
    }
  };

  /**
   * Wired to type 6 rows. The item's titleResId serves as an action code: 0 calls onDetails, 1
   * calls onCancel, and other values are ignored.
   */
  public final ItemClickListener actionClickListener = new ItemClickListener ()
  {
    @Override
    public void onItemClick (int index,
                             View view)
    {
      if (index != RecyclerView.NO_POSITION && callbacks != null)
      {
        int action = ((KeyValueItem) items.get (index)).titleResId;
        if (action == 0)
          callbacks.onDetails ();
        else if (action == 1)
          callbacks.onCancel ();
      }
    }
  };

  public ItemListAdapter (FragmentActivity context)
  {
    super ();
    this.context = context;
    this.items = new ArrayList<> ();
  }

  /**
   * Every row uses the plain divider style, whatever the position.
   */
  @Override
  public final DividerItemDecoration.DecorationStyle getDividerType (RecyclerView parent)
  {
    return DividerItemDecoration.DecorationStyle.DIVIDER;
  }

  /**
   * Returns null, meaning no special size, unless a rule matches. position must be a valid index,
   * because the item is read first. Example with types [1, 11, 11, 6]: position 0 gives null,
   * position 1 (11 after 1) gives SMALL, position 2 (11 after 11) gives SMALL, and position 3 (6
   * after 11) gives MEDIUM.
   */
  @Override
  public final DividerItemDecoration.ItemSize getItemSize(RecyclerView parent, int position)
  {
    DividerItemDecoration.ItemSize size = null;
    if (position != RecyclerView.NO_POSITION)
    {
      BaseItem item = (BaseItem) items.get(position);
      int viewType = position < items.size() ?
              item.viewType : RecyclerView.NO_POSITION;
      int prevViewType = position != 0 ?
              ((BaseItem) items.get(position - 1)).viewType : RecyclerView.NO_POSITION;

      int TITLE_ONLY_WITH_ACTIONS = 10;
      if (viewType == TITLE_ONLY_WITH_ACTIONS)
      {
        size = DividerItemDecoration.ItemSize.MEDIUMX;
      }
      else if (viewType == 7)
      {
        // Button rows are LARGE when the item's ids include 1, and SMALL otherwise.
        size = item.containsId(1) ? DividerItemDecoration.ItemSize.LARGE : DividerItemDecoration.ItemSize.SMALL;
      }
      else if (viewType == 11 && prevViewType == 1
            || viewType == 11 && prevViewType == 11)
      {
        size = DividerItemDecoration.ItemSize.SMALL;
      }
      else if (prevViewType == 11)
      {
        // Any row directly after a type 11 row, other than types 10, 7 and 11, gets MEDIUM.
        size = DividerItemDecoration.ItemSize.MEDIUM;
      }
    }
    return size;
  }

  @Override
  public final boolean isDividerAfter (RecyclerView parent, int pos)
  {
    if (pos != RecyclerView.NO_POSITION)
    {
      int curType = pos < this.items.size() ? ((BaseItem) this.items.get(pos)).viewType : RecyclerView.NO_POSITION;
      int prevType = pos != 0 ? ((BaseItem) this.items.get(pos - 1)).viewType : RecyclerView.NO_POSITION;
      int nextType = pos < this.items.size() - 1 ? ((BaseItem) this.items.get(pos + 1)).viewType : RecyclerView.NO_POSITION;
      // Rows of type 4 or 11 never get a divider after them. Other rows get one when the next row
      // is type 1, 2 or 4. A type 3 row also gets one when it is last or is followed by type 6, 7
      // or 10. Example: [3, 6] gives true at 0, [4, 1] gives false at 0, and [6, 1] gives true at
      // 0.
      if (curType != 4
              && curType != 11
              && (nextType == 1
              || nextType == 2
              || nextType == 4
              || curType == 3 && nextType == RecyclerView.NO_POSITION
              || curType == 3 && (nextType == 6
              || nextType == 7
              || nextType == 10)))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A null list clears the adapter. The given list is copied element by element, so later changes
   * to it do not affect the rows shown.
   */
  public final void setData(List<BaseItem> items)
  {
    ItemListAdapter.this.items.clear();
    if (items != null)
    {
      ItemListAdapter.this.items.addAll(items);
    }
    // Rebinds every row without item animations, since no per-row change is reported.
    ItemListAdapter.this.notifyDataSetChanged();
  }

  @Override
  public final int getItemCount()
  {
    return ItemListAdapter.this.items.size();
  }

  /**
   * The value must be one of 1 to 13 other than 0; anything else throws in onCreateViewHolder.
   */
  @Override
  public final int getItemViewType(int position)
  {
    return ((BaseItem) ItemListAdapter.this.items.get(position)).viewType;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    Object item;
    TitleOnlyItem titleOnly;
    KeyValueItem keyValue;
    SpannableItem spannableItem;
    String title;

    // Uses the holder's own type, which always matches the holder class built in
    // onCreateViewHolder, so each cast below is valid. Type 8 has no data to bind, because its
    // layout is static.
    int viewType = holder.getItemViewType();
    if (viewType == 1)
    {
      item = items.get(position);
      titleOnly = (TitleOnlyItem) item;
      StringViewHolder stringViewHolder = (StringViewHolder) holder;
      stringViewHolder.setText(titleOnly.title);
    }
    else if (viewType == 2)
    {
      item = items.get(position);
      StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
      StatusItem statusItem = (StatusItem) item;
      String key = statusItem.key;
      statusViewHolder.textView.setText(key);
      AppDisplayStatus[] appDisplayStatuses = statusItem.statuses;
      StatusDrawer statusDrawer = statusViewHolder.statusDrawer;
      // The statuses array must not be null. An empty array hides the drawer, so recycled rows
      // show no stale statuses.
      if (appDisplayStatuses.length > 0)
      {
        statusDrawer.setStatuses(appDisplayStatuses);
        ViewUtils.setVisible(statusDrawer, true);
      }
      else
      {
        ViewUtils.setVisible(statusDrawer, false);
      }
    }
    else if (viewType == 3)
    {
      item = items.get(position);
      spannableItem = (SpannableItem) item;
      ((SingleTextHolder) holder).setText(spannableItem.text);
    }
    else if (viewType == 4)
    {
      // Types 3, 4 and 5 bind the same SpannableItem text. They differ only in the holder or
      // layout made for them.
      item = items.get(position);
      spannableItem = (SpannableItem) item;
      ((SingleTextHolder) holder).setText(spannableItem.text);
    }
    else if (viewType == 13)
    {
      item = items.get(position);
      ChipViewHolder chipViewHolder = (ChipViewHolder) holder;
      SpannableTitleItem spannableTitleItem = (SpannableTitleItem) item;
      SpannableStringBuilder charSequence = spannableTitleItem.getTitle();
      chipViewHolder.getTitle().setText(charSequence);
      TextView chip = chipViewHolder.getChip();
      String subtitle = spannableTitleItem.getSubtitle();
      chip.setText(subtitle);
      // The chip is hidden when the subtitle is empty.
      boolean isNotEmpty = JsonStringUtils.isNotEmpty(subtitle);
      ViewUtils.setVisibleWithLayout(chip, isNotEmpty);
    }
    else if (viewType == 5)
    {
      item = items.get(position);
      spannableItem = (SpannableItem) item;
      ((SingleTextHolder) holder).setText(spannableItem.text);
    }
    else if (viewType == 7)
    {
      item = items.get(position);
      ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
      IdTitleItem idTitleItem = (IdTitleItem) item;
      String btnTitle = idTitleItem.title;
      buttonViewHolder.button.setText(btnTitle);
    }
    else if (viewType == 10)
    {
      item = items.get(position);
      ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
      IdTitleItem titleItem = (IdTitleItem) item;
      ActionViewHolder.ActionStyle actStyle = ActionViewHolder.ActionStyle.DEFAULT;
      actionViewHolder.setStyle(actStyle);
      // Every type 10 row is bound to the same fixed resource id. Clicks reach
      // statusClickListener, which uses the item's id instead.
      int actionId = 2131230970;
      title = titleItem.title;
      actionViewHolder.bind(actionId, title);
    }
    else if (viewType == 6)
    {
      item = items.get(position);
      keyValue = (KeyValueItem) item;
      ItemHolder itemHolder = (ItemHolder) holder;
      String key = keyValue.key;
      ItemView itemView = itemHolder.getItemWidget();
      itemView.setTitle(key);
      itemView.setText(keyValue.value);
      // The hint comes from a string resource and is set on every bind.
      itemView.setHint(this.context.getString(2131820985));
    }
    else if (viewType == 9)
    {
      item = items.get(position);
      TextHolder textHolder = (TextHolder) holder;
      MessageItem messageItem = (MessageItem) item;
      int warningColor = 2131099676;
      // The message is shown with a fixed color resource.
      textHolder.bindTextAndColor(warningColor, messageItem.message);
    }
    else if (viewType == 8)
    {
    }
    else if (viewType == 11)
    {
      // Uses only the item's filter; the holder was given a margin at creation.
      AlertItemHolder alertItemHolder = (AlertItemHolder) holder;
      FilterItem filterItem = (FilterItem) items.get(position);
      alertItemHolder.bind(filterItem.getFilter());
    }
    else if (viewType == 12)
    {
      item = items.get(position);
      CheckableItemHolder checkableItemHolder = (CheckableItemHolder) holder;
      SetFilterItem setFilterItem = (SetFilterItem) item;
      CheckableItemHolder.CheckedItem checkedItem = setFilterItem.getFilter();
      // The checked state is bound each time, so a recycled checkbox does not keep the previous
      // row's state.
      checkableItemHolder.bind(checkedItem.title, checkedItem.checked);
    }
    else
    {
      // Reached only if a type was created but has no binding branch.
      throw new IllegalStateException("Unknown viewType");
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    ItemClickListener clickListener;
    if (viewType == 1)
    {
      // Types 1, 3, 4 and 9 come from their holders' own factories.
      return StringViewHolder.create(parent);
    }
    else if (viewType == 2)
    {
      int layout = 2131493146;
      View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      return new StatusViewHolder(view);
    }
    else if (viewType == 3)
    {
      return SingleTextHolder.create(parent);
    }
    else if (viewType == 4)
    {
      // Same holder class as type 3, built with padding.
      return SingleTextHolder.createPadded(parent);
    }
    else if (viewType == 13)
    {
      int layout = 2131493143;
      View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      return new ChipViewHolder(view);
    }
    else if (viewType == 5)
    {
      int layout = 2131493135;
      View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      return new SingleTextHolder(view);
    }
    else if (viewType == 7)
    {
      // Type 7 rows have no holder factory, so the button holder is assembled by hand. Its button
      // click reports the adapter position to statusClickListener.
      ItemClickListener clickListener2 = statusClickListener;
      int layout = 2131493074;
      View actionView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
      ButtonViewHolder buttonViewHolder = new ButtonViewHolder(actionView);
      buttonViewHolder.listener = clickListener2;
      // The inflated layout must contain a view with android.R.id.button1. Otherwise button is
      // null and the next line throws.
      buttonViewHolder.button = actionView.findViewById(android.R.id.button1);
      buttonViewHolder.button.setOnClickListener(buttonViewHolder);
      return buttonViewHolder;
    }
    else if (viewType == 10)
    {
      // Type 10 shares the status listener with type 7, so item ids map to the same callbacks.
      clickListener = statusClickListener;
      return ActionViewHolder.create(parent, clickListener);
    }
    else if (viewType == 6)
    {
      // Type 6 clicks go to actionClickListener.
      return ItemHolder.Factory.INSTANCE.create(parent, actionClickListener);
    }
    else if (viewType == 9)
    {
      return TextHolder.create(parent);
    }
    else if (viewType == 8)
    {
      return LayoutHolder.create(parent, 2131493063);
    }
    else if (viewType == 11)
    {
      // Type 11 clicks go to itemClickListener. The margin is read from a dimension resource in
      // pixels.
      AlertItemHolder alertItemHolder = AlertItemHolder.Factory.INSTANCE.create(parent, itemClickListener);
      int margin = this.context.getResources().getDimensionPixelSize(2131165388);
      alertItemHolder.setMargin(margin);
      return alertItemHolder;
    }
    else if (viewType == 12)
    {
      int layout = 2131493137;
      // Type 12 check changes go to checkListener.
      return CheckableItemHolder.create(layout, parent, checkListener);
    }
    else
    {
      // Any view type outside those listed fails here, before binding is attempted.
      throw new IllegalStateException("Unknown viewType");
    }
  }

  /**
   * The callbacks reached from rows. onOrder, onOpen, onRetry, onDelete, onSettings and onSubmit
   * come from type 7 and 10 rows. onDetails and onCancel come from type 6 rows. onItemClick comes
   * from type 11 rows, and onCheckedChanged from type 12 rows.
   */
  public interface AdapterCallbacks {
    void onOrder();
    void onOpen();

    void onCancel();
    void onDetails();
    void onSubmit();

    void onRetry();
    void onDelete();

    void onSettings();

    void onItemClick(int dataId);
    void onCheckedChanged(int dataId, boolean checked);
  }

  /**
   * Implements every callback as a no-op, so a subclass overrides only the ones it needs.
   */
  public static class EmptyCallbacks implements AdapterCallbacks {
    public EmptyCallbacks(){}

    public void onOrder(){}
    public void onOpen(){}

    public void onCancel(){}
    public void onDetails(){}
    public void onSubmit(){}

    public void onRetry(){}
    public void onDelete(){}

    public void onSettings(){}

    public void onItemClick(int dataId){}
    public void onCheckedChanged(int dataId, boolean checked){}
  }

  /**
   * Holder for type 7 rows. It acts as its own button click listener and forwards clicks to
   * listener.
   */
  public static final class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int layoutId = 0;
    public ItemClickListener listener;
    public Button button;

    @Override
    public void onClick(View v)
    {
      if (listener != null)
      {
        // May be NO_POSITION while the row is being removed; the receiving listener drops that
        // case.
        int position = getAdapterPosition();
        long itemId = getItemId();
        listener.onItemClick(position, v);
      }
    }

    public ButtonViewHolder(View view)
    {
      super(view);
    }
  }

  /**
   * Holder for type 2 rows. It finds its text view and status drawer once at creation.
   */
  public static final class StatusViewHolder extends RecyclerView.ViewHolder {
    public static final int layoutId = 0;
    public final TextView textView;
    public final StatusDrawer statusDrawer;

    public StatusViewHolder(View itemView)
    {
      super(itemView);
      // The layout inflated for type 2 must contain both this view and android.R.id.text1.
      StatusDrawer statusDrawer2 = itemView.findViewById(2131297052);
      TextView textView2 = itemView.findViewById(android.R.id.text1);
      textView = textView2;
      statusDrawer = statusDrawer2;
    }
  }
}

/*
 * Shows the settings list in a RecyclerView, with the row kind chosen by each GenericValueItem's
 * viewType: 1 is a switch row, 2 an icon row with a title, and 3 an ItemHolder row. The items list
 * is filled from outside, and the adapter position indexes into it for binding and for the two
 * listeners built in the constructor. Those listeners read the item's first id to pick an action
 * and reach SettingsFragment and its presenter through fragmentHolder. The adapter also tells
 * DividerItemDecoration where dividers go and how large rows are.
 */
package com.evrevex.mobileagent.ui.feature.settings;

import android.util.TypedValue;
import app.navigation.MainNavigator;

import app.ui.LockPinIntent;

import app.ui2.ActionItem;
import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;
import app.ui2.DividerItemDecoration;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.ui.holders.CheckableItemHolder;
import app.ui.holders.IconRowHolder;
import app.ui.holders.ItemHolder;

import app.ui.item.GenericValueItem;

import app.dialog.AlertDialogFragment;

import app.lockpin.PinMode;

import notifications.NotificationsSettingsFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider, DividerItemDecoration.DecorationProvider {
  /**
   * Holds GenericValueItem objects. Binding and both listeners index this list by adapter
   * position, so it must match what the RecyclerView was last notified about.
   */
  public final ArrayList items = new ArrayList();
  public final ItemDiffCallback viewHolderFactory = new ItemDiffCallback();
  /**
   * One instance is shared by every icon row and ItemHolder row made in onCreateViewHolder.
   */
  public final ItemClickListener itemClickListener;
  /**
   * One instance is shared by every switch row.
   */
  public final ItemCheckListener switchChangeListener;
  /**
   * While this is null, clicks do nothing, and a switch change only updates the item's checked
   * flag.
   */
  public AdapterListener fragmentHolder;

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(final int position) {
    // The stored viewType is returned unchanged, so onCreateViewHolder accepts only 1, 2 and 3;
    // any other value ends in an IllegalStateException.
    return ((GenericValueItem) items.get(position)).viewType;
  }

  @Override
  public DividerItemDecoration.ItemSize getItemSize(final RecyclerView parent, final int itemPosition) {
    // -1 stands for "no previous item" and matches no row kind.
    int previousViewType = -1;
    if (itemPosition != RecyclerView.NO_POSITION) {
      if (itemPosition != 0) {
        previousViewType = ((GenericValueItem) this.items.get(itemPosition - 1)).viewType;
      }
      // Example: for types 1, 1, 2, position 0 is SMALL because it is first, and positions 1 and 2
      // are SMALL because each follows a switch row; a type-2 row after another type-2 row gets
      // null.
      if (itemPosition == 0 || previousViewType == 1) {
        return DividerItemDecoration.ItemSize.SMALL;
      }
    }
    // null is returned for NO_POSITION and for rows that don't follow a switch row.
    return null;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Dispatch uses the holder's own type, which onCreateViewHolder fixed, so the item value must
    // match it: an ActionItem for 2, an ItemHolder.Model for 3 and a CheckedItem for 1.
    int itemViewType = holder.getItemViewType();
    if (itemViewType == 2) {
      ActionItem value = (ActionItem) ((GenericValueItem) items.get(position)).value;
      final IconRowHolder iconRowHolder = (IconRowHolder) holder;
      iconRowHolder.title.setText(value.title);
      iconRowHolder.icon.setImageResource(value.iconRes);
    } else if (itemViewType == 3) {
      ((ItemHolder) holder).bind((ItemHolder.Model) ((GenericValueItem) items.get(position)).value);
    } else if (itemViewType == 1) {
      GenericValueItem item = (GenericValueItem) items.get(position);
      CheckableItemHolder.CheckedItem checkedItem = (CheckableItemHolder.CheckedItem) item.value;
      final CheckableItemHolder checkableHolder = (CheckableItemHolder) holder;
      checkableHolder.bind(checkedItem.title, checkedItem.checked);
      // This is set on every bind because holders are recycled, and a reused holder would
      // otherwise keep the previous item's enabled state.
      checkableHolder.setAllEnabled(item.enabled);
    } else {
      throw new IllegalStateException("Unknown viewType");
    }
  }

  @Override
  public boolean isDividerAfter(final RecyclerView parent, final int itemPosition) {
    if (itemPosition != RecyclerView.NO_POSITION) {
      int viewType;
      // Positions past the end of the list are treated as no row and get no divider.
      if (itemPosition < items.size()) {
        viewType = ((GenericValueItem) items.get(itemPosition)).viewType;
      } else {
        viewType = -1;
      }

      // Only switch rows get a divider after them; icon rows and ItemHolder rows don't.
      if (viewType == 1) {
        return true;
      }
    }

    return false;
  }

  @Override
  public DividerItemDecoration.DecorationStyle getDividerType(final RecyclerView parent) {
    return DividerItemDecoration.DecorationStyle.DIVIDER;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // Text size and icon tint come from resources and are set once when the holder is created,
    // because they don't differ between items.
    if (viewType == 2) {
      final IconRowHolder iconRowHolder = IconRowHolder.create(parent, itemClickListener);
      // getDimension returns pixels, which is why the text size below uses COMPLEX_UNIT_PX.
      float dimension = iconRowHolder.itemView.getResources().getDimension(2131165637);
      iconRowHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
      ImageView icon = iconRowHolder.icon;
      ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(icon.getContext(), 2131099757)));
      return iconRowHolder;
    } else if (viewType == 3) {
      return ItemHolder.Factory.INSTANCE.createWithMargins(parent, itemClickListener);
    } else if (viewType == 1) {
      final CheckableItemHolder checkableHolder = CheckableItemHolder.createWithMargins(parent, switchChangeListener);
      float dimension = parent.getResources().getDimension(2131165632);
      TextView titleView = checkableHolder.titleView;
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
      // Titles may wrap to several lines, so long switch labels are not cut off.
      titleView.setSingleLine(false);
      return checkableHolder;
    } else {
      throw new IllegalStateException("Unknown viewType");
    }
  }

  public SettingsAdapter() {
    this.itemClickListener = new ItemClickListener() {
      @Override
      public void onItemClick(int position, View view) {
        // NO_POSITION comes from a row that has already left the adapter, and indexing items with
        // it would throw.
        if (position != RecyclerView.NO_POSITION) {
          if (fragmentHolder != null) {
            int itemViewType = ((GenericValueItem) items.get(position)).viewType;
            // Switch rows are ignored here because their changes arrive through
            // switchChangeListener.
            if (itemViewType == 2 || itemViewType == 3) {
              // The first id is the action key that SettingsPresenter.updateItems sets: 7, 2, 8
              // and 3 are its four icon rows, and any other id does nothing.
              final int viewId = ((GenericValueItem) items.get(position)).ids[0];
              SettingsFragment fragment = fragmentHolder.fragment;

              if (viewId == 7) {
                SettingsPresenter presenter = fragment.presenter;
                NotificationsSettingsFragment notificationsFragment = new NotificationsSettingsFragment();
                Bundle args = new Bundle();
                args.putString("class_name", NotificationsSettingsFragment.class.getName());
                notificationsFragment.setArguments(args);
                presenter.router.navigateToFragment(notificationsFragment);
              } else if (viewId == 2) {
                SettingsPresenter presenter = fragment.presenter;
                // The child screen is built from its class name through MainNavigator, and the
                // same name is placed in its class_name argument.
                app.ui.BaseFragment childFragment = MainNavigator.fragment("children.ChildFragment");
                Bundle args = new Bundle();
                args.putString("class_name", "children.ChildFragment");
                childFragment.setArguments(args);
                presenter.router.navigateToFragment(childFragment);
              } else if (viewId == 8) {
                SettingsPresenter presenter = fragment.presenter;
                File sharedFile = presenter.httpLoggingStore.logFile;
                // If the log file doesn't exist, the click is dropped without any message.
                if (!sharedFile.exists()) return;
                presenter.getViewState().shareFile(sharedFile);
              } else if (viewId == 3) {
                Bundle args = new Bundle();
                args.putCharSequence("message_string", fragment.getString(2131821511));
                args.putBoolean("double_button", true);
                args.putString("positive_text", fragment.getString(2131820641));
                args.putString("negative_text", fragment.getString(2131820612));
                // The id argument ties the dialog's result to SettingsFragment.REQUEST_CODE.
                args.putInt("id", SettingsFragment.REQUEST_CODE);
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setArguments(args);
                dialog.show(fragment.requireFragmentManager(), "MessageDialog");
              }
            }
          }
        }
      }
    };
    this.switchChangeListener = new ItemCheckListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position, long id) {
        if (position != RecyclerView.NO_POSITION) {
          // The checked flag is updated first, even when no fragment is attached, so a later
          // rebind of this item shows the user's choice.
          CheckableItemHolder.CheckedItem value = (CheckableItemHolder.CheckedItem) ((GenericValueItem) items.get(position)).value;
          value.checked = isChecked;
          int viewId = ((GenericValueItem) items.get(position)).ids[0];
          if (fragmentHolder != null) {
            SettingsFragment fragment = fragmentHolder.fragment;
            if (viewId == 1) {
              SettingsPresenter presenter = fragment.presenter;
              // commit writes synchronously, so updateItems rebuilds the list from the value just
              // stored.
              presenter.settings.preferences.edit().putBoolean("pref_web_component", isChecked).commit();
              presenter.updateItems();
            } else if (viewId == 5) {
              SettingsPresenter presenter = fragment.presenter;
              MainNavigator router = presenter.router;

              // Turning the lock on opens the PIN screen in enable mode. Turning it off asks
              // first, and pinCodeRequestId sends the answer to the presenter's pinCodeListener.
              if (isChecked) {
                router.navigateTo(new LockPinIntent(PinMode.LOCK_ENABLE));
              } else {
                Bundle args = new Bundle();
                args.putString("id_string", SettingsPresenter.pinCodeRequestId);
                args.putCharSequence("message_string", "Будет отключена защита входа. Продолжить?");
                args.putBoolean("double_button", true);
                args.putBoolean("cancel_event", true);
                Context context = presenter.context;
                args.putString("positive_text", context.getString(2131820597));
                args.putString("negative_text", context.getString(2131820589));
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setArguments(args);
                router.showDialog(dialog);
              }
            } else if (viewId == 6) {
              // forced is false here, so turning offline mode on shows the explanation dialog
              // first, while turning it off goes straight to the interactor.
              fragment.presenter.setOfflineMode(isChecked, false);
            }
          }
        }
      }
    };
  }
}

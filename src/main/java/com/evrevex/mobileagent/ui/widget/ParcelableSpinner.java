/*
 * Shows one chosen Parcelable item in a text view that cannot be typed into, and keeps the items,
 * selectable flags, title and choice across recreation through a Bundle. setItems stores the list,
 * marks every item selectable and installs a click handler that names the items through the
 * ItemSource and opens a ListPickerDialog tagged with the base key plus a suffix. The dialog
 * reports a position to selectionListener, which stores the item, tells the ItemSource and the
 * result listener, and redraws. saveState and restoreState build their keys from the same suffix,
 * and restoreState also hands the listener to a picker dialog that survived recreation.
 */
package com.evrevex.mobileagent.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import eb.SpinnerOpenClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import o5.SelectionFragment.ItemSelectionCallbacks;

import u5.ListPickerDialog;
import u5.ListPickerDialog.PickListener;

public class ParcelableSpinner<T extends Parcelable> extends AppCompatTextView implements View.OnClickListener {
    private static final String key = "parcelable_spinner";
    public static final String titleKey = key.concat("_title");
    public static final String dataKey = key.concat("_data");
    public static final String selectedDataKey = key.concat("_selected_data");
    /**
     * Unlike the other keys, this one is used without a suffix in both saveState and restoreState.
     */
    public static final String selectableItemsKey = key.concat("_selectable_items");

    public ItemSource<T> itemSource;
    public OnResultListener<T> resultListener;
    public View.OnClickListener clickListener;

    public CharSequence loadingText;
    public CharSequence emptyText;
    public CharSequence errorText;

    public String title;
    public List<T> items;
    /**
     * Holds one flag per item; setItems sets them all to true.
     */
    public List<Boolean> selectableItems;

    public T result;

    public ParcelableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setInputType(InputType.TYPE_NULL);
        setFocusable(false);
        setOnClickListener(this);
    }

    public final void restoreState(FragmentManager fm, Bundle savedInstanceState, String suffix) {
        if (savedInstanceState != null) {
            List<T> savedItems =
                    savedInstanceState.getParcelableArrayList(dataKey.concat(suffix));
            List<Boolean> stateSelectableItems =
                    (List<Boolean>) savedInstanceState.getSerializable(selectableItemsKey);
            String stateTitle = savedInstanceState.getString(titleKey.concat(suffix));
            // With no saved flags, setItems rebuilds them as all true along with its own click
            // handler; with saved flags, the fields are restored directly and
            // SpinnerOpenClickListener receives the flags.
            if (CollectionUtils.isEmpty(stateSelectableItems)) {
                setItems(stateTitle, savedItems, fm, suffix);
            } else {
                title = stateTitle;
                items = savedItems;
                selectableItems = stateSelectableItems;
                // Without saved items, the click handler and state are left as they were.
                if (savedItems != null) {
                    clickListener = new SpinnerOpenClickListener(this, fm, stateTitle,
                            stateSelectableItems, suffix);
                    setState(State.NORMAL);
                }
            }

            // Restores the choice last, which also redraws the field and notifies the result
            // listener.
            setResult(savedInstanceState.getParcelable(selectedDataKey.concat(suffix)));
        }
        // Reattach to a picker dialog that survived recreation
        ListPickerDialog dialog = (ListPickerDialog) fm.findFragmentByTag(key.concat(suffix));
        if (dialog != null) {
            dialog.pickListener = selectionListener;
        }
    }

    public final void saveState(Bundle outState, String suffix) {
        if (outState == null) {
            return;
        }
        outState.putString(titleKey.concat(suffix), title);
        outState.putParcelable(selectedDataKey.concat(suffix), result);
        outState.putSerializable(selectableItemsKey, (Serializable) selectableItems);
        // The list is copied into an ArrayList because the Bundle call requires one; null items
        // are saved as an empty list, which restoreState reads back as a non-null empty list.
        outState.putParcelableArrayList(
                dataKey.concat(suffix), items != null ? new ArrayList<>(items) : new ArrayList<>());
    }

    public final void setStatusTexts(CharSequence loadingText, CharSequence emptyText, CharSequence errorText) {
        setLoadingText(loadingText);
        setEmptyText(emptyText);
        setErrorText(errorText);
        setState(State.EMPTY);
    }

    public final void setItems(String title, List<T> items, FragmentManager fm, String suffix) {
        this.items = items;
        // A new flag list is built on each call, with one true per item, or left empty when items
        // is null.
        this.selectableItems = new ArrayList<>();
        // With null items, the previous click handler and state are kept.
        if (items != null) {
            for (T item : this.items) {
                this.selectableItems.add(true);
            }

            clickListener = v -> {
                // Items are read when the user taps, not when setItems ran, so later changes to
                // the field show up in the dialog.
                List<T> localItems = ParcelableSpinner.this.items;
                String[] values = new String[localItems.size()];

                // Without an ItemSource there are no names, so a tap opens nothing.
                if (itemSource != null){
                    for (int i = 0; i < localItems.size(); i++) {
                        values[i] = itemSource.getItemName(localItems.get(i));
                    }
                    ListPickerDialog dialog = ListPickerDialog.newInstance(title, values, selectionListener);
                    // The tag is the base key plus the suffix, the same tag restoreState looks up
                    // to reattach the listener.
                    dialog.show(fm, key.concat(suffix == null ? "" : suffix));
                }

            };
            setState(State.NORMAL);
        }
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener localClickListener = clickListener;
        if (localClickListener != null) {
            localClickListener.onClick(v);
        }
    }

    public final PickListener selectionListener = i -> {
        // Positions outside the current list are ignored, as are picks with no item source or no
        // list.
        if (itemSource == null || items == null || items.size() <= i) {
            return;
        }
        // For example, with items X, Y, Z a pick at position 2 stores Z, and then the item source
        // and the result listener both receive Z.
        result = items.get(i);
        itemSource.onItemSelected(result);
        if (resultListener != null) {
            ((ItemSelectionCallbacks) resultListener).setResult(result);
        }
        setState(State.NORMAL);
    };

    /**
     * Unlike a pick, this does not call the item source's onItemSelected, but it does pass the
     * value, null included, to the result listener.
     */
    public void setResult(T result) {
        this.result = result;
        if (result != null) {
            setState(State.NORMAL);
        } else {
            setState(State.EMPTY);
        }

        if (resultListener != null) {
            ((ItemSelectionCallbacks) resultListener).setResult(result);
        }
    }

    public void setState(State state) {
        // The normal state shows the item's name from the item source under the empty hint, and
        // disables the field when no item source is set.
        if (state == State.NORMAL) {
            if (itemSource != null) {
                setHint(emptyText);
                if (result != null) {
                    setText(itemSource.getItemName(result));
                } else {
                    setText(null);
                }
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        } else if (state == State.LOADING) {
            setHint(loadingText);
            setText(null);
            setEnabled(false);
        } else if (state == State.EMPTY) {
            setHint(emptyText);
            setText(null);
            setEnabled(true);
        } else if (state == State.ERROR) {
            setHint(errorText);
            setText(null);
            setEnabled(false);
        }
    }

    private void setLoadingText(CharSequence loadingText) {
        this.loadingText = loadingText;
    }

    private void setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
    }

    private void setErrorText(CharSequence errorText) {
        this.errorText = errorText;
    }

    public T getResult() {
        return result;
    }

    public void setCallbacks(ItemSource<T> itemSource) {
        this.itemSource = itemSource;
    }

    public void setOnSetResultListener(OnResultListener<T> resultListener) {
        this.resultListener = resultListener;
    }

    public void setOnSpinnerClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public enum State {
        NORMAL,
        LOADING,
        EMPTY,
        ERROR
    }

    public interface ItemSource<T> {
        String getItemName(T item);

        void onItemSelected(T result);
    }

    /**
     * Declares no methods; notifications reach it through ItemSelectionCallbacks.
     */
    public interface OnResultListener<T> {
    }

    /**
     * The order screen's callbacks (its names for {@link ItemSource}): the title an item shows, and
     * the item a user picks.
     */
    public interface Callbacks extends ItemSource {
        /**
         * Supplies the names; picks arrive through onResult. Both are reached via the default
         * methods below.
         */
        String getTitle(Object item);

        void onResult(Object result);

        /**
         * Routes the ItemSource name request to getTitle.
         */
        @Override
        default String getItemName(Object item) {
            return getTitle(item);
        }

        @Override
        default void onItemSelected(Object result) {
            onResult(result);
        }
    }

    /** Other names the order screen's steps give {@link #setItems}. */
    public final void show(String title, List<T> items, FragmentManager fm, String suffix) {
        setItems(title, items, fm, suffix);
    }

    public final void setup(String title, List<T> items, FragmentManager fm, String suffix) {
        setItems(title, items, fm, suffix);
    }

    /** The order screen's name for {@link #setStatusTexts}: the hint, then loading and error texts. */
    public final void setPlaceholders(CharSequence emptyText, CharSequence loadingText, CharSequence errorText) {
        // The empty text comes first here but is passed second, matching the order setStatusTexts
        // expects.
        setStatusTexts(loadingText, emptyText, errorText);
    }
}

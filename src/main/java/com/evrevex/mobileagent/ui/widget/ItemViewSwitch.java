/*
 * A row with a title, a text line and a SwitchCompat, whose Checkable methods all go to the
 * switch, while a click on the row goes to a toggle listener. The constructor reads
 * itemViewSwitchAttrs, fills the text views and sets the initial state before attaching listeners.
 * Saved state works as in ItemViewCheckbox: children are frozen into a private SparseArray in
 * SwitchSavedState instead of the shared container, so rows with identical child ids don't clash.
 * SwitchCheckedListener reports an int item id together with the checked state.
 */
package com.evrevex.mobileagent.ui.widget;

import app.work.Styleables;

import controls.BaseItemLayout;
import app.widget.controls.ItemViewSwitchToggleListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class ItemViewSwitch extends BaseItemLayout implements Checkable {

    public final SwitchCompat switchView;
    public final TextView titleView;
    public final TextView textView;
    /**
     * Stored for other code to read; this class never calls it.
     */
    public SwitchCheckedListener checkedListener;

    public ItemViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969095);
        View.inflate(context, 2131493040, this);
        this.titleView = this.findViewById(android.R.id.text1);
        this.textView = this.findViewById(android.R.id.text2);
        this.switchView = this.findViewById(2131297079);
        // Indexes point into Styleables.itemViewSwitchAttrs: 3 title, 1 text, 0 checked (default
        // false), 2 text visible (default true).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.itemViewSwitchAttrs, 0, 0);
        String title = a.getString(3);
        String text = a.getString(1);
        boolean checked = a.getBoolean(0, false);
        boolean textVisible = a.getBoolean(2, true);
        if (!textVisible) {
            this.textView.setVisibility(View.GONE);
        }

        // Recycling here is fine because every value has already been copied into locals.
        a.recycle();
        if (title != null) {
            this.setTitle(title);
        }

        if (text != null) {
            this.setText(text);
        }

        // The initial state is set before the switch listener is attached, so the value from XML
        // does not fire a change event.
        this.setChecked(checked);
        this.switchView.setOnCheckedChangeListener(new ItemViewSwitchCheckedListener(this));
        this.setOnClickListener(new ItemViewSwitchToggleListener(this));
    }

    public void setOnCheckedChangeListener(SwitchCheckedListener listener) {
        checkedListener = listener;
    }

    @Override
    public final boolean isChecked() {
        return this.switchView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Children are skipped here and restored from this row's own array in
        // onRestoreInstanceState.
        this.dispatchThawSelfOnly(container);
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        this.dispatchFreezeSelfOnly(container);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState in this class.
        ItemViewSwitch.SwitchSavedState savedState = (ItemViewSwitch.SwitchSavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());

        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).restoreHierarchyState(savedState.childStates);
        }

    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ItemViewSwitch.SwitchSavedState ss = new ItemViewSwitch.SwitchSavedState(superState);
        // A fresh array for each save, keyed by the children's ids, so every row keeps its own
        // switch and text state.
        ss.childStates = new SparseArray();

        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).saveHierarchyState(ss.childStates);
        }

        return ss;
    }

    @Override
    public final void toggle() {
        this.switchView.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only this view and the switch change; the title and text views keep their enabled state.
        this.switchView.setEnabled(enabled);
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }

    public void setTextVisibility(int visibility) {
        this.textView.setVisibility(visibility);
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public static final class SwitchSavedState extends BaseSavedState {
        /**
         * ClassLoaderCreator lets the reader pass a class loader for the nested parcelables; the
         * overload without a loader passes null.
         */
        public static final Parcelable.ClassLoaderCreator<ItemViewSwitch.SwitchSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ItemViewSwitch.SwitchSavedState>() {
            @Override
            public final ItemViewSwitch.SwitchSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new ItemViewSwitch.SwitchSavedState(parcel, classLoader);
            }

            @Override
            public final ItemViewSwitch.SwitchSavedState[] newArray(int size) {
                return new ItemViewSwitch.SwitchSavedState[size];
            }

            @Override
            public final ItemViewSwitch.SwitchSavedState createFromParcel(Parcel parcel) {
                return new ItemViewSwitch.SwitchSavedState(parcel, null);
            }
        };
        public SparseArray childStates;

        public SwitchSavedState(Parcel parcel, ClassLoader classLoader) {
            super(parcel);
            // Reads in the same order writeToParcel writes: the superclass state first, then the
            // child array.
            this.childStates = parcel.readSparseArray(classLoader);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(this.childStates);
        }

        public SwitchSavedState(Parcelable superState) {
            super(superState);
        }
    }

    public interface SwitchCheckedListener {
        void onCheckedChanged(int itemId, boolean checked);
    }
}

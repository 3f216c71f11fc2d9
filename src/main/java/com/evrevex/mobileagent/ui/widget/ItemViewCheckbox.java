/*
 * A row with a title and a CheckBox whose Checkable methods all go to the checkbox, and a click on
 * the whole row goes to a toggle listener. State saving is kept inside the row: the dispatch
 * overrides freeze and thaw only this view, and onSaveInstanceState gathers the children's states
 * into a SparseArray of its own carried in CheckboxSavedState. This keeps several rows with
 * identical child ids from overwriting each other's entries in the screen-wide container.
 */
package com.evrevex.mobileagent.ui.widget;

import android.view.Gravity;
import app.work.Styleables;

import app.widget.controls.ItemViewCheckboxListener;
import app.widget.controls.ItemViewCheckboxToggleListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewCheckbox extends RelativeLayout implements Checkable {

    public final CheckBox checkBox;
    public final TextView titleView;
    /**
     * Stored for other code to read; this class never calls it.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ItemViewCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969089);
        this.setGravity(Gravity.TOP | Gravity.LEFT);
        inflate(context, 2131493036, this);
        this.titleView = this.findViewById(android.R.id.text1);
        this.checkBox = this.findViewById(2131296426);

        // Indexes point into Styleables.itemViewCheckboxAttrs: 2 is the title and 0 the checked
        // state, which defaults to false.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.itemViewCheckboxAttrs, 2130969089, 0);
        String title = a.getString(2);
        boolean checked = a.getBoolean(0, false);
        if (title != null) {
            this.setTitle(title);
        }

        // The initial state is set before the checkbox listener is attached, so the value from XML
        // does not fire a change event.
        this.setChecked(checked);
        a.recycle();
        this.checkBox.setOnCheckedChangeListener(new ItemViewCheckboxListener(this));
        this.setOnClickListener(new ItemViewCheckboxToggleListener(this));
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public final boolean isChecked() {
        return this.checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    public void setTitle(int resource) {
        this.titleView.setText(resource);
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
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
        ItemViewCheckbox.CheckboxSavedState savedState = (ItemViewCheckbox.CheckboxSavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());

        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).restoreHierarchyState(savedState.childStates);
        }

    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ItemViewCheckbox.CheckboxSavedState ss = new ItemViewCheckbox.CheckboxSavedState(superState);
        // A fresh array for each save, keyed by the children's ids, so every row carries its
        // children's state separately.
        ss.childStates = new SparseArray();

        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).saveHierarchyState(ss.childStates);
        }

        return ss;
    }

    @Override
    public final void toggle() {
        this.checkBox.toggle();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public static final class CheckboxSavedState extends BaseSavedState {
        /**
         * ClassLoaderCreator lets the reader pass a class loader for the nested parcelables; the
         * overload without a loader passes null.
         */
        public static final Parcelable.ClassLoaderCreator<ItemViewCheckbox.CheckboxSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ItemViewCheckbox.CheckboxSavedState>() {
            @Override
            public final ItemViewCheckbox.CheckboxSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new ItemViewCheckbox.CheckboxSavedState(parcel, classLoader);
            }

            @Override
            public final ItemViewCheckbox.CheckboxSavedState[] newArray(int size) {
                return new ItemViewCheckbox.CheckboxSavedState[size];
            }

            @Override
            public final ItemViewCheckbox.CheckboxSavedState createFromParcel(Parcel parcel) {
                return new ItemViewCheckbox.CheckboxSavedState(parcel, null);
            }
        };
        public SparseArray childStates;

        public CheckboxSavedState(Parcel parcel, ClassLoader classLoader) {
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

        public CheckboxSavedState(Parcelable superState) {
            super(superState);
        }
    }
}

/*
 * Shows a row with a title, a subtitle and a checkbox, and reports checkbox changes to an
 * ItemCheckListener with the row's adapter position and item id. Tapping the row toggles an
 * enabled checkbox, which fires onCheckedChanged, so both paths end in one listener call. bind
 * sets the checked state without notifying the listener. CheckedItem pairs a title and a checked
 * flag with an optional dictionary model.
 */
package app.ui.holders;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemCheckListener;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel;
import com.evrevex.mobileagent.util.ViewUtils;

public final class CheckableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * May be null; both callbacks check it before calling.
     */
    public final ItemCheckListener listener;
    public final CompoundButton checkBox;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The layout must contain ids checkbox, text1 and text2; if the checkbox is missing,
     * registering the listener below throws.
     */
    public CheckableItemHolder(final View itemView, final ItemCheckListener listener) {
        super(itemView);
        this.listener = listener;
        checkBox = itemView.findViewById(R.id.checkbox);
        titleView = itemView.findViewById(android.R.id.text1);
        subtitleView = itemView.findViewById(android.R.id.text2);
        itemView.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
    }

    public static CheckableItemHolder create(@LayoutRes int layout, ViewGroup parent, ItemCheckListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new CheckableItemHolder(root, listener);
    }

    /**
     * Like create with the fixed margins layout, but sets the left and right margins to
     * margin_half and keeps the layout's own top and bottom margins. The cast works because
     * RecyclerView's LayoutParams extend MarginLayoutParams.
     */
    public static CheckableItemHolder createWithMargins(ViewGroup parent, ItemCheckListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_title_one_check_with_margins, parent, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        Resources r = parent.getContext().getResources();
        params.setMargins(r.getDimensionPixelSize(R.dimen.margin_half),
                params.topMargin,
                r.getDimensionPixelSize(R.dimen.margin_half),
                params.bottomMargin);
        root.setLayoutParams(params);
        return new CheckableItemHolder(root, listener);
    }

    public void bind(CharSequence title, boolean checked) {
        // The listener is detached while the state is set, so rebinding a recycled row does not
        // report a change the user never made.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
        titleView.setText(title);
        // bind always passes false for the subtitle through ViewUtils, so callers that use the
        // subtitle must set it after bind.
        ViewUtils.setVisibleWithLayout(subtitleView, false);
    }

    /**
     * Disables the row and each child together; if the checkbox stayed enabled, it could still be
     * tapped directly.
     */
    public void setAllEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked, getAdapterPosition(), getItemId());
        }
    }

    @Override
    public final void onClick(View v) {
        // A disabled checkbox is not toggled. toggle fires onCheckedChanged above, which notifies
        // the listener.
        if (checkBox.isEnabled()) {
            checkBox.toggle();
        }
    }

    /**
     * Equality and hash use title, checked and model. Changing checked on an item already used as
     * a HashSet or HashMap key therefore changes its hash.
     */
    public static final class CheckedItem<T> {
        public DictionaryItemModel model;
        public final String title;
        public boolean checked;

        public CheckedItem(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CheckedItem<?> that = (CheckedItem<?>) o;

            if (checked != that.checked) return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            // A null model equals only a null model; otherwise DictionaryItemModel.equals decides.
            if (model != null) {
                return model.equals(that.model);
            } else {
                return that.model == null;
            }
        }

        @Override
        public int hashCode() {
            // Example: title "A" (hash 65), checked, null model gives 65*31+1=2016, then
            // 2016*31+0=62496.
            int result = title != null ? title.hashCode() : 0;
            result = 31 * result + (checked ? 1 : 0);
            result = 31 * result + (model != null ? model.hashCode() : 0);
            return result;
        }
    }
}

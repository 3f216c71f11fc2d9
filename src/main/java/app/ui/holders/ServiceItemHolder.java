/*
 * A row with an icon, title, subtitle and checkbox. Check changes go to an ItemCheckListener with
 * the adapter position and item id, and tapping the row toggles an enabled checkbox. Views and
 * listener are public fields set by whoever builds the holder. ServiceKey describes one row and is
 * compared by title, view type, checkability and id.
 */
package app.ui.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemCheckListener;

public final class ServiceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_TYPE = 0;

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public CompoundButton checkBox;
    /**
     * May stay null; onCheckedChanged then does nothing.
     */
    public ItemCheckListener listener;

    public ServiceItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked, getAdapterPosition(), getItemId());
        }
    }

    @Override
    public final void onClick(View v) {
        // checkBox must be assigned before the first click, since it is read here without a null
        // check.
        if (checkBox.isEnabled()) {
            checkBox.toggle();
        }
    }

    /**
     * equals and hashCode ignore level, so two keys that differ only in level are equal and hash
     * alike.
     */
    public static final class ServiceKey<T> {
        public String title;
        public int viewType;
        public boolean checkable;
        public Integer id;
        /** The icon's drawable resource; 0 for none. */
        public int level;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ServiceKey<?> that = (ServiceKey<?>) o;

            if (viewType != that.viewType) return false;
            if (checkable != that.checkable) return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            return id != null ? id.equals(that.id) : that.id == null;
        }

        @Override
        public int hashCode() {
            int result = title != null ? title.hashCode() : 0;
            // Example: title "A" (65), viewType 2, not checkable, null id gives 65*961+2=62467,
            // then 62467*31+0=1936477, then 1936477*31+0=60030787.
            result = 961 * result + viewType;
            result = 31 * result + (checkable ? 1 : 0);
            result = 31 * result + (id != null ? id.hashCode() : 0);
            return result;
        }
    }
}

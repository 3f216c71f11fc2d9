/*
 * Holds a titled pie chart with a legend and a divider, all public slots set by its creator along
 * with the click listener. Clicks reaching `onClick` forward the adapter position to the listener.
 * `PieSection` groups a title, a slice list and an optional stats key as a value object.
 */
package app.ui.holders;

import app.ui2.ItemClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.charts.PieChart;
import com.evrevex.mobileagent.io.model.SummaryStatsKey;

import java.util.ArrayList;

public final class PieChartHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public ViewGroup legend;
    public View divider;
    public PieChart chart;
    public ItemClickListener clickListener;
    public TextView title;

    /**
     * Equality compares `title` and `statsKey` null-aware and `slices` by list equality; `slices`
     * must not be null because `equals` and `hashCode` call it directly. `statsKey` is mutable and
     * part of the hash, so changing it after storing a section in a hash set hides that entry.
     */
    public static final class PieSection<T> {
        public final ArrayList<T> slices;
        public SummaryStatsKey statsKey;
        public final String title;

        public PieSection(String title, ArrayList<T> slices) {
            this.title = title;
            this.slices = slices;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (PieSection.class != obj.getClass()) {
                return false;
            }
            PieSection pieSection = (PieSection) obj;
            String str = this.title;
            String str2 = pieSection.title;
            if (str != null ? str.equals(str2) : str2 == null) {
                return this.slices.equals(pieSection.slices) && (this.statsKey != null ? this.statsKey.equals(pieSection.statsKey) : pieSection.statsKey == null);
            }
            return false;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            String str = this.title;
            // The hash is `(titleHash*31 + slicesHash)*31 + keyHash`, with null fields counting as
            // 0.
            return ((((str != null ? str.hashCode() : 0) * 31) + this.slices.hashCode()) * 31) + (this.statsKey != null ? this.statsKey.hashCode() : 0);
        }
    }

    public PieChartHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        ItemClickListener listener = this.clickListener;
        if (listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }
}

/*
 * Holds rows of the layout named by `LAYOUT`, with public icon and text slots for its creator to
 * fill; the constructor sets no views and `onClick` ignores clicks. `TextPairItem` is a mutable
 * value type holding a title, a subtitle and a count.
 */
package app.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextIconHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    /** The row's layout (item_service_rule: text1, text2 and icon). */
    public static final int LAYOUT = 2131493145;
    public ImageView icon;
    public TextView primaryText;
    public TextView secondaryText;

    /**
     * All three fields are mutable and used by `equals` and `hashCode`, so changing an item after
     * using it as a hash key hides that entry; equality checks `count` first, then `title` and
     * `subtitle` null-aware.
     */
    public static final class TextPairItem {
        public int count;
        public String subtitle;
        public String title;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (TextPairItem.class != obj.getClass()) {
                return false;
            }
            TextPairItem textPairItem = (TextPairItem) obj;
            if (this.count != textPairItem.count) {
                return false;
            }
            if (this.title != null ? this.title.equals(textPairItem.title) : textPairItem.title == null) {
                return this.subtitle != null ? this.subtitle.equals(textPairItem.subtitle) : textPairItem.subtitle == null;
            }
            return false;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // For example, a null title and subtitle with count 4 give `(0*31 + 0)*31 + 4`, which
            // is 4.
            int hashCode = (this.title != null ? this.title.hashCode() : 0) * 31;
            return ((hashCode + (this.subtitle != null ? this.subtitle.hashCode() : 0)) * 31) + this.count;
        }
    }

    public TextIconHolder2(View view) {
        super(view);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}

/*
 * Shows a row with a single button whose text and enabled state come from a `ButtonModel`.
 * `create` inflates the caller's layout, finds the button under `android.R.id.button1` and makes
 * the holder the button's click handler. Clicks are forwarded with the adapter position to the
 * listener. `setHeight` overrides the row's height in place.
 */
package app.ui.holders;

import app.ui2.ItemClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView button;
    public ItemClickListener listener;

    /**
     * Value object whose `equals` and `hashCode` compare the text (null-aware) and the enabled
     * flag, so two models with the same text and state count as equal.
     */
    public static final class ButtonModel {
        public final boolean enabled;
        public final String text;

        public ButtonModel(String text, boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (ButtonModel.class != obj.getClass()) {
                return false;
            }
            ButtonModel buttonModel = (ButtonModel) obj;
            if (this.enabled != buttonModel.enabled) {
                return false;
            }
            return this.text != null ? this.text.equals(buttonModel.text) : buttonModel.text == null;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // The hash is the text's hash times 31, plus 1 when enabled; for example, null text
            // and enabled gives 1.
            return (((this.text != null ? this.text.hashCode() : 0) * 31) + (this.enabled ? 1 : 0));
        }
    }

    public ButtonHolder(View view) {
        super(view);
    }

    /**
     * Use this rather than the bare constructor, which leaves `button` and `listener` null, so a
     * later `bind` would fail on the null button.
     */
    public static ButtonHolder create(ViewGroup viewGroup, int layoutResId, ItemClickListener itemClickListener) {
        ButtonHolder buttonHolder = new ButtonHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
        buttonHolder.listener = itemClickListener;
        buttonHolder.button = buttonHolder.itemView.findViewById(android.R.id.button1);
        buttonHolder.button.setOnClickListener(buttonHolder);
        return buttonHolder;
    }

    public final void bind(ButtonModel buttonModel) {
        this.button.setText(buttonModel.text);
        this.button.setEnabled(buttonModel.enabled);
    }

    /**
     * Only the height of the existing layout params changes; inflating with a parent in `create`
     * is what gives the item view those params.
     */
    public final void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        layoutParams.height = height;
        this.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            this.listener.onItemClick(adapterPosition, view);
        }
    }
}

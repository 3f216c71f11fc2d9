/*
 * Text item for any CharSequence; the SpannableStringBuilder constructor fixes view type 2.
 */
package app.ui.item;

import android.text.SpannableStringBuilder;

/**
 * Универсальный элемент для отображения текста
 * с информацией о форматировании.
 */
public final class SpannableItem extends BaseItem {

    public final CharSequence text;

    public SpannableItem(SpannableStringBuilder text) {
        super(2);
        this.text = text;
    }

    public SpannableItem(int viewType, CharSequence text) {
        super(viewType);
        this.text = text;
    }

    /**
     * this(null) matches the only one-argument constructor, giving view type 2 and a null text.
     */
    public SpannableItem() {
        this(null);
    }

}

/*
 * Per-child layout values that a flex container reads: size with min and max limits, margins,
 * grow, shrink and basis percent, alignment, order and wrap. Only alignSelf and order can be
 * changed through it, and being Parcelable lets it be written to a Parcel.
 */
package flexbox;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getAlignSelf();

    float getFlexBasisPercent();

    float getFlexGrow();

    float getFlexShrink();

    int getHeight();

    int getMarginBottom();

    int getMarginLeft();

    int getMarginRight();

    int getMarginTop();

    int getMaxHeight();

    int getMaxWidth();

    int getMinHeight();

    int getMinWidth();

    int getOrder();

    int getWidth();

    boolean isWrapBefore();

    void setAlignSelf(int alignSelf);

    void setOrder(int order);
}

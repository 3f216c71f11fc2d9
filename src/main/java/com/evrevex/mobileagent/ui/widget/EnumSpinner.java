/*
 * Shows a chosen enum constant in an edit text that cannot be typed into or focused, and opens its
 * chooser through whatever click listener is set. A choice dialog reports a position to
 * selectionListener, which maps it to a constant while skipping any excluded ones, forwards the
 * constant to the callbacks and switches to the normal state. setState alone decides the hint, the
 * text and whether the field is enabled, using the stored status texts, the result and whether
 * callbacks are set.
 */
package com.evrevex.mobileagent.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrevex.mobileagent.io.model.NumberType;

import java.util.ArrayList;
import java.util.List;

import o5.NumberTypeFragment.NumberTypeCallbacks;

import app.dialog.ChoiceDialogFragment;

public class EnumSpinner<T extends Enum<T>> extends AppCompatEditText implements View.OnClickListener {
    private static final String key = "parcelable_spinner_enum";
    /**
     * Built from the base key, so dataKey ends in "_data" and selectedDataKey ends in
     * "_selected_data".
     */
    public static final String dataKey = key.concat("_data");
    public static final String selectedDataKey = key.concat("_selected_data");
    /** The keys the order screen saves the values and the result under (its name for them). */
    public static final String VALUES_KEY = dataKey;
    public static final String RESULT_KEY = selectedDataKey;

    public Callbacks<T> callbacks;
    public View.OnClickListener clickListener;

    public CharSequence loadingText;
    public CharSequence emptyText;
    public CharSequence errorText;

    /**
     * Holds all constants in picker order; dialog positions index into this array, or into it with
     * the excluded constants removed.
     */
    public Enum[] values;
    public T[] excludedItems;

    public T result;

    /**
     * No input type, no cursor and no focus keep the keyboard away, so a tap only reaches onClick.
     */
    public EnumSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setInputType(InputType.TYPE_NULL);
        setFocusable(false);
        setOnClickListener(this);
    }

    public final void setStatusTexts(CharSequence loadingText, CharSequence emptyText, CharSequence errorText) {
        setLoadingText(loadingText);
        setEmptyText(emptyText);
        setErrorText(errorText);
        // After new texts are set, the field resets to the empty hint with no text, whatever was
        // chosen before.
        setState(State.EMPTY);
    }

    @Override
    public final void onClick(View v) {
        // Read once into a local so the check and the call use the same listener.
        View.OnClickListener localClickListener = clickListener;
        if (localClickListener != null) {
            localClickListener.onClick(v);
        }
    }

    public final ChoiceDialogFragment.ItemSelectionListener selectionListener = (i) -> {
        // Nothing happens without callbacks or values, or when the position is past the end of the
        // full array.
        if (callbacks == null || values == null || values.length <= i) {
            return;
        }
        if (excludedItems == null) {
            result = (T) values[i];
        } else {
            // The picked position counts only the constants that are not excluded
            List<T> list = new ArrayList<>();
            // For example, with constants A, B, C, D and B excluded, the list is A, C, D, and
            // position 1 gives C. Each enum constant is a single instance, so the identity check
            // matches it exactly.
            for (T t : (T[]) values) {
                boolean isExclude = false;
                for (T excludeItem : excludedItems) {
                    if (t == excludeItem) {
                        isExclude = true;
                    }
                }
                if (!isExclude) {
                        list.add(t);
                    }
            }
            result = list.get(i);
        }
        ((NumberTypeCallbacks) callbacks).setResult((NumberType) result);
        // In NORMAL the constant's title is shown only when callbacks are set; otherwise the field
        // is disabled.
        setState(State.NORMAL);
    };

    /**
     * A null result returns the field to the empty hint and leaves it enabled.
     */
    public void setResult(T result) {
        this.result = result;
        if (result != null) {
            setState(State.NORMAL);
        } else {
            setState(State.EMPTY);
        }
    }

    public void setState(State state) {
        // In the normal state the field is enabled only when callbacks are set, and then it shows
        // the result's title under the empty hint.
        if (state == State.NORMAL) {
            if (callbacks != null) {
                setHint(emptyText);
                if (result != null) {
                    setText(((NumberType) result).getTitle());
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

    public void setCallbacks(Callbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    public void setExcludeConstants(T[] excludeValue) {
        excludedItems = excludeValue;
    }

    public void setOnSpinnerClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface Callbacks<T> extends NumberTypeCallbacks {
        /** The order screen's callbacks take nothing more than the spinner shows. */
        @Override
        default void setResult(NumberType result) {
        }
    }

    /** The order screen's name for {@link #setStatusTexts}: the hint, then loading and error texts. */
    public final void setPlaceholders(CharSequence emptyText, CharSequence loadingText, CharSequence errorText) {
        // The first argument is passed second, so each text lands in the slot setStatusTexts gives
        // it.
        setStatusTexts(loadingText, emptyText, errorText);
    }

    public enum State {
        NORMAL,
        LOADING,
        EMPTY,
        ERROR
    }
}

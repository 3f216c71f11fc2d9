package widget;

import android.text.InputFilter;

/**
 * The length limit of a person's name fields (first, middle and last name).
 */
public final class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public static final int MAX_LENGTH = 50;

    public MaxLengthInputFilter() {
        super(MAX_LENGTH);
    }
}

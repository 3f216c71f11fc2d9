package input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a sum of money into a field: digits with one decimal separator ('.' or ',') and at most two
 * digits after it. An edit that would break that is refused.
 */
public final class MoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d*([.,]\\d{0,2})?") ? null : "";
    }
}

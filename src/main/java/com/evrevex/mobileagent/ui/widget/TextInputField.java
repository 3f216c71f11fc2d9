/*
 * Text input field that overrides getHint on devices whose manufacturer name contains MEIZU and
 * whose API level is below 28. There it returns the hint held in TextView's private mHint field,
 * read by reflection, in place of the value from the TextInputEditText chain. Everywhere else, or
 * if reflection fails, it returns super.getHint().
 */
package com.evrevex.mobileagent.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Field;

public class TextInputField extends TextInputEditText {

    public TextInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("PrivateApi")
    private CharSequence getSuperHintHack() throws NoSuchFieldException, IllegalAccessException {
        // Looked up on TextView itself because mHint is declared there, not on this subclass.
        Field field = TextView.class.getDeclaredField("mHint");
        field.setAccessible(true);
        return (CharSequence) field.get(this);
    }

    @Override
    public CharSequence getHint() {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        if (manufacturer.contains("MEIZU") && Build.VERSION.SDK_INT < 28) {
            try {
                return getSuperHintHack();
            } catch (Exception ignore) {
                return super.getHint();
            }
        } else {
            return super.getHint();
        }
    }
}

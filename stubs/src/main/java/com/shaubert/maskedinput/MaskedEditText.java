package com.shaubert.maskedinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the masked-input library's MaskedEditText (not served by Maven Central): a text
 * field that shows its input through a mask, where each '#' is a digit slot and every other
 * character is shown as it stands ("+7(9##) ###-##-##"). The text typed into the slots is what
 * getTextFromMask returns and setTextInMask fills in.
 */
public class MaskedEditText extends AppCompatEditText {
    private String mask = "";
    private boolean formatting;
    /** The mask's state: its definition and the digits typed into its slots. */
    public mask.MaskState maskState = new mask.MaskState(new mask.MaskDefinition(""), "");

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    show(slots(s.toString()));
                }
            }
        });
    }

    public void setMask(String mask) {
        String typed = getTextFromMask();
        this.mask = mask != null ? mask : "";
        show(typed);
    }

    /** The characters typed into the mask's slots, without the mask's own characters. */
    public String getTextFromMask() {
        return slots(String.valueOf(getText()));
    }

    /** Fills the mask's slots with the digits of the text, in order. */
    public void setTextInMask(String text) {
        show(slots(text != null ? text : ""));
    }

    /** Reads the slot digits of a text, whether it is shown through the mask or typed bare. */
    private String slots(String text) {
        StringBuilder typed = new StringBuilder();
        int m = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (m < mask.length() && mask.charAt(m) != '#' && mask.charAt(m) == c) {
                m++;
                continue;
            }
            if (!Character.isDigit(c)) {
                continue;
            }
            while (m < mask.length() && mask.charAt(m) != '#') {
                m++;
            }
            if (m < mask.length()) {
                typed.append(c);
                m++;
            }
        }
        return typed.toString();
    }

    private void show(String typed) {
        maskState = new mask.MaskState(new mask.MaskDefinition(mask), typed);
        StringBuilder shown = new StringBuilder();
        int t = 0;
        for (int m = 0; m < mask.length() && t < typed.length(); m++) {
            shown.append(mask.charAt(m) == '#' ? typed.charAt(t++) : mask.charAt(m));
        }
        if (shown.toString().equals(String.valueOf(getText()))) {
            return;
        }
        formatting = true;
        try {
            setText(shown);
            setSelection(shown.length());
        } finally {
            formatting = false;
        }
    }
}

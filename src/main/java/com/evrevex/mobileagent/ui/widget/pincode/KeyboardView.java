/*
 * Numeric keypad that turns key presses into KeyboardCallbacks calls. The constructor inflates the
 * keypad and routes all ten digit keys to onClick, which maps each key id to a number. The
 * nav-back and backspace keys go to their own listener fields. Every handler does nothing while no
 * callbacks are set, and setNavBackIcon swaps the nav-back key's icon.
 */
package com.evrevex.mobileagent.ui.widget.pincode;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.evrevex.mobileagent.R;

public class KeyboardView extends FrameLayout implements View.OnClickListener {

    /**
     * Set through setCallbacks; while it is null, key presses are dropped.
     */
    public KeyboardCallbacks callbacks;

    public final View.OnClickListener navBackClickListener = this::onNavBackClick;
    public final View.OnClickListener backspaceClickListener = this::onBackspaceClick;
    public final View.OnClickListener actionClickListener = this::onActionClick;

    public KeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(2131493051, this);

        // Each id must exist in the inflated layout, or findViewById returns null and the
        // setOnClickListener call below throws.
        int[] buttons = {
                R.id.button1,
                R.id.button2,
                R.id.button3,
                R.id.button4,
                R.id.button5,
                R.id.button6,
                R.id.button7,
                R.id.button8,
                R.id.button9,
                R.id.button0
        };

        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            findViewById(buttons[i]).setOnClickListener(this);
        }

        findViewById(R.id.buttonNavBack).setOnClickListener(navBackClickListener);
        findViewById(R.id.buttonBackspace).setOnClickListener(backspaceClickListener);
    }

    @Override
    public void onClick(final View view) {
        if (callbacks != null) {
            // An id not matched below is ignored.
            int i = view.getId ();

            if (i == R.id.button1) {
                callbacks.onDigit(1);
                return;
            }
            if (i == R.id.button2) {
                callbacks.onDigit(2);
                return;
            }
            if (i == R.id.button3) {
                callbacks.onDigit(3);
                return;
            }
            if (i == R.id.button4) {
                callbacks.onDigit(4);
                return;
            }
            if (i == R.id.button5) {
                callbacks.onDigit(5);
                return;
            }
            if (i == R.id.button6) {
                callbacks.onDigit(6);
                return;
            }
            if (i == R.id.button7) {
                callbacks.onDigit(7);
                return;
            }
            if (i == R.id.button8) {
                callbacks.onDigit(8);
                return;
            }
            if (i == R.id.button9) {
                callbacks.onDigit(9);
                return;
            }
            if (i == R.id.button0) {
                // The zero key reports 10, not 0, so receivers of onDigit get values 1 to 10.
                callbacks.onDigit(10);
                return;
            }
        }
    }

    /**
     * Both state methods only pass through to FrameLayout and save nothing beyond what it saves.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return parcelable;
    }

    /**
     * Reads callbacks into a local once, then forwards the nav-back key press as onClear.
     */
    public void onNavBackClick(View view) {
        KeyboardView.KeyboardCallbacks keyboardCallbacks = callbacks;
        if (keyboardCallbacks != null) {
            keyboardCallbacks.onClear();
            return;
        }
        return;
    }

    public void onBackspaceClick(View view) {
        if (callbacks != null) {
            callbacks.onNavBack();
        }
    }

    public void onActionClick(View view) {
        if (callbacks != null) {
            callbacks.onBackspace();
        }
    }

    public void setCallbacks(KeyboardCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The key must be a KeyboardButton in the inflated layout; a resource id of 0 hides its icon.
     */
    public void setNavBackIcon(@DrawableRes final int drawableId) {
        KeyboardButton keyboardButton = findViewById(R.id.buttonNavBack);
        keyboardButton.setDrawable(drawableId);
    }

    /**
     * Implemented by the screen that owns the keypad; calls arrive on the UI thread, from click
     * handling.
     */
    public interface KeyboardCallbacks {

        void onNavBack();

        void onBackspace();

        void onDigit(int i);

        void onClear();
    }
}

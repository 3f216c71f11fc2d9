/*
 * Pin entry display that shows one dot per expected digit and, once the entered value reaches that
 * length, checks it against the lock-pin flow of its LockPinActivity. The constructor reads the
 * empty and filled dot drawables and the length from styled attributes, inflates the layout and
 * builds the dots. setValue stores each new value, refreshes the dots, tells the change listener
 * and calls verifyPin. verifyPin drives the presenter's state by PinMode and reads or writes the
 * stored pin through AuthPreferences. The value survives recreation through SavedState.
 */
package com.evrevex.mobileagent.ui.widget.pincode;

import androidx.core.content.ContextCompat;

import app.work.Styleables;

import app.config2.AuthPreferences;

import app.order2.StateDelegate;

import app.lockpin.LockPinState;
import app.lockpin.PinMode;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinActivity;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter;

import java.util.ArrayList;

public class PinCodeView extends RelativeLayout {

    /**
     * Entered digits; starts empty and must not be null, since the dot refresh calls length() on
     * it.
     */
    public String value = "";

    public final Context context;
    public final Drawable emptyDrawable, filledDrawable;
    public final ViewGroup dotContainer;
    public final int pinLength;
    /**
     * Dots in order inside dotContainer; index i is filled when value has more than i characters.
     */
    public final ArrayList<ImageView> dotViews;

    public OnPinCodeChangedListener onPinCodeChangedListener;
    public OnPinCodeFilledListener onPinCodeFilledListener;

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;

        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, Styleables.attrIdsI, 0, 0);

        // Index 1 gives the empty dot, index 2 the filled dot, and index 0 the pin length, which
        // defaults to 4.
        int emptyPointDrawable = typedArray.getResourceId(1, -1);
        this.emptyDrawable = ContextCompat.getDrawable(context, emptyPointDrawable);

        int filledPointDrawable = typedArray.getResourceId(2, -1);
        this.filledDrawable = ContextCompat.getDrawable(context, filledPointDrawable);

        this.pinLength = typedArray.getInteger(0, 4);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(2131493053, this);

        this.dotContainer = findViewById(R.id.dotContainer);
        this.dotViews = new ArrayList<>();
        // Needs dotContainer and dotViews set first, since it adds the dots to both.
        this.setPinLength(pinLength);
    }

    private int getCurrentLength() {
        return value.length();
    }

    /**
     * Runs only at exactly pinLength characters and with a filled listener set. The view must sit
     * in a LockPinActivity, or the cast throws.
     */
    public final void verifyPin() {
        if (value.length() == pinLength) {
            if (onPinCodeFilledListener != null) {
                final String pinCode = value;
                // The filled listener runs before the mode checks, with the same pin.
                onPinCodeFilledListener.onPinCodeFilled(pinCode);
                LockPinPresenter presenter = ((LockPinActivity) getContext()).getPresenter();

                // Snapshot taken before any renderState below; the PIN_CONFIRM and PIN_UNLOCK
                // branches read the pins and attempt count from it.
                LockPinState state = presenter.getState();
                StateDelegate stateDelegate = presenter.getPinCodeInteractor();

                // Branches on the mode: LOCK_ENABLE is the first entry, LOCK_DISABLE and
                // PIN_UNLOCK check against the stored pin, and PIN_CONFIRM checks against the pin
                // kept from the first entry.
                PinMode ordinal = presenter.getState().getMode();

                // e.g. entering 1234 here moves to PIN_CONFIRM holding 1234 as the temporary pin
                // with 0 attempts; nothing is stored yet.
                if (ordinal == PinMode.LOCK_ENABLE) {
                    // First entry: ask to confirm the entered pin code
                    presenter.renderState(new LockPinState(PinMode.PIN_CONFIRM, "", pinCode, 0));
                    return;
                }

                // Preferences are fetched only for the checking modes; any mode not handled below
                // ends the method with no further action.
                AuthPreferences authPreferences = stateDelegate.getState();
                if (ordinal == PinMode.LOCK_DISABLE) {
                    if (pinCode.equals(authPreferences.storage.getString("pref_pin_code"))) {
                        // Remove the stored pin code and turn off fingerprint unlock
                        authPreferences.preferences.edit().putBoolean("pref_use_fingerprint", false).commit();
                        // commit writes the fingerprint flag synchronously, and then the stored
                        // pin entry is set to null.
                        authPreferences.storage.put("pref_pin_code", null);
                        presenter.getResultHandler().invoke();
                        return;
                    }
                    // A wrong pin here reports the error with the state unchanged, so the attempt
                    // count does not grow.
                    presenter.onPinCodeError(presenter.getState());
                } else if (ordinal == PinMode.PIN_CONFIRM) {
                    // state.pinCodeTemp is the pin kept by the LOCK_ENABLE branch; a match stores
                    // it as the new pin.
                    if (pinCode.equals(state.getPinCodeTemp())) {
                        authPreferences.storage.put("pref_pin_code", pinCode);
                        presenter.getResultHandler().invoke();
                        return;
                    }
                    // Confirmation failed: start over
                    presenter.renderState(new LockPinState(PinMode.LOCK_ENABLE, "", "", 0));
                    // The error is reported with the state read after the reset.
                    presenter.onPinCodeError(presenter.getState());
                } else if (ordinal == PinMode.PIN_UNLOCK) {
                    if (pinCode.equals(authPreferences.storage.getString("pref_pin_code"))) {
                        presenter.getResultHandler().invoke();
                        return;
                    }
                    // Wrong pin code: count the failed attempt
                    presenter.renderState(new LockPinState(state.getMode(), state.getPinCode(), state.getPinCodeTemp(),
                            state.getNumberAttempts() + 1));
                    // e.g. a third wrong entry after two renders a count of 3 while keeping the
                    // mode and pins; this method sets no limit on attempts.
                    presenter.onPinCodeError(presenter.getState());
                }
            }
        }
    }

    public final void refreshDots() {
        final int currentLength = getCurrentLength();
        for (int i = 0; i < dotViews.size(); i++) {
            // e.g. value "12" with four dots fills dots 0 and 1 and empties 2 and 3; a value
            // longer than the dot count fills them all.
            if (currentLength - 1 >= i) {
                dotViews.get(i).setImageDrawable(filledDrawable);
            } else {
                dotViews.get(i).setImageDrawable(emptyDrawable);
            }
        }
    }

    public String getValue() {
        return value;
    }

    public String getPinCode() {
        return value;
    }

    /**
     * Sets the value directly: no dot refresh, no change listener and no verifyPin, unlike
     * setValue.
     */
    public void setPinCode(String pinCode) {
        this.value = pinCode;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; the dots are redrawn, but neither
        // listener nor verifyPin runs.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.value = savedState.savedValue;
        this.refreshDots();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.savedValue = this.value;
        return savedState;
    }

    public void setOnPinCodeChangedListener(OnPinCodeChangedListener onPinCodeChangedListener) {
        this.onPinCodeChangedListener = onPinCodeChangedListener;
    }

    public void setOnPinCodeFilledListener(OnPinCodeFilledListener onPinCodeFilledListener) {
        this.onPinCodeFilledListener = onPinCodeFilledListener;
    }

    /**
     * Appends length dots to any already present and never removes dots, so a second call grows
     * the row.
     */
    public void setPinLength(final int length) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < length; i++) {
            ImageView dot = (ImageView) inflater.inflate(2131493055, dotContainer, false);
            dotContainer.addView(dot);
            dotViews.add(dot);
        }
        this.refreshDots();
    }

    public void setValue(final String value) {
        // An unchanged value returns early, so the listeners and verifyPin run only on real
        // changes.
        if (this.value.equals(value)) {
            return;
        }

        this.value = value;
        refreshDots();

        if (onPinCodeChangedListener != null) {
            onPinCodeChangedListener.setPinCode(this.value);
        }

        verifyPin();
    }

    public interface OnPinCodeChangedListener {
        void setPinCode(String pinCode);
    }

    public interface OnPinCodeFilledListener {
        void onPinCodeFilled(String pinCode);
    }

    /**
     * The parcel holds the View state followed by the value string; writeToParcel and
     * createFromParcel must keep that order.
     */
    public static final class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                SavedState savedState = new SavedState(in);
                savedState.savedValue = in.readString();
                return savedState;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public String savedValue;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(this.savedValue);
        }

        public SavedState(Parcel in) {
            super(in);
        }
    }
}

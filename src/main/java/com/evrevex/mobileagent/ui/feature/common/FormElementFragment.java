/*
 * Edits one form value on its own screen and returns it to the caller. onCreateView reads the
 * fragment arguments to show either a plain or a masked input, setting its type, filters, range
 * limit, hint, initial value and clear button from them. The next menu action may first check the
 * masked entry, then reports the value with the argument id to Analytics and finishes the activity
 * with the value as the "payload" extra. The masked flag and both inputs are set in onCreateView
 * and read by that action, so the view must exist first.
 */
package com.evrevex.mobileagent.ui.feature.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.navigation.Analytics;
import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import app.documents.ui.FieldType;
import app.documents.ui.FormEditorActionListener;
import app.documents.ui.FormElementPresenterFactory;
import input.DigitsInputFilter;
import input.MoneyInputFilter;
import mask.MaskDefinition;
import mask.MaskSlot;
import mask.MaskState;
import app.ui.BaseFragment;
import app.ui.DisplayFormats;
import lce.LceController;
import watcher.SimpleTextWatcher;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.shaubert.maskedinput.MaskedEditText;

import java.util.Locale;

import moxy.MvpView;
import moxy.presenter.InjectPresenter;

public class FormElementFragment extends BaseFragment implements MvpView {

    public MenuItem menuItem;
    public EditText textInput;
    public MaskedEditText maskedInput;
    /**
     * True when the "mask" argument is non-empty and the masked input is in use; the next action
     * validates only in that case.
     */
    public boolean masked;

    @InjectPresenter
    FormElementPresenter presenter;

    public FormElementPresenterFactory presenterFactory;

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        this.menuItem = menu.findItem(R.id.menu_item_next);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.act_next, menu);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The cast requires the host activity to be a FactoryActivity; any other host throws
            // ClassCastException.
            FactoryActivity activity = (FactoryActivity) getActivity();
            if (activity != null) {
                activity.setupToolbar(toolbar);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_next: {
                ViewUtils.hideKeyboard(getActivity());
                String value;
                // Checks run only when an "error" message was supplied, the masked input is in use
                // and something has been typed; an empty masked entry is returned without checks.
                if (!JsonStringUtils.isEmpty(getArguments().getString("error")) && masked && !JsonStringUtils.isEmpty(maskedInput.getTextFromMask())) {
                    MaskState maskState = maskedInput.maskState;
                    // An entry the mask reports as invalid is refused with the error message in a
                    // dialog, and the screen stays open.
                    if (!maskState.valid) {
                        AlertDialogFragment dialog = AlertDialogFragment.withText(null, getArguments().getString("error"));
                        dialog.show(getFragmentManager(), "MessageDialog");
                        return true;
                    }
                    // the entered text must fill every slot of the mask
                    int enteredLength = maskState.getRawText().length();
                    MaskDefinition definition = maskState.definition;
                    // Counts the mask's non-null slots; with no pattern the count stays 0, so any
                    // typed text fails. With 10 slots and 7 characters typed, 7 != 10 and the
                    // dialog is shown.
                    int slotCount = 0;
                    if (definition.pattern != null) {
                        MaskSlot[] slots = definition.slots;
                        for (int i = 0; i < slots.length; i++) {
                            if (slots[i] != null) {
                                slotCount++;
                            }
                        }
                    }
                    if (enteredLength != slotCount) {
                        AlertDialogFragment dialog = AlertDialogFragment.withText(null, getArguments().getString("error"));
                        dialog.show(getFragmentManager(), "MessageDialog");
                        return true;
                    }
                }

                // Reads from the input chosen by the "mask" argument, as onCreateView did when it
                // picked the visible field.
                if (JsonStringUtils.isEmpty(getArguments().getString("mask"))) {
                    value = DisplayFormats.getTextValue(textInput);
                } else {
                    value = maskedInput.getTextFromMask();
                }
                ViewUtils.hideKeyboard(getActivity());

                // requireArguments throws if the fragment has no arguments; a missing id only
                // skips the Analytics call.
                String id = requireArguments().getString("id");
                if (id != null) {
                    Analytics.INSTANCE.send(value, id);
                }

                Intent data = new Intent();
                data.putExtra("payload", value);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_element_generic, container, false);
        Bundle arguments = getArguments();
        View rvLoading = view.findViewById(R.id.progress);
        View rvError = view.findViewById(R.id.error);
        View rvEmpty = view.findViewById(R.id.empty);

        new LceController(null, rvLoading, rvError, rvEmpty);

        textInput = (EditText) view.findViewById(R.id.input);
        maskedInput = (MaskedEditText) view.findViewById(R.id.masked_input);

        EditText input;

        String mask;

        mask = getArguments().getString("mask");
        // input is the one visible field; the focus, listeners and hint below apply to it alone.
        if (JsonStringUtils.isEmpty(mask)) input = textInput;
        else input = maskedInput;

        if (JsonStringUtils.isEmpty(mask)) {
            masked = false;
            ViewUtils.setVisibleWithLayout(textInput, true);
            ViewUtils.setVisibleWithLayout(maskedInput, false);
            // The type argument picks the numeric setup; any other value, including null, leaves
            // textInput as the layout configured it.
            FieldType type = (FieldType) arguments.getSerializable("type");
            if (type == FieldType.MONEY) {
                // The raw and the regular input types are both set to numbers with a decimal
                // point, and setFilters replaces any earlier filters with MoneyInputFilter.
                textInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                textInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                textInput.setFilters(new InputFilter[]{new MoneyInputFilter()});
            } else if (type == FieldType.DIGITS) {
                textInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                textInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                textInput.setFilters(new InputFilter[]{new DigitsInputFilter()});
                // The range check is added only when both limits are present; a single limit is
                // ignored.
                if (arguments.get("limit_min") != null && arguments.get("limit_max") != null ){
                   float min = arguments.getFloat("limit_min");
                   float max = arguments.getFloat("limit_max");
                    textInput.addTextChangedListener(new RangeTextWatcher(min, max));
                }
            }
            // Runs after the type branch, so its text input type replaces a numeric one set above,
            // while the filters set there stay.
            if (arguments.getBoolean("multiline")) {
                textInput.setSingleLine(false);
                textInput.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
        } else {
            masked = true;
            ViewUtils.setVisibleWithLayout(textInput, false);
            ViewUtils.setVisibleWithLayout(maskedInput, true);
            maskedInput.setMask(mask);
        }

        input.requestFocus();
        input.setOnEditorActionListener(new FormEditorActionListener(this));
        View inputClear = view.findViewById(R.id.input_clear);
        // Clears whichever input is visible and gives focus back to it.
        inputClear.setOnClickListener(v -> {
            input.setText(null);
            input.requestFocus();
        });
        // The clear button starts hidden; VisibilityTextWatcher shows it only while the input
        // holds text.
        inputClear.setVisibility(View.GONE);
        input.setHint(getArguments().getString("hint"));
        input.addTextChangedListener(new VisibilityTextWatcher(inputClear));
        String value = getArguments().getString("value");
        // The value is set after the watcher is attached, so a non-empty value in the plain input
        // also reveals the clear button.
        if (value != null) {
            if (JsonStringUtils.isEmpty(getArguments().getString("mask"))) {
                textInput.setText(value);
            } else {
                maskedInput.setTextInMask(value);
            }
        }

        return view;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent appComponent = AppComponentHolder.component;
        eventSubscriber = appComponent.eventSubscriberProvider.get();
        tracker = appComponent.trackerProvider.get();

        presenterFactory = FormElementPresenterFactory.SingletonHolder.INSTANCE;

        return true;
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    /**
     * Clamps a typed number to the range [min, max] by replacing the whole text with the nearer
     * limit, formatted without decimals. Because it runs after every change, partial input is
     * clamped at once: with min 10, typing a first digit of 5 gives 10. With max 100, typing 250
     * gives 100, which is in range when the replacement fires this watcher again.
     */
    private static class RangeTextWatcher extends SimpleTextWatcher {

        private final float min;
        private final float max;

        RangeTextWatcher(float min, float max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or null text is left alone, so the field can be cleared even though empty is
            // below min.
            if (s == null || JsonStringUtils.isEmpty(s.toString())) {
                return;
            }
            try {
                float f = Float.parseFloat(s.toString());
                if (f < min) {
                    s.replace(0, s.length(), String.format(Locale.getDefault(), "%.0f", min));
                } else if (f > max) {
                    s.replace(0, s.length(), String.format(Locale.getDefault(), "%.0f", max));
                }
            } catch ( NumberFormatException e){
                return;
            }
        }
    }

    /**
     * Shows the given view while the text is non-empty and hides it otherwise; here it controls
     * the clear button.
     */
    private static class VisibilityTextWatcher extends SimpleTextWatcher {

        private final View view;

        VisibilityTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean can = !JsonStringUtils.isEmpty(s);
            ViewUtils.setVisible(view, can);
        }
    }
}

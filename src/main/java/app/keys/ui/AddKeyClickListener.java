/*
 * Handles the confirm button of the key input dialog. It runs both validator groups, rejects a
 * value already in the presenter's key list, and otherwise posts an ActivityResult carrying the
 * entered text on the fragment's EventBus, then dismisses the dialog. Everything it reads
 * (validators, input field, bus) lives on the fragment, and each of those fields, if not yet set,
 * throws UninitializedPropertyAccessException. The request code comes from the Bundle given at
 * construction.
 */
package app.keys.ui;

import org.greenrobot.eventbus.EventBus;
import kotlin.reflect.KProperty;
import app.ui.ActivityResult;
import app.validation.ValidatorGroup;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evrevex.mobileagent.io.model.Key;
import com.evrevex.mobileagent.ui.feature.keys.KeyInputDialogFragment;
import com.evrevex.mobileagent.ui.feature.keys.KeyInputPresenter;

import java.util.Iterator;
import java.util.List;

public final class AddKeyClickListener implements DialogInterface.OnClickListener {
    public final Bundle arguments;
    public final KeyInputDialogFragment fragment;

    public AddKeyClickListener(KeyInputDialogFragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Key existingKey;
        int requestCode;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ValidatorGroup validation = this.fragment.validation;
        if (validation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("validation");
            throw null;
        }
        // The two groups run in order, and the second runs only if the first passes. A failure
        // returns without dismissing, so the user can correct the input.
        if (validation.validateAndFocus()) {
            ValidatorGroup validationFormat = this.fragment.validationFormat;
            if (validationFormat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("validationFormat");
                throw null;
            }
            if (validationFormat.validateAndFocus()) {
                KeyInputDialogFragment dialogFragment = this.fragment;
                KeyInputPresenter presenter = dialogFragment.getPresenter();
                TextView inputField = this.fragment.inputField;
                if (inputField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputField");
                    throw null;
                }
                String keyValue = inputField.getText().toString();
                Intrinsics.checkNotNullExpressionValue(keyValue, "getString(...)");
                presenter.getClass();
                // A null key list counts as no duplicates. Otherwise the first key whose value
                // equals the typed text exactly, case and whitespace included, is taken.
                List<Key> keys = presenter.getKeys();
                if (keys == null) {
                    existingKey = null;
                } else {
                    Iterator iterator = ((Iterable) keys).iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            existingKey = null;
                            break;
                        }
                        Object element = iterator.next();
                        if (Intrinsics.areEqual(((Key) element).getValue(), keyValue)) {
                            existingKey = (Key) element;
                            break;
                        }
                    }
                }
                // A duplicate shows the error through the presenter's view state and returns
                // without posting or dismissing.
                if (existingKey != null) {
                    presenter.getViewState().showError("Ключ уже добавлен");
                    return;
                }
                // getInt yields 0 when the argument was never put, so a missing request code is
                // posted as 0.
                requestCode = this.arguments.getInt("request_code");
                ActivityResult result = new ActivityResult();
                result.requestCode = requestCode;
                // -1 is the value of Activity.RESULT_OK.
                result.resultCode = -1;
                Intent resultIntent = new Intent();
                EditText payloadField = this.fragment.inputField;
                if (payloadField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputField");
                    throw null;
                }
                resultIntent.putExtra("payload", payloadField.getText().toString());
                result.data = resultIntent;
                EventBus bus = this.fragment.bus;
                if (bus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bus");
                    throw null;
                }
                // Posting comes before dismissal, so if posting throws, the dialog stays open.
                bus.post(result);
                dialog.dismiss();
                return;
            }
        }
    }
}

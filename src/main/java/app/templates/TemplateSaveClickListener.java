/*
 * Handles the save button of the template rename dialog. When the dialog's validators pass, it
 * builds an ActivityResult carrying the typed name and the caller's payload bundle and posts it on
 * the dialog's EventBus. It then dismisses the dialog. The request code and payload come from the
 * arguments bundle given at construction; if validation fails, nothing is posted and dismiss is
 * not called.
 */
package app.templates;

import app.ui.ActivityResult;
import app.validation.ValidatorGroup;

import kotlin.jvm.internal.Intrinsics;

import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public final class TemplateSaveClickListener implements DialogInterface.OnClickListener {

    public final TemplateRenameDialog dialog;
    public final Bundle arguments;

    public TemplateSaveClickListener(TemplateRenameDialog dialog, Bundle arguments) {
        this.dialog = dialog;
        this.arguments = arguments;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        TemplateRenameDialog dialog = this.dialog;
        ValidatorGroup validation = dialog.validation;
        // The dialog's validation, inputField and bus must all be set before a click. A missing
        // one throws UninitializedPropertyAccessException naming that field.
        if (validation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("validation");
            throw null;
        }

        // A false result from validateAndFocus skips the whole result-building, posting and
        // dismiss branch.
        if (validation.validateAndFocus()) {
            Bundle extras = this.arguments;
            // Bundle.getInt yields 0 when "request_code" is absent, so the result then carries
            // request code 0.
            int requestCode = extras.getInt("request_code");
            ActivityResult result = new ActivityResult();
            result.requestCode = requestCode;
            // -1 is the value of Android's Activity.RESULT_OK.
            result.resultCode = -1;
            Intent data = new Intent();
            EditText inputField = this.dialog.inputField;
            if (inputField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inputField");
                throw null;
            }

            // The name is taken as plain text from the input field at click time.
            data.putExtra("payload", inputField.getText().toString());
            // The "payload" bundle from the arguments is passed back unchanged under
            // "payload_extra"; it is null if that key is absent.
            data.putExtra("payload_extra", extras.getBundle("payload"));
            result.data = data;
            org.greenrobot.eventbus.EventBus bus = this.dialog.bus;
            if (bus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bus");
                throw null;
            }

            bus.post(result);
            dialogInterface.dismiss();
        }

    }
}

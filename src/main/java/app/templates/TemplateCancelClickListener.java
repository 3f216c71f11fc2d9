/*
 * Forwards a cancel click on the template rename dialog to that dialog's onCancel, ignoring which
 * button index was clicked.
 */
package app.templates;

import kotlin.jvm.internal.Intrinsics;

import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog;

import android.content.DialogInterface;

public final class TemplateCancelClickListener implements DialogInterface.OnClickListener {

    public final TemplateRenameDialog dialog;

    public TemplateCancelClickListener(TemplateRenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null dialog interface fails here with NullPointerException before onCancel is reached.
        Intrinsics.checkNotNull(dialogInterface);
        dialog.onCancel(dialogInterface);
    }
}

/*
 * Routes the dialog's cancel button to the fragment's onCancel with the same dialog, after
 * checkNotNull rejects a null dialog with an exception.
 */
package app.keys.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.evrevex.mobileagent.ui.feature.keys.KeyInputDialogFragment;

public final class CancelKeyClickListener implements DialogInterface.OnClickListener {
    public final KeyInputDialogFragment fragment;

    public CancelKeyClickListener(KeyInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNull(dialog);
        this.fragment.onCancel(dialog);
    }
}

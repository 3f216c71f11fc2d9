package com.evrevex.mobileagent.ui.feature.installationtime.intervals;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

/**
 * A fragment's alert as a long snackbar; an error's in red. Written from its caller,
 * IntervalsFragment.showAlert.
 */
final class SnackbarUtils {
    private SnackbarUtils() {
    }

    static void alert(Fragment fragment, boolean isError, String message) {
        Snackbar snackbar = ViewUtils.makeSnackbar(fragment.getView(), message, Snackbar.LENGTH_LONG);
        if (isError) {
            snackbar.setBackgroundTint(ContextCompat.getColor(fragment.requireContext(), android.R.color.holo_red_dark));
        }
        snackbar.show();
    }
}

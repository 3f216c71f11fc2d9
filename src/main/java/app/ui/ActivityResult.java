/*
 * Mutable holder pairing an activity's request code, result code and returned Intent.
 */
package app.ui;

import android.content.Intent;

public final class ActivityResult {
    public int resultCode;
    public int requestCode;
    public Intent data;
}

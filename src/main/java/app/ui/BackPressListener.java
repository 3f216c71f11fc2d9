/*
 * Single-method callback invoked on a back press that returns a boolean to its caller.
 */
package app.ui;

public interface BackPressListener {
    boolean onBackPressed();
}

/*
 * Runnable that focuses the given view and shows the soft keyboard for it.
 * BaseActivity.showSoftKeyboard posts it after a short delay.
 */
package app.ui;

import android.view.View;

import com.evrevex.mobileagent.util.ViewUtils;

public final class ShowKeyboardTask implements Runnable {
    public final View view;

    public ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ViewUtils.focusAndShowKeyboard(view);
    }
}

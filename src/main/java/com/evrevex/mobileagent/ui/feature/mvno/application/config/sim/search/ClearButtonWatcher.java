/*
 * Keeps a clear button's visibility in step with an edit field: after every text change the button
 * is shown when the text is non-empty and hidden when it is empty.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import watcher.SimpleTextWatcher;

import android.text.Editable;
import android.view.View;

import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

public final class ClearButtonWatcher extends SimpleTextWatcher {
    public final View clearButton;

    public ClearButtonWatcher(View v) {
        this.clearButton = v;
    }

    @Override // widget.SimpleTextWatcher, android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        ViewUtils.setVisible(this.clearButton, !JsonStringUtils.isEmpty(s));
    }
}

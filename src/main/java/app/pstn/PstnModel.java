/*
 * Mutable state object passed to PstnView.showData, made of three flags and the application.
 */
package app.pstn;

import com.evrevex.mobileagent.io.model.NewApplication;

public final class PstnModel {

    public boolean loading;
    public boolean submitted;
    public boolean editable;
    public NewApplication application;
}

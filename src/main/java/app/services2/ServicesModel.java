/*
 * Mutable data holder passed to ServicesView.showData: an application plus three availability
 * flags.
 */
package app.services2;

import com.evrevex.mobileagent.io.model.NewApplication;

public final class ServicesModel {
    public NewApplication application;
    public boolean optionsAvailable;
    public boolean tariffsAvailable;
    public boolean technologyAvailable;
}

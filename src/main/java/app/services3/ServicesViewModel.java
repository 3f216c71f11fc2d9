/*
 * Public mutable holder that carries a NewApplication and three boolean flags together to
 * ServicesView.showData.
 */
package app.services3;

import com.evrevex.mobileagent.io.model.NewApplication;

public final class ServicesViewModel {
    public NewApplication application;
    public boolean isValid;
    public boolean isNew;
    public boolean isChanged;
}

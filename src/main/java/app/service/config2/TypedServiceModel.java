/*
 * Plain mutable holder for one application, its title and three display flags that are passed to
 * the view.
 */
package app.service.config2;

import com.evrevex.mobileagent.io.model.NewApplication;

public final class TypedServiceModel {
    public NewApplication application;
    public String title;
    public boolean showTechSubtext;
    public boolean showTech;
    public boolean showKeys;
}

package app.dao;

import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.model.db.SdkDatabase_Impl;
import app.messages.BoundCallback;
import app.messages.TaskDispatcher;
import app.util.CommonUtils;

import java.util.List;

/**
 * Writes call the shared helper with false, true and reads with true, false; keep that pairing in
 * new methods.
 */
public final class TemplateDaoImpl implements TemplateDao {
    public final CommonUtils __converter = new CommonUtils();
    public final TemplateInsertAdapter __insertionAdapterOfTemplate;
    public final SdkDatabase_Impl __space_app;

    public TemplateDaoImpl(final SdkDatabase_Impl sdkDatabase_Impl) {
        this.__space_app = sdkDatabase_Impl;
        // The adapter takes this DAO so it can reach __converter, which is set before the
        // constructor body runs.
        this.__insertionAdapterOfTemplate = new TemplateInsertAdapter(this);
    }

    @Override
    public final long insert(final Template template) {
        // Unboxing the Long throws NullPointerException if the callback yields null.
        return (Long) A0.a_2.n(this.__space_app, false, true, new TaskDispatcher(2, this, template));
    }

    @Override
    public final void delete(final long id) {
        A0.a_2.n(this.__space_app, false, true, new ActionFilter(id));
    }

    @Override
    public final List<Template> getTemplates() {
        return (List) A0.a_2.n(this.__space_app, true, false, new BoundCallback(1, this));
    }

    @Override
    public final Template getTemplate(final long id) {
        return (Template) A0.a_2.n(this.__space_app, true, false, new ModelsMapper(this, id));
    }
}

/*
 * Dispatches on type between deleting a flat comment by id through a FlatRepository target and
 * fetching a template by id through a TemplateRepository target.
 */
package app.dao;

import app.template.TemplateRepository;

import java.util.concurrent.Callable;

public final class FlatStateDeleteCallable implements Callable {
    public final int type;
    public final long id;
    public final Object target;

    public FlatStateDeleteCallable(int type, long id, Object target) {
        this.type = type;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                ((FlatRepository) this.target).flatCommentDao.deleteById(this.id);
                return kotlin.Unit.INSTANCE;
            default:
                // Any non-zero type requires target to be a TemplateRepository and returns its
                // getTemplate result for id.
                return ((TemplateRepository) this.target).getTemplate(this.id);
        }
    }
}

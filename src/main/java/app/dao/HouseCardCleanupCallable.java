/*
 * Performs either a stale house-card cleanup on a FlatRepository or a template insert on a
 * TemplateRepository, with the roles of first and second depending on type.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import app.template.TemplateRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HouseCardCleanupCallable implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public HouseCardCleanupCallable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                ((FlatRepository) this.second).removeStaleCards((List) this.first);
                return kotlin.Unit.INSTANCE;
            default:
                // For other types the roles swap: first is the TemplateRepository, second is the
                // Template, and the insert result is returned.
                return ((TemplateRepository) this.first).insert((Template) this.second);
        }
    }
}

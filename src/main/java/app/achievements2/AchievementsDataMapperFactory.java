package app.achievements2;

import android.content.Context;

import V8.b_2;
import javax.inject.Provider;

public final class AchievementsDataMapperFactory implements Provider {
    public final b_2 contextProvider;

    public AchievementsDataMapperFactory(b_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Reads the field directly, casts it to Context and returns a new ContextHolder on each call.
     */
    @Override
    public final Object get() {
        return new ContextHolder((Context) contextProvider.a);
    }
}

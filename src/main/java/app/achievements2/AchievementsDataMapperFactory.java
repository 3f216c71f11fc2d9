/*
 * Supplies a new ContextHolder on each get() call, wrapping the Context fetched from the given
 * InstanceFactory at that moment; AchievementsSupervisorPresenterFactory casts this result to
 * ContextHolder.
 */
package app.achievements2;

import android.content.Context;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class AchievementsDataMapperFactory implements Provider {
    public final InstanceFactory contextProvider;

    public AchievementsDataMapperFactory(InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ContextHolder((Context) contextProvider.get());
    }
}

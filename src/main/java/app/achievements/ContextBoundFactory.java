/*
 * Supplies a new AchievementsAgentDataMapper on each get, built from the object contextProvider
 * returns cast to Context; a value that is not a Context fails with ClassCastException.
 */
package app.achievements;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import android.content.Context;
import achievements.AchievementsAgentDataMapper;

public final class ContextBoundFactory implements Provider<AchievementsAgentDataMapper> {
  public final InstanceFactory contextProvider;

  public ContextBoundFactory(final InstanceFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AchievementsAgentDataMapper get() {
    return new AchievementsAgentDataMapper((Context) contextProvider.get());
  }
}

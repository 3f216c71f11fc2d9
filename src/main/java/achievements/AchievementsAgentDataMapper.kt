package achievements

import android.content.Context

/** Gives the agent's achievements the context their labels and bar colours are read from. */
class AchievementsAgentDataMapper(val context: Context)

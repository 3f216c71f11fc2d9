/*
 * Relays changes of the offline-mode preference to the listeners held by OfflineSettings, passing
 * each one the current value. Changes to any other key are ignored.
 */
package app.config2;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public final OfflineSettings settings;

  public PrefsChangeListener (OfflineSettings settings)
  {
    this.settings = settings;
  }

  @Override
  public final void onSharedPreferenceChanged (SharedPreferences preferences,
                                               String key)
  {
    if ("pref_use_offline".equals (key))
    {
      OfflineSettings settings = this.settings;
      // Read once before the loop, so every listener receives the same value.
      boolean offlineMode = settings.isOfflineModeEnabled ();
      ArrayList listeners = settings.listeners;
      // The size is fixed before looping, so a listener added during notification is first called
      // on the next change.
      int size = listeners.size ();
      for (int i = 0; i < size; i++)
      {
        OfflineSettings.OnChangeListener listener = (OfflineSettings.OnChangeListener) listeners.get (i);
        listener.onChanged (offlineMode);
      }
    }
  }
}

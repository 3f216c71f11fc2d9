/*
 * Mutable filter holder: a key, an on flag and StateModel values keyed by Integer.
 */
package app.ui.services;

import com.evrevex.mobileagent.io.model.StateModel;

import java.util.Map;

public final class ServicesFilterState
{
  public boolean enabled;
  public Map<Integer, StateModel> values;
  public String key;
}

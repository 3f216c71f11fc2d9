package app.ui.services;

import java.util.HashMap;

/**
 * Mutable holder with no defaults: values and key start null.
 */
public final class ServicesFilterState
{
  public boolean enabled;
  public HashMap values;
  public String key;
}

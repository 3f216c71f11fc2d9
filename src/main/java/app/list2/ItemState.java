/*
 * Mutable per-item state: a list of values plus selected and enabled flags.
 */
package app.list2;

import java.util.ArrayList;

public final class ItemState
{
  public final ArrayList values;
  public boolean selected;
  public boolean enabled;

  public ItemState (ArrayList values)
  {
    this.values = values;
  }
}

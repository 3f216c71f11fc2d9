/*
 * Lets callers loop over either an Iterable or any array through one Iterable type. An Iterable is
 * returned as is. An array of objects is wrapped as a fixed-size list view. A primitive array gets
 * a reflective iterator that boxes each element on the fly.
 */
package app.binding;

import com.google.android.gms.common.internal.Preconditions;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Iterables
{
  /**
   * A null argument throws NullPointerException at getClass, because the instanceof test is false
   * for null. Any other non-array, non-Iterable object fails the precondition.
   */
  public static <T> Iterable<T> asIterable (Object object)
  {
    if (object instanceof Iterable)
      return ((Iterable) object);
    Class<?> type = object.getClass ();
    Preconditions.checkArgument (type.isArray (),
                                         "not an array or Iterable: %s",
                                          type);
    if (type.getComponentType ().isPrimitive () == false)
      return (Iterable) Arrays.asList ((Object[]) object);
    // Arrays.asList cannot take a primitive array as Object[], so int[], double[] and so on go
    // through the reflective wrapper.
    return (Iterable) new ArrayIterable (object);
  }

  // Iterates a primitive array by reflection
  final static class ArrayIterable implements Iterable<Object>
  {
    private final Object array;

    public ArrayIterable (Object array)
    {
      this.array = array;
    }

    @Override
    public Iterator<Object> iterator ()
    {
      return new ArrayIterator (this);
    }

    final class ArrayIterator implements Iterator<Object>
    {
      private final ArrayIterable owner;
      private final int length;
      private int index;

      public ArrayIterator (app.binding.Iterables.ArrayIterable owner)
      {
        this.owner = owner;
        // Read once, since an array's length never changes. This is the fixed upper bound for
        // index.
        this.length = Array.getLength (owner.array);
        this.index = 0;
      }

      @Override
      public final boolean hasNext ()
      {
        return index < length;
      }

      @Override
      public final Object next ()
      {
        if (hasNext () == false)
          throw new NoSuchElementException ();
        // Array.get boxes the element, so an int[] yields Integer values.
        return Array.get (owner.array, index++);
      }

      @Override
      public final void remove ()
      {
        // The backing array has a fixed size, so removal is refused.
        throw new UnsupportedOperationException ();
      }
    }
  }
}

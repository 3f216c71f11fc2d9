/*
 * Describes a binder-backed object wrapper and how to turn a raw IBinder into one, choosing a
 * local object in the same process or a proxy across processes.
 */
package dynamic;

import G6.i_2;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
  public abstract class Stub extends i_2 implements ObjectWrapper {
    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // Same-process binders return the local object directly; otherwise a proxy wraps the binder,
      // and a null binder yields null.
      IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (queryLocalInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) queryLocalInterface;
      }
      return new ObjectWrapperProxy(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public Stub(String str) {
      super(str);
    }
  }
}
